/*
 * First tutorial screen, started from MainActivity. It places its image using the screen width and
 * the menu button height, and goForward replaces it with the second screen.
 */
package com.telsara.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TutorialActivity extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);

		final ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);

		final int widthPixels = getResources().getDisplayMetrics().widthPixels;
		final float heightDimension = getResources().getDimension(R.dimen.height_menu_button);

		final RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView1.getLayoutParams();
		// Example: a 1080 px wide screen gives a 237 px right margin, and a 48 px menu button
		// height gives a 72 px top margin.
		imageViewParams.rightMargin = (int) (widthPixels * 0.22f);
		imageViewParams.topMargin = (int) (heightDimension * 1.50f);
		imageView1.setLayoutParams(imageViewParams);
	}

	/**
	 * Empty, so the back key on this first screen is consumed and does nothing; the tutorial is
	 * left only through goForward.
	 */
	public void goBack(final View view) {
	}

	public void goForward(final View view) {
		startActivity(new Intent(getApplicationContext(), Tutorial2Activity.class));
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack(null);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
