/*
 * Background thread that probes a fixed host to see whether the network answers, waits, and then
 * posts a finish back to the refresh screen's handler. A probe that fails twice counts as a
 * timeout and stretches the wait from 2 to 8 seconds.
 */
package com.telsara.offline;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class ConnectionCheckThread extends Thread {

	final RefreshTimerTask timerTask;
	
	ConnectionCheckThread(RefreshTimerTask task) {
		this.timerTask = task;	
	}
	
	@Override
	public void run() {
		boolean timeout = false;
		URL testUrl = null;
		try {
			testUrl = new URL("http://s.whatsapp.net");
		} catch (MalformedURLException e) {}
		if(testUrl != null) {
			try {
				// Allows one retry: only a second IOException marks a timeout.
				openStream(testUrl).close();
			} catch(IOException e1) {
				try {
					openStream(testUrl).close();
				} catch(IOException e2) {
					timeout = true;
				}
			}
		} else {
			timeout = true;
		}
		if(timeout) {
			SystemClock.sleep(8000);
		} else {
			SystemClock.sleep(2000);
		}
		timerTask.activity.handler.post(new ConnectionCheckFinishRunnable(this));
	}
	
	private InputStream openStream(URL url) throws IOException {
		URLConnection conn = url.openConnection();
		// Only the connect phase is bounded at 8 seconds.
		conn.setConnectTimeout(8000);
		conn.setDoInput(true);
		conn.connect();
		return conn.getInputStream();
	}
}
