/*
 * On each timer tick, asks isOtherTaskOnTop about the WhatsApp package. It posts a collapse at the
 * front of the handler queue when that returns true, or a button-size reset when it returns false,
 * then broadcasts overlays while enabled.
 */
package com.fw.overlays.service;

import java.util.TimerTask;

class StatusTimerTask extends TimerTask {
	
	final OverlayService service;

	StatusTimerTask(OverlayService service){
		this.service = service;
	}
	
	public void run() {

		// Check if WhatsApp is currently displayed 
		if (!OverlayService.isOtherTaskOnTop(service.getBaseContext(), "com.whatsapp")) {
			
			service.handler.postAtFrontOfQueue(new ResetIconRunnable(this));

		}

		// Otherwise hide the overlay
		else {

			service.handler.postAtFrontOfQueue(new CollapseRunnable(this));

		}

		if (service.enabled)
			service.broadcastOverlays();


	}

	
}
