/*
 * Confirm handler for the stop dialog. It turns blocking off, refreshes the main screen and stops
 * the offline service. If a reconnect was requested, it also closes the screen.
 */
package com.telsara.offline;

import android.content.DialogInterface;
import android.content.Intent;

import com.telsara.offline.service.WhatsappOfflineService;

class StopConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	StopConfirmListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WhatsappOfflineService.setBlocking(activity, false);
		activity.updateUi();
		
		Intent i = new Intent(activity.getApplicationContext(), WhatsappOfflineService.class);
		activity.stopService(i);
		
		if(activity.reconnectRequested) {
			activity.finish();
		}
	}
}
