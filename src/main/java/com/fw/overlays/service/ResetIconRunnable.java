/*
 * Runs on the service handler to show the overlay at button size, resetting the icon to plus only
 * when the overlay is not expanded.
 */
package com.fw.overlays.service;

import com.fw.overlays.R;

class ResetIconRunnable implements Runnable {
	
	final StatusTimerTask task;
	
	ResetIconRunnable(StatusTimerTask task){
		this.task = task;
	}

	public void  run() {
		task.service.showOverlay(task.service.buttonSize, task.service.buttonSize);
		if (!task.service.expanded)
			task.service.plusButton.setImageResource(R.drawable.ic_plus);
	}

}
