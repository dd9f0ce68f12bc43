/*
 * Starts OverlayService whenever this receiver gets a broadcast, whatever the intent's action,
 * with the intent built on the application context.
 */
package com.fw.overlays.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fw.overlays.service.OverlayService;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
		Intent startServiceIntent = new Intent(
				context.getApplicationContext(), OverlayService.class);
		context.startService(startServiceIntent);
		
    }
}
