/*
 * Click handler that passes the clicked view on to the main screen's onConfig action.
 */
package com.telsara.offline;

import android.view.View;

class ConfigClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	ConfigClickListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onConfig(v);
	}
}
