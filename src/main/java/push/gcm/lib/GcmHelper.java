/*
 * Gets a push registration id from Google Cloud Messaging for the sender id in the app's resources
 * and keeps it in the default shared preferences. Once any value is stored under the key, register
 * returns at once without touching the network.
 */
package push.gcm.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telsara.offline.R;

import java.io.IOException;

/**
 * Registers this install for push messages once and keeps the registration id.
 */
public final class GcmHelper {
    static final String KEY_REGISTRATION_ID = "gcm_registration_id";

    public static void register(final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(KEY_REGISTRATION_ID)) {
            return;
        }
        // register blocks on the network, so it runs on a new thread, and the caller returns
        // before an id exists.
        new Thread() {
            @Override
            public void run() {
                try {
                    final String id = GoogleCloudMessaging.getInstance(context)
                            .register(context.getString(R.string.gcm_sender_id));
                    // Reached only when register returns; on IOException nothing is stored, so the
                    // next call to register tries again.
                    preferences.edit().putString(KEY_REGISTRATION_ID, id).commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
