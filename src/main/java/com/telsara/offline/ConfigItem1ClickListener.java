/*
 * Click handler for a config item that opens the main screen's language dialog through
 * showLanguageDialog.
 */
package com.telsara.offline;

import android.view.View;

class ConfigItem1ClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	ConfigItem1ClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLanguageDialog();
	}
}
