/*
 * Cancel handler for the stop dialog. The service keeps running, and the main screen closes only
 * if a reconnect was requested.
 */
package com.telsara.offline;

import android.content.DialogInterface;

class StopCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	StopCancelListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(activity.reconnectRequested) {
			activity.finish();
		}
	}
}
