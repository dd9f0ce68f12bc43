/*
 * Saves the hide-notification checkbox state in the default shared preferences, then restarts the
 * offline service.
 */
package com.telsara.offline;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.telsara.offline.service.WhatsappOfflineService;

class HideNotifCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	
	HideNotifCheckedListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes synchronously, so the value is stored before the service is restarted
		// below.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
		.putBoolean(activity.getString(R.string.preference_hide_notif), isChecked)
		.commit();
		
		// Restart the service so it picks up the new setting
		Intent i = new Intent(activity.getApplicationContext(), WhatsappOfflineService.class);
		// The stop has to come first; a plain startService on a running service would only deliver
		// a new start request and would not create a fresh instance.
		activity.stopService(i);
		activity.startService(i);
	}
}
