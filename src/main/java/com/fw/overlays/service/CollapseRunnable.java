package com.fw.overlays.service;

/**
 * Hides the overlay and clears expanded, so a later plus tap opens it again.
 */
class CollapseRunnable implements Runnable{
	
	final StatusTimerTask task;
	
	CollapseRunnable(StatusTimerTask task){
		this.task = task;
	}
	
	public void run() {
		task.service.hideOverlay();

		// Switch off expanded flag
		task.service.expanded = false;
	}
}
