/*
 * Splash screen that applies the saved language, sets a custom font on its text, and after 3.5
 * seconds runs SplashDelayRunnable on its own handler.
 */
package com.telsara.offline;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends Activity {

	private Handler handler;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WOffApplication.applyLanguage(this);
		handler = new Handler();

		setContentView(R.layout.activity_splash);

		final Typeface fontFace = Typeface.createFromAsset(getAssets(),	"fonts/robotolight.ttf");
		((TextView) findViewById(R.id.textView2)).setTypeface(fontFace);
		handler.postDelayed(new SplashDelayRunnable(this), 3500L);
	}

	@Override
	protected void onDestroy() {
		// Dropping pending callbacks keeps the delayed runnable from firing after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Releases the splash image once the screen is no longer visible.
		final ImageView splash = (ImageView) findViewById(R.id.imageView1);
		if (splash != null) {
			splash.setImageDrawable(null);
		}
	}
}
