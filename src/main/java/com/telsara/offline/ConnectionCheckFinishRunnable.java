/*
 * Runnable posted to the refresh screen's handler when a connection check ends. It closes that
 * screen unless it is already finishing.
 */
package com.telsara.offline;

class ConnectionCheckFinishRunnable implements Runnable {

	final ConnectionCheckThread connectionThread;
	
	ConnectionCheckFinishRunnable(ConnectionCheckThread thread) {
		this.connectionThread = thread;
	}
	
	@Override
	public void run() {
		if(!connectionThread.timerTask.activity.isFinishing()) {
			connectionThread.timerTask.activity.finish();
		}
	}
}
