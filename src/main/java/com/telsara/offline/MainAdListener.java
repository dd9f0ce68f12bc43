/*
 * Banner ad listener for the main screen. After any load failure other than no fill, it posts a
 * reload 4 seconds later through DelayedAdRunnable; no-fill failures are not retried.
 */
package com.telsara.offline;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class MainAdListener extends AdListener {

	final MainActivity activity;
	
	MainAdListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		if(errorCode != AdRequest.ERROR_CODE_NO_FILL) {
			// Try to request again
			activity.handler.postDelayed(new DelayedAdRunnable(this), 4000);
		}
	}
}
