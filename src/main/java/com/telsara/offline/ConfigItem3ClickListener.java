/*
 * Click handler for a config item that calls requestMoreOptions on the main screen, ignoring the
 * clicked view.
 */
package com.telsara.offline;

import android.view.View;

class ConfigItem3ClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ConfigItem3ClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestMoreOptions();
	}
}
