/*
 * Leaves the splash screen: starts the main screen as a launcher-style main activity, slides it in
 * from the left, and finishes the splash.
 */
package com.telsara.offline;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.IntentCompat;

class SplashDelayRunnable implements Runnable {

	final SplashActivity splashActivity;
	
	SplashDelayRunnable(SplashActivity a) {
		this.splashActivity = a;
	}
	
	@Override
	public void run() {
		Intent i = IntentCompat.makeMainActivity(new ComponentName(splashActivity.getApplicationContext(), MainActivity.class));
		splashActivity.startActivity(i);
		// This must come right after startActivity to apply to this switch.
		splashActivity.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_left);
		splashActivity.finish();
	}
	
}
