package com.telsara.offline;

import com.google.android.gms.ads.AdListener;

class RefreshAdListener extends AdListener {

	final RefreshActivity activity;
	
	RefreshAdListener(RefreshActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Any failure other than code 3 retries at once, with no delay.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		// 3: no fill
		if(errorCode != 3) {
			// Try to request again
			activity.handler.post(new RefreshAdRunnable(this));
		}
	}
}
