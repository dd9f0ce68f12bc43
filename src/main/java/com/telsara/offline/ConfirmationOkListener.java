/*
 * Dialog button handler that deactivates the offline service through the application context. It
 * then closes the confirmation screen, with both animation resources set to zero so no exit
 * animation plays.
 */
package com.telsara.offline;

import android.content.DialogInterface;

import com.telsara.offline.service.WhatsappOfflineService;

class ConfirmationOkListener implements DialogInterface.OnClickListener {

	final ConfirmationActivity activity;
	
	ConfirmationOkListener(ConfirmationActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WhatsappOfflineService.deactivate(activity.getApplicationContext());
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
