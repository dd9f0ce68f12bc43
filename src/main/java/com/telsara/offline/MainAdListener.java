package com.telsara.offline;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {

	final MainActivity activity;
	
	MainAdListener(MainActivity a) {
		this.activity = a;
	}
	
	/**
	 * Retries wait 4 s, unlike the refresh screen, so repeated failures do not loop tightly.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		// 3: no fill
		if(errorCode != 3) {
			// Try to request again
			activity.handler.postDelayed(new DelayedAdRunnable(this), 4000);
		}
	}
}
