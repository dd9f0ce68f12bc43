/*
 * Click handler that calls confirmStopService on the main screen.
 */
package com.telsara.offline;

import android.view.View;

class StopServiceClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	StopServiceClickListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmStopService();
	}
}
