/*
 * Dialog button handler that closes the confirmation screen without changing anything; the two
 * zero arguments turn off the exit animation.
 */
package com.telsara.offline;

import android.content.DialogInterface;

class ConfirmationCancelListener implements DialogInterface.OnClickListener {

	final ConfirmationActivity activity;
	
	ConfirmationCancelListener(ConfirmationActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
