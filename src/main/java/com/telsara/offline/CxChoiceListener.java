/*
 * Records the tapped row of the cx list as the main screen's selected index, for the OK handler to
 * read.
 */
package com.telsara.offline;

import android.content.DialogInterface;

class CxChoiceListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	CxChoiceListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedChoice = which;
	}
}
