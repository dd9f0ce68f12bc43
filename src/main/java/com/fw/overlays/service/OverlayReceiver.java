/*
 * Forwards every broadcast it receives, with its context and intent, to handleBroadcast on the
 * service given at construction.
 */
package com.fw.overlays.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OverlayReceiver extends BroadcastReceiver {
	
	final OverlayService service;

	OverlayReceiver(OverlayService service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		service.handleBroadcast(context, intent);
	}
	
}
