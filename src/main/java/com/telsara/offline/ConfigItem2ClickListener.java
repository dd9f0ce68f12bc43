/*
 * Click handler for a config item that opens the main screen's cx choice dialog through
 * showCxDialog.
 */
package com.telsara.offline;

import android.view.View;

class ConfigItem2ClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	ConfigItem2ClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCxDialog();		
	}
}
