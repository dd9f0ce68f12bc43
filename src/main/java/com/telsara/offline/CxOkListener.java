/*
 * OK handler for the cx dialog. It maps the selected index into the cx values array and saves that
 * value in the default shared preferences with a synchronous commit.
 */
package com.telsara.offline;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

class CxOkListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	CxOkListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] availableCxValues = activity.getResources().getStringArray(R.array.array_cx_values);
		// An index at or past the array length saves nothing.
		if(availableCxValues != null && activity.selectedChoice < availableCxValues.length) {
			String cx = availableCxValues[activity.selectedChoice];
			PreferenceManager.getDefaultSharedPreferences(activity)
			.edit()
			.putString(activity.getString(R.string.preference_cx), cx).commit();		
		}
	}
}
