/*
 * Saves a list row's checkbox state into the adapter's shared preferences, using the package name
 * given at construction as the key and the checked state as the value.
 */
package com.fw.overlays.adapter;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final OverlayAdapter adapter;
	private final String packageName;
	
	CheckedChangeListener(OverlayAdapter adapter, String key){
		this.adapter = adapter;
		this.packageName = key;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.preferences.edit()
				.putBoolean(packageName, isChecked).commit();
		
	}

}
