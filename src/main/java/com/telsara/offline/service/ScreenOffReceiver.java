/*
 * When the screen turns off while WhatsApp is the top app (or the task list is empty), launches
 * the home screen using the service as context. FLAG_ACTIVITY_NEW_TASK is required because
 * startActivity is called from a non-activity context.
 */
package com.telsara.offline.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {

    final WhatsappOfflineService service;

    ScreenOffReceiver(WhatsappOfflineService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WhatsappOfflineService.isOtherAppForeground(service, "com.whatsapp")) {
            Intent start = new Intent();
            start.addCategory(Intent.CATEGORY_HOME);
            start.setAction(Intent.ACTION_MAIN);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(start);
        }
    }
}
