/*
 * Runnable that dismisses the more-options popup and clears the field, so the popup must be
 * non-null when this runs.
 */
package com.telsara.offline;

class DismissMoreOptionsRunnable implements Runnable {

	final MainActivity activity;
	
	DismissMoreOptionsRunnable(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		activity.moreOptionsPopup.dismiss();
		activity.moreOptionsPopup = null;
	}
}
