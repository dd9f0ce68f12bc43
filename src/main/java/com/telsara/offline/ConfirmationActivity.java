/*
 * Shows a non-cancelable yes/no dialog asking whether to become visible, but only when started
 * with the extraFromService extra set to true. ConfirmationOkListener and
 * ConfirmationCancelListener handle the two answers.
 */
package com.telsara.offline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

public class ConfirmationActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WOffApplication.applyLanguage(this);
		
		// Any other launch only forwards to MainActivity and closes itself with no transition, so
		// the user never sees an empty screen.
		if (!getIntent().getBooleanExtra("extraFromService", false)) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
			overridePendingTransition(0, 0);
		} else {
			new AlertDialog.Builder(this)
			.setTitle(R.string.confirmation)
			.setMessage(R.string.become_visible)
			.setCancelable(false)
			.setNegativeButton(R.string.no,
			new ConfirmationCancelListener(this))
			.setPositiveButton(R.string.yes,
			new ConfirmationOkListener(this)).create()
					.show();
		}
	}
}
