/*
 * Click handler that forwards the clicked view to the main screen's onGoWhatsapp action.
 */
package com.telsara.offline;

import android.view.View;

class GoWhatsappClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	GoWhatsappClickListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.onGoWhatsapp(v);
	}
}
