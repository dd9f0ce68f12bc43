/*
 * While the stored blocking preference is true, shows a progress screen with a banner ad and polls
 * connectivity: a Timer runs RefreshTimerTask every second from the start, and two runnables fire
 * on the main handler after 15 and 30 seconds. If the preference is false, the activity finishes
 * right away. isNetworkConnected reports whether the active network is connected and records in
 * onMobileData whether it is mobile data.
 */
package com.telsara.offline;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshActivity extends Activity {

	private ConnectivityManager mConnMgr;

	boolean refreshing = false;

	private boolean onMobileData;

	/**
	 * Bound to this activity when it is constructed; a TimerTask can be scheduled only once, so it
	 * belongs to this one instance.
	 */
	private TimerTask refreshTask = new RefreshTimerTask(this);
	Timer timer;

	Handler handler;

	AdView adView;
	AdRequest adRequest;

	@Override
	public void onPause() {
		try {
			adView.pause();
		} catch (final Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			adView.resume();
		} catch (final Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		// When the preference was false, timer and adView were never created; this single try
		// absorbs that case.
		try {
			timer.cancel();
			adView.destroy();
		} catch (final Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean isBlocking = prefs.getBoolean(getString(R.string.pref_blocking), false);
		if (isBlocking) {
			mConnMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			handler.postDelayed(new BlockTimeoutRunnable15(this), 15000L);
			handler.postDelayed(new BlockTimeoutRunnable30(this), 30000L);

			timer = new Timer();
			timer.schedule(refreshTask, 0L, 1000L);

			setContentView(R.layout.activity_refresh);

			final RelativeLayout rl = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			final View progressBar = findViewById(R.id.progressBar1);

			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.admob_id));
			adView.setAdSize(AdSize.SMART_BANNER);

			adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.setAdListener(new RefreshAdListener(this));

			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, progressBar.getId());
			// Converts 60 dp to pixels for the current screen; at density 2.0 the margin is 120
			// px.
			final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());
			params.topMargin = margin;
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			rl.addView(adView, params);

			adView.loadAd(adRequest);
		} else {
			finish();
		}
	}

	/**
	 * Needs mConnMgr, which is set only on the blocking path. onMobileData changes only when a
	 * network is connected, so otherwise it keeps its last value.
	 */
	final boolean isNetworkConnected() {
		boolean isConnected = false;
		final NetworkInfo mNetworkInfo = mConnMgr.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			isConnected = mNetworkInfo.isConnected();
			if (isConnected) {
				final int netType = mNetworkInfo.getType();
				onMobileData = (netType == ConnectivityManager.TYPE_MOBILE);
			}
		}
		return isConnected;
	}
}
