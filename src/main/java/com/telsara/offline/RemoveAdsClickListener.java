package com.telsara.offline;

import android.view.View;

class RemoveAdsClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	RemoveAdsClickListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Forwards the clicked view to MainActivity.onRemoveAds.
		activity.onRemoveAds(v);
	}
}
