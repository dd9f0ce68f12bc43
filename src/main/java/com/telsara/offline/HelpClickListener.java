/*
 * Click handler that calls showTutorialIfNeeded with true on the main screen.
 */
package com.telsara.offline;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	HelpClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showTutorialIfNeeded(true);
	}
}
