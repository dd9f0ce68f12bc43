/*
 * Runnable that reloads the main screen's banner ad using its stored ad request.
 */
package com.telsara.offline;

class DelayedAdRunnable implements Runnable {

	final MainAdListener adListener;
	
	DelayedAdRunnable(MainAdListener l) {
		this.adListener = l;
	}
	
	@Override
	public void run() {
		adListener.activity.adView.loadAd(adListener.activity.adRequest);
	}
	
}
