/*
 * Second of three tutorial screens. goBack and goForward replace this activity with the first or
 * third screen without a transition. The back key is routed to goBack, so back steps through the
 * tutorial instead of leaving it.
 */
package com.telsara.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Tutorial2Activity extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial2);

		final ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		final int widthPixels = getResources().getDisplayMetrics().widthPixels;
		final int heightPixels = getResources().getDisplayMetrics().heightPixels;

		final RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView1.getLayoutParams();
		// The image is sized from the screen height: on a 1920 px tall screen the top margin is
		// 384 px and the height is 576 px.
		imageViewParams.topMargin = (int) (heightPixels * 0.20f);
		imageViewParams.height = (int) (heightPixels * 0.30f);
		imageView1.setLayoutParams(imageViewParams);
	}

	public void goBack(final View view) {
		startActivity(new Intent(getApplicationContext(), TutorialActivity.class));
		finish();
		overridePendingTransition(0, 0);
	}

	public void goForward(final View view) {
		startActivity(new Intent(getApplicationContext(), Tutorial3Activity.class));
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Consumes back so the system never finishes this screen on its own; the key always
			// goes to the first screen.
			goBack(null);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
