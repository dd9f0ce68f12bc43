package com.telsara.offline;

class DismissConfigRunnable implements Runnable {

	final MainActivity activity;
	
	DismissConfigRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Expects configPopup to be non-null. A pending more-options request is consumed once.
		activity.configPopup.dismiss();
		activity.configPopup = null;
		if(activity.moreOptionsRequested) {
			activity.moreOptionsRequested = false;
			activity.showMoreOptions();
		}
	}
}
