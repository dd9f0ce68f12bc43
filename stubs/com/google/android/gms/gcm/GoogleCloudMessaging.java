/*
 * Stand-in for the GCM client (GCM's servers can't be had): it reads a received message's type and
 * makes registration ids of its own.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** The message type of a received intent; "gcm" for a plain message. */
    public String getMessageType(Intent intent) {
        final String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }

    /**
     * Makes a new random id on every call and never throws, unlike GCM, which asks its servers and
     * may fail with IOException.
     */
    public String register(String senderId) throws IOException {
        return senderId + ":" + context.getPackageName() + ":" + UUID.randomUUID();
    }
}
