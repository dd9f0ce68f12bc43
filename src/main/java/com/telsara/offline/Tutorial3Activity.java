/*
 * Last tutorial screen. Back, from the button or the key, returns to the second screen, while
 * goForward only finishes, which ends the tutorial without opening another screen.
 */
package com.telsara.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class Tutorial3Activity extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial3);
	}

	public void goBack(final View view) {
		startActivity(new Intent(getApplicationContext(), Tutorial2Activity.class));
		finish();
		overridePendingTransition(0, 0);
	}

	public void goForward(final View view) {
		// Nothing is started, so the user lands on whatever sits below the tutorial.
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
