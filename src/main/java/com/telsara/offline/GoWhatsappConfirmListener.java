/*
 * Dialog button handler that calls openWhatsapp on the main screen, whichever dialog and button
 * fired it.
 */
package com.telsara.offline;

import android.content.DialogInterface;

class GoWhatsappConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	GoWhatsappConfirmListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openWhatsapp();	
	}
}
