/*
 * Main screen: it turns blocking on and off through WhatsappOfflineService, shows banner and
 * interstitial ads, and opens a config popup and a more-options popup. Intents reaching onCreate
 * or onNewIntent go through handleIntent first. An activateService request activates blocking and
 * ends the activity before any layout is built, and an askReconnect request opens the stop
 * confirmation. Both popups close the same way: slide-out animations start, and a dismiss runnable
 * is posted on the shared Handler for when they finish. requestMoreOptions sets
 * moreOptionsRequested before closing the config popup, and updateUi refreshes the toggle image
 * and state text on every resume.
 */
package com.telsara.offline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fw.overlays.service.OverlayService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telsara.offline.service.WhatsappOfflineService;

public class MainActivity extends Activity {

	/**
	 * Created only when onCreate builds the layout. The lifecycle calls wrap it in try/catch
	 * because it is still null when the activity finished straight away after an activation
	 * intent.
	 */
	AdView adView;
	/**
	 * Built once and reused for the banner and for every interstitial, with the emulator
	 * registered as a test device.
	 */
	AdRequest adRequest;

	ImageView toggleImage;
	TextView stateText;
	private TextView removeAdsText;
	private TextView moreAppsText;
	private TextView goWhatsappText;

	/**
	 * Initial checked index for whichever single-choice dialog opened last; the language and cx
	 * dialogs each overwrite it before showing.
	 */
	int selectedChoice;

	PopupWindow configPopup;
	PopupWindow moreOptionsPopup;
	boolean moreOptionsRequested = false;

	/**
	 * Time of the last accepted onConfig click, used to drop taps that come less than 800 ms
	 * apart.
	 */
	private long lastConfigClickTime = 0L;

	/**
	 * Created in onCreate and used to post the delayed popup dismissals, so it must exist before
	 * any popup is hidden.
	 */
	Handler handler;

	@Override
	protected void onDestroy() {
		try {
			adView.destroy();
		} catch (final Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		handleIntent(intent);
	}

	/**
	 * Set again by every handleIntent call; while true, onResume skips loading the banner ad.
	 */
	boolean reconnectRequested = false;

	/**
	 * Returns true only when the intent asked to activate blocking, which tells onCreate to finish
	 * without a UI. askReconnect is checked first and wins over activateService. It returns false
	 * so the layout gets built behind the stop dialog. Any exception from activate is swallowed.
	 */
	private boolean handleIntent(final Intent intent) {
		boolean handled = false;

		reconnectRequested = intent.getBooleanExtra("askReconnect", false);
		if (reconnectRequested) {
			confirmStopService();
			handled = false;
		} else {
			if (intent.getBooleanExtra("activateService", false)) {
				handled = true;
				try {
					WhatsappOfflineService.activate(this);
				} catch (final Exception e) {
				}
			}
		}

		return handled;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applied before setContentView so the inflated layout and strings use the chosen
		// language.
		WOffApplication.applyLanguage(this);

		// Started before the intent is handled, so even an activation-only launch starts the
		// overlay service.
		startService(new Intent(getApplicationContext(), OverlayService.class));
		handler = new Handler();

		// Calling finish here sends the activity straight to onDestroy without onResume. This is
		// why updateUi never runs against the view fields that stay null in this branch.
		if (handleIntent(getIntent())) {
			finish();
		} else {
			setContentView(R.layout.activity_main);

			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.admob_id));
			adView.setAdSize(AdSize.SMART_BANNER);

			adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.setAdListener(new MainAdListener(this));

			final LinearLayout ll = (LinearLayout) findViewById(R.id.llForAd);
			// Clears llForAd before adding the banner, so it is the container's only child.
			ll.removeAllViews();
			try {
				ll.addView(adView);
			} catch (final Exception e) {
			}

			toggleImage = (ImageView) findViewById(R.id.imageViewOnOff);
			stateText = (TextView) findViewById(R.id.textViewOnOff);

			removeAdsText = (TextView) findViewById(R.id.textViewRemoveAds);
			moreAppsText = (TextView) findViewById(R.id.textViewMoreApps);
			goWhatsappText = (TextView) findViewById(R.id.textViewGoWhatsapp);

			moreAppsText.setOnClickListener(new MoreAppsClickListener(this));
			removeAdsText.setOnClickListener(new RemoveAdsClickListener(this));
			goWhatsappText.setOnClickListener(new GoWhatsappClickListener(this));

			findViewById(R.id.rlMain).setOnClickListener(new MainBackgroundClickListener(this));

			findViewById(R.id.imageViewConfig).setOnClickListener(new ConfigClickListener(this));

			findViewById(R.id.imageViewHelp).setOnClickListener(new HelpClickListener(this));

			((WOffApplication) getApplication()).createShortcut();

			push.gcm.lib.GcmHelper.register(getApplicationContext());
		}
	}

	/**
	 * Toggles the config popup. Example: with clicks at 1000 ms and 1500 ms, the second is ignored
	 * because 500 < 800. An open more-options popup is always closed first. If the config popup
	 * was showing, hideConfigPopup returns true and the popup closes instead of being shown again.
	 */
	public void onConfig(final View view) {
		final long now = System.currentTimeMillis();
		if (now - lastConfigClickTime < 800L) {
			return;
		}
		lastConfigClickTime = now;

		final View v = View.inflate(this, R.layout.dialog_config, null);
		final TextView textView1 = (TextView) v.findViewById(R.id.textView1);
		final TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		final TextView textView3 = (TextView) v.findViewById(R.id.textView3);

		final Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/robotolight.ttf");
		textView1.setTypeface(fontFace);
		textView2.setTypeface(fontFace);
		textView3.setTypeface(fontFace);

		textView1.setOnClickListener(new ConfigItem1ClickListener(this));
		textView2.setOnClickListener(new ConfigItem2ClickListener(this));
		textView3.setOnClickListener(new ConfigItem3ClickListener(this));

		hideMoreOptionsPopup();
		if (!hideConfigPopup()) {
			configPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Shifts the popup left by 80% of its width so it lines up under the config icon; with
			// a 200 px width it appears 160 px left of the icon's left edge.
			final int xOffset = (int) (0.8f * getResources().getDimension(R.dimen.dialog_config_width));

			configPopup.showAsDropDown(findViewById(R.id.imageViewConfig), -xOffset, 0);

			// The index staggers the entry: item 3 starts three of its own heights above its
			// place, so within the same 400 ms the lower items travel farther.
			final TranslateAnimation anim1 = createSlideInAnimation(1);
			final TranslateAnimation anim2 = createSlideInAnimation(2);
			final TranslateAnimation anim3 = createSlideInAnimation(3);

			textView1.startAnimation(anim1);
			textView2.startAnimation(anim2);
			textView3.startAnimation(anim3);
		}
	}

	/**
	 * Moves vertically from -i times the view's own height to 0, and the overshoot interpolator
	 * makes it bounce past its place on arrival.
	 */
	private TranslateAnimation createSlideInAnimation(final int i) {
		final TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -i, Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setDuration(400);
		anim.setRepeatCount(0);
		return anim;
	}

	/**
	 * Mirror of createSlideInAnimation: it moves from 0 up to -i heights with an
	 * anticipate-overshoot interpolator over the same 400 ms.
	 */
	private TranslateAnimation createSlideOutAnimation(final int i) {
		final TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -i);
		anim.setInterpolator(new AnticipateOvershootInterpolator());
		anim.setDuration(400);
		anim.setRepeatCount(0);
		return anim;
	}

	public void onShare(final View view) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		final String text = getString(R.string.share);

		// The share string, the store URL and the package name are joined with no separator.
		final String share = text + ((WOffApplication) getApplication()).getStoreUrl() + getPackageName();

		intent.putExtra(Intent.EXTRA_TEXT, share);

		final Intent chooser = Intent.createChooser(intent, getString(R.string.share_title));
		startActivity(chooser);
	}

	public void onDismiss(final View view) {
		hideConfigPopup();
		hideMoreOptionsPopup();
	}

	/**
	 * If no app can handle the market: URI, startActivity throws and the exception is swallowed,
	 * so the tap does nothing.
	 */
	public void onRemoveAds(final View view) {
		final Intent proVersionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsappofflinepro"));
		try {
			startActivity(proVersionIntent);
		} catch (final Exception e) {
		}
	}

	public void onMoreApps(final View view) {
		final Intent otherAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=example_developer"));
		try {
			startActivity(otherAppIntent);
		} catch (final Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes a popup before leaving the screen. Because of the short-circuit, when
			// the config popup closes the more-options popup is left for the next back press.
			if (hideConfigPopup() || hideMoreOptionsPopup()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the current state from the service and sets the opposite, then fades the toggle
	 * visuals. Both popups are closed first.
	 */
	public void toggleService(final View view) {
		hideConfigPopup();
		hideMoreOptionsPopup();

		if (WhatsappOfflineService.isBlocking(this)) {
			WhatsappOfflineService.deactivate(this);
		} else {
			WhatsappOfflineService.activate(this);
		}
		fadeToggleImage();
	}

	private void fadeToggleImage() {
		final AlphaAnimation animOut = new AlphaAnimation(1.0f, 0.0f);
		final AlphaAnimation animIn = new AlphaAnimation(0.0f, 1.0f);

		animOut.setDuration(400);
		animIn.setDuration(400);

		// The listener is attached only to the fade-out and is given the fade-in, so the fade-in
		// can follow once the fade-out ends.
		final Animation.AnimationListener listener = new ToggleAnimationListener(this, animIn);

		animOut.setAnimationListener(listener);

		// The same animation instance drives both views, so the image and the text fade together.
		toggleImage.startAnimation(animOut);
		stateText.startAnimation(animOut);
	}

	@Override
	public void onPause() {
		try {
			adView.pause();
		} catch (final Exception e) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			adView.resume();
		} catch (final Exception e) {
		}

		// Skipped after an askReconnect intent, while the stop dialog is in front.
		if (!reconnectRequested) {
			adView.loadAd(adRequest);
		}

		updateUi();

		showTutorialIfNeeded(false);

		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		final long currentTime = System.currentTimeMillis();
		// Throttles interstitials to one load per 3 minutes (180000 ms). Example: last shown at T,
		// so a resume at T+120000 skips and one at T+200000 loads. The default of 0 makes the
		// first resume always qualify.
		if (currentTime - p.getLong("keyInterstitialTime", 0) > 180000L) {
			final InterstitialAd interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_id_interstitials));

			// The listener gets the prefs and this resume's time, so it can record when the ad
			// ran.
			interstitial.setAdListener(new InterstitialAdListener(this, interstitial, p, currentTime));
			interstitial.loadAd(adRequest);
		}
	}

	/**
	 * The flag is written before the tutorial starts, so it shows automatically only once.
	 * force=true shows it again whatever the flag says. Any exception is swallowed.
	 */
	void showTutorialIfNeeded(final boolean force) {
		try {
			final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
			if (p.getBoolean("hasShownTutorial", false) && !force) {
			} else {
				p.edit().putBoolean("hasShownTutorial", true).commit();
				startActivity(new Intent(getApplicationContext(), TutorialActivity.class));
				return;
			}
		} catch (final Exception e) {
		}
	}

	/**
	 * Reloads the fonts and label strings from resources on every resume, then picks the on or off
	 * image and text from the service's blocking state.
	 */
	final void updateUi() {
		final Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/robotolight.ttf");

		stateText.setTypeface(fontFace);

		removeAdsText.setTypeface(fontFace);
		removeAdsText.setText(R.string.remove_ads);

		moreAppsText.setTypeface(fontFace);
		moreAppsText.setText(R.string.more_apps);

		goWhatsappText.setTypeface(fontFace);
		goWhatsappText.setText(R.string.go_to_whatsapp);

		final TextView textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTypeface(fontFace);

		if (WhatsappOfflineService.isBlocking(this)) {
			toggleImage.setImageResource(R.drawable.button_on);
			stateText.setText(R.string.state_on);
		} else {
			toggleImage.setImageResource(R.drawable.button_off);
			stateText.setText(R.string.state_off);
		}
	}

	/**
	 * When blocking is off, a dialog asks for confirmation first. "No" has no listener, so it just
	 * closes the dialog.
	 */
	public void onGoWhatsapp(final View view) {
		if (WhatsappOfflineService.isBlocking(getApplicationContext())) {
			openWhatsapp();
		} else {
			new AlertDialog.Builder(this)
			.setTitle(R.string.confirmation)
			.setMessage(R.string.alert_not_hiding)
			.setNegativeButton(R.string.no, null)
			.setPositiveButton(R.string.yes,
			new GoWhatsappConfirmListener(this)).create()
					.show();
		}
	}

	/**
	 * Opens the app through an explicit component name. If the start throws, finish is skipped and
	 * this screen stays open.
	 */
	final void openWhatsapp() {
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		mainIntent.setComponent(new ComponentName("com.whatsapp",
				"com.whatsapp.Main"));
		try {
			startActivity(mainIntent);
			finish();
		} catch (final Exception e) {
		}
	}

	/**
	 * Returns true only when the popup was showing and a close was started. The popup stays
	 * showing during the slide-out. Dismissal is posted after anim3's duration, which is 400 ms
	 * like the other two, so all three rows end together.
	 */
	private boolean hideConfigPopup() {
		boolean handled = false;
		if (configPopup != null && configPopup.isShowing()) {
			handled = true;

			final View textView1 = configPopup.getContentView().findViewById(R.id.textView1);
			final View textView2 = configPopup.getContentView().findViewById(R.id.textView2);
			final View textView3 = configPopup.getContentView().findViewById(R.id.textView3);

			final TranslateAnimation anim1 = createSlideOutAnimation(1);
			final TranslateAnimation anim2 = createSlideOutAnimation(2);
			final TranslateAnimation anim3 = createSlideOutAnimation(3);

			final Runnable dismissRunnable = new DismissConfigRunnable(this);

			handler.postDelayed(dismissRunnable, anim3.getDuration());

			textView1.startAnimation(anim1);
			textView2.startAnimation(anim2);
			textView3.startAnimation(anim3);
		}
		return handled;
	}

	/**
	 * The rows use start offsets of 0, 200 and 400 ms and durations of 400, 600 and 800 ms. The
	 * dismiss runnable is posted 800 ms after the call, which is anim3's duration.
	 */
	private boolean hideMoreOptionsPopup() {
		boolean handled = false;
		if (moreOptionsPopup != null && moreOptionsPopup.isShowing()) {
			handled = true;

			final View showIconOption = moreOptionsPopup.getContentView().findViewById(R.id.llShowIcon);
			final View hideNotifOption = moreOptionsPopup.getContentView().findViewById(R.id.llHideNotif);
			final View stopOption = moreOptionsPopup.getContentView().findViewById(R.id.llStopService);

			final TranslateAnimation anim1 = createDelayedSlideOut(0L);
			final TranslateAnimation anim2 = createDelayedSlideOut(200L);
			final TranslateAnimation anim3 = createDelayedSlideOut(400L);

			final Runnable dismissRunnable = new DismissMoreOptionsRunnable(this);
			handler.postDelayed(dismissRunnable, anim3.getDuration());

			showIconOption.startAnimation(anim1);
			hideNotifOption.startAnimation(anim2);
			stopOption.startAnimation(anim3);
		}
		return handled;
	}

	final void showLanguageDialog() {
		hideConfigPopup();

		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored language code, "en" when none is stored, is turned into the list index to
		// check.
		selectedChoice = WOffApplication.indexOfLanguage(this, p.getString(getString(R.string.preference_language), "en"));

		new AlertDialog.Builder(this).setTitle(R.string.language_title)
				.setSingleChoiceItems(R.array.array_language, selectedChoice, new LanguageChoiceListener(this))
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new LanguageOkListener(this))
				.create().show();
	}

	final void showCxDialog() {
		hideConfigPopup();

		final SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(this);
		final String cx = p.getString(getString(R.string.preference_cx), "1");

		// Only "0" and "2" map to their own index; any other stored value maps to 1, which is also
		// the default.
		if (TextUtils.equals(cx, "0")) {
			selectedChoice = 0;
		} else if (TextUtils.equals(cx, "2")) {
			selectedChoice = 2;
		} else {
			selectedChoice = 1;
		}

		new AlertDialog.Builder(this)
				.setTitle(R.string.cx_dialog_title)
				.setSingleChoiceItems(R.array.array_cx, selectedChoice,
						new CxChoiceListener(this))
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok,
						new CxOkListener(this)).create().show();
	}

	/**
	 * Marks that the more options are wanted and closes the config popup.
	 */
	final void requestMoreOptions() {
		moreOptionsRequested = true;
		hideConfigPopup();
	}

	/**
	 * Builds the more-options popup centered on the content view and sets the checkboxes from
	 * preferences: show icon defaults to true and hide notification to false. Each row's click
	 * listener gets its checkbox.
	 */
	final void showMoreOptions() {
		final View v = View.inflate(this, R.layout.dialog_more_options, null);
		final TextView textView1 = (TextView) v.findViewById(R.id.textView1);
		final TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		final TextView textView3 = (TextView) v.findViewById(R.id.textView3);
		final TextView textView4 = (TextView) v.findViewById(R.id.textView4);
		final TextView textView5 = (TextView) v.findViewById(R.id.textView5);
		final TextView textView6 = (TextView) v.findViewById(R.id.textView6);

		final View showIconOption = v.findViewById(R.id.llShowIcon);
		final View hideNotifOption = v.findViewById(R.id.llHideNotif);

		final Typeface fontFace = Typeface.createFromAsset(getAssets(),
				"fonts/robotolight.ttf");
		textView1.setTypeface(fontFace);
		textView2.setTypeface(fontFace);
		textView3.setTypeface(fontFace);
		textView4.setTypeface(fontFace);
		textView5.setTypeface(fontFace);
		textView6.setTypeface(fontFace);

		// show icon
		final CheckBox checkBoxShowIcon = (CheckBox) v
				.findViewById(R.id.checkBoxShowIcon);
		final SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(this);
		checkBoxShowIcon.setChecked(p.getBoolean(
				getString(R.string.preference_show_icon), true));
		checkBoxShowIcon
				.setOnCheckedChangeListener(new ShowIconCheckedListener(this));
		showIconOption.setOnClickListener(new ShowIconClickListener(this, checkBoxShowIcon));

		// hide notification
		final CheckBox checkBoxHideNotification = (CheckBox) v
				.findViewById(R.id.checkBoxHideNotif);
		checkBoxHideNotification
				.setChecked(p.getBoolean(
						getString(R.string.preference_hide_notif), false));
		checkBoxHideNotification
				.setOnCheckedChangeListener(new HideNotifCheckedListener(this));
		hideNotifOption.setOnClickListener(new HideNotifClickListener(this,
				checkBoxHideNotification));

		final View stopOption = v.findViewById(R.id.llStopService);
		stopOption.setOnClickListener(new StopServiceClickListener(this));

		moreOptionsPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		moreOptionsPopup.showAtLocation(
				(View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

		// Rows slide in from two widths to the left, one after another; the last starts at 300 ms
		// and ends at 1000 ms.
		final TranslateAnimation anim1 = createDelayedSlideIn(0L);
		final TranslateAnimation anim2 = createDelayedSlideIn(150L);
		final TranslateAnimation anim3 = createDelayedSlideIn(300L);

		showIconOption.startAnimation(anim1);
		hideNotifOption.startAnimation(anim2);
		stopOption.startAnimation(anim3);
	}

	/**
	 * Closes the more-options popup before asking, so the dialog is the only thing in front.
	 */
	final void confirmStopService() {
		hideMoreOptionsPopup();

		new AlertDialog.Builder(this)
				.setTitle(R.string.confirmation)
				.setMessage(R.string.dialog_stop_service)
				.setPositiveButton(R.string.yes,
						new StopConfirmListener(this))
				.setNegativeButton(R.string.no, new StopCancelListener(this))
				.create().show();
	}

	/**
	 * The delay is both the start offset and extra duration. Example: delay 150 starts at 150 ms
	 * and runs 550 ms, so the row lands at 700 ms.
	 */
	private TranslateAnimation createDelayedSlideIn(final long delay) {
		final TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setDuration(400L + delay);
		anim.setRepeatCount(0);
		anim.setStartOffset(delay);
		return anim;
	}

	private TranslateAnimation createDelayedSlideOut(final long delay) {
		final TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setInterpolator(new AnticipateOvershootInterpolator());
		anim.setDuration(400L + delay);
		anim.setRepeatCount(0);
		anim.setStartOffset(delay);
		// fillAfter keeps a row at its off-screen end position, so it does not jump back before
		// the popup is dismissed.
		anim.setFillAfter(true);
		return anim;
	}
}
