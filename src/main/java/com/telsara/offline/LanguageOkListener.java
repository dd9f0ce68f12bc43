/*
 * OK handler for the language dialog. It saves the chosen language value, applies it to the
 * activity's resources and redraws the main screen.
 */
package com.telsara.offline;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

class LanguageOkListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	LanguageOkListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] availableLanguageValues = activity.getResources().getStringArray(R.array.array_language_values);
		// An index at or past the end of the values array saves nothing and leaves the screen
		// unchanged.
		if(availableLanguageValues != null && activity.selectedChoice < availableLanguageValues.length) {
			String language = availableLanguageValues[activity.selectedChoice];
			// The commit is synchronous, so applyLanguage below reads the value just saved.
			PreferenceManager.getDefaultSharedPreferences(activity)
			.edit()
			.putString(activity.getString(R.string.preference_language), language).commit();
			
			// Apply language so it is available in the update
			WOffApplication.applyLanguage(activity);
			activity.updateUi();
		}
	}
}
