/*
 * Click handler for the main screen's background that calls onDismiss with the clicked view.
 */
package com.telsara.offline;

import android.view.View;

class MainBackgroundClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainBackgroundClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onDismiss(v);
	}
}
