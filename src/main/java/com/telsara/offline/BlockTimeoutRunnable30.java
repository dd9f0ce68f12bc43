/*
 * Runnable that closes the refresh screen unless it is already finishing, whatever the network
 * state is.
 */
package com.telsara.offline;

class BlockTimeoutRunnable30 implements Runnable {

	final RefreshActivity activity;
	
	BlockTimeoutRunnable30(RefreshActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(!activity.isFinishing()) {
			activity.finish();
		}
	}
}
