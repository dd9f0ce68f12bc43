/*
 * Feeds a list of AppItem rows into a list view. Each row is a checkbox titled with the app's
 * title and checked from the default shared preferences, looked up by package name. Toggling a
 * checkbox stores the new value through CheckedChangeListener, which writes to this same
 * preferences field.
 */
package com.fw.overlays.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.fw.overlays.R;
import com.fw.overlays.service.AppItem;

import java.util.ArrayList;

public class OverlayAdapter extends BaseAdapter {
	
	private ArrayList apps;
	private Context context;
	SharedPreferences preferences;
	
	public OverlayAdapter(ArrayList apps, Context context) {
		this.apps    = apps;
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * A null list throws inside the try and is reported as zero rows.
	 */
	public int getCount() {
		try {
			return apps.size();
		} catch (Exception e) {
			return 0;
		}
	}

	public AppItem getApp(int index) {
		try {
			return (AppItem)apps.get(index);
		} catch (Exception e) {
			return null;
		}
	}
	
	public Object getItem(int index) {
		return getApp(index);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate a view template
		if(convertView == null)
			convertView = View.inflate(context, R.layout.k_overlays_view_config_adapter, null);

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
		
		AppItem app = (AppItem)apps.get(position);
		
		// The listener is detached before setChecked. Otherwise a recycled view's old listener
		// would write the restored value under the previous row's key.
		checkBox.setOnCheckedChangeListener(null);
		String key = app.packageName;
		// Packages with no stored value default to checked.
		checkBox.setChecked(preferences.getBoolean(key, true));
		checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this,key));
		
		// Apply the data of the selected app
		checkBox.setText(app.title);
		
		return convertView;
	}


}
