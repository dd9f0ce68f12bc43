/*
 * Click handler for the row around the show-icon checkbox. It flips the box, which fires any
 * checked-change listener attached to it.
 */
package com.telsara.offline;

import android.view.View;
import android.widget.CheckBox;

class ShowIconClickListener implements View.OnClickListener {

	final MainActivity activity;
	private final CheckBox checkBox;
	
	ShowIconClickListener(MainActivity a, CheckBox checkBox) {
		this.activity = a;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
