package com.telsara.offline;

class DismissConfigRunnable implements Runnable {

	final MainActivity activity;
	
	DismissConfigRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Expects configPopup to be non-null. A pending refresh flag is consumed once, opening
		// more options.
		activity.configPopup.dismiss();
		activity.configPopup = null;
		if(activity.refreshNeeded) {
			activity.refreshNeeded = false;
			activity.showMoreOptions();
		}
	}
}
