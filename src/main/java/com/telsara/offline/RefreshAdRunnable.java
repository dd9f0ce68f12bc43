/*
 * Runnable that reloads the refresh screen's banner ad using its stored ad request.
 */
package com.telsara.offline;

class RefreshAdRunnable implements Runnable {

	final RefreshAdListener adListener;
	
	RefreshAdRunnable(RefreshAdListener l) {
		this.adListener = l;
	}
	
	@Override
	public void run() {
		adListener.activity.adView.loadAd(adListener.activity.adRequest);
	}
	
}
