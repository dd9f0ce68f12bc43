/*
 * Runnable that closes the refresh screen, but only when the screen is not already finishing and
 * the network is still down.
 */
package com.telsara.offline;

class BlockTimeoutRunnable15 implements Runnable {

	final RefreshActivity activity;
	
	BlockTimeoutRunnable15(RefreshActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(!activity.isFinishing()) {
			if(!activity.isNetworkConnected()) {
				activity.finish();
			}
		}
	}
}
