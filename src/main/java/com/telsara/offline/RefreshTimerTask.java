/*
 * Timer task that starts a single connection check and then cancels itself, so later ticks stop.
 * It does this only while the refresh screen is open, not already refreshing and connected.
 */
package com.telsara.offline;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	
	final RefreshActivity activity;
	
	RefreshTimerTask(RefreshActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(!activity.isFinishing()) {
			if(!activity.refreshing && activity.isNetworkConnected()) {
				// The flag is set before the thread starts, so a tick running before cancel takes
				// effect cannot launch a second check.
				activity.refreshing = true;
				Thread t = new ConnectionCheckThread(this);
				t.start();
				try {
					cancel();
				} catch(Exception e) {}
			}
		}
	}

}
