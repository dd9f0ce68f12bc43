/*
 * Click handler that forwards the clicked view to the main screen's onMoreApps action.
 */
package com.telsara.offline;

import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MoreAppsClickListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onMoreApps(v);
	}
}
