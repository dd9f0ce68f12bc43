/*
 * Saves the show-icon checkbox state in the default shared preferences with a synchronous commit.
 * Unlike the hide-notification setting, this one does not restart the service.
 */
package com.telsara.offline;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class ShowIconCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	
	ShowIconCheckedListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
		.putBoolean(activity.getString(R.string.preference_show_icon), isChecked)
		.commit();
	}
}
