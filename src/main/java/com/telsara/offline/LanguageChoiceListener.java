/*
 * Stores the tapped language row as the main screen's selected index; nothing is saved until the
 * OK handler runs.
 */
package com.telsara.offline;

import android.content.DialogInterface;

class LanguageChoiceListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	LanguageChoiceListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedChoice = which;
	}
}
