package com.fw.overlays;

import android.app.ListActivity;
import android.os.Bundle;

import com.fw.overlays.adapter.OverlayAdapter;
import com.fw.overlays.service.AppItem;

/**
 * Lists the overlay apps with a checkbox each; an unchecked app is left out of the overlay row the
 * next time the service starts.
 */
public class ConfigOverlaysActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the app list once per creation. A checkbox change is saved at once, as the config
		// test shows.
		setListAdapter(new OverlayAdapter(AppItem.buildList(getApplication()), this));
	}
}
