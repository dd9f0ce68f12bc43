/*
 * Ad listener that shows the interstitial as soon as it loads, unless the main screen is
 * finishing. When it shows, the time passed to the constructor is stored under
 * keyInterstitialTime. A failed load does nothing beyond the base class.
 */
package com.telsara.offline;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {

	final MainActivity activity;
	private final InterstitialAd interstitial;
	private final SharedPreferences preferences;
	private final long interstitialTime;
	
	InterstitialAdListener(MainActivity a, InterstitialAd interst, SharedPreferences pref, long time) {
		this.activity = a;
		this.interstitial = interst;
		this.preferences = pref;
		this.interstitialTime = time;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if(!activity.isFinishing()) {
			interstitial.show();
			// Stores the time given at construction, not the moment of showing, and stores it only
			// when the ad was actually shown.
			preferences.edit().putLong("keyInterstitialTime", interstitialTime).commit();
		}
	}
}
