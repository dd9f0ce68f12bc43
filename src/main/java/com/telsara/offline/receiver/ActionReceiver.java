/*
 * Forwards every broadcast it receives to WhatsappOfflineService by starting that service with the
 * broadcast's action copied into the "extraAction" extra, which onStartCommand then reads.
 */
package com.telsara.offline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsara.offline.service.WhatsappOfflineService;

public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context.getApplicationContext(), WhatsappOfflineService.class);
        i.putExtra("extraAction", intent.getAction());
        context.startService(i);
    }
}
