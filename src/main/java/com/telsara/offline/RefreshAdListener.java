package com.telsara.offline;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class RefreshAdListener extends AdListener {

	final RefreshActivity activity;
	
	RefreshAdListener(RefreshActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Any failure other than no fill retries at once, with no delay.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		if(errorCode != AdRequest.ERROR_CODE_NO_FILL) {
			// Try to request again
			activity.handler.post(new RefreshAdRunnable(this));
		}
	}
}
