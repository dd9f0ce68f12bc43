/*
 * Exercises MainActivity under Robolectric. start() marks the tutorial as seen, builds the
 * activity and clears the activities and services its start-up recorded, so each test reads only
 * what its own clicks cause. Tests then click views or answer the latest alert dialog and read the
 * shadow application's queues and broadcasts, the default preferences or the offline service's
 * blocking flag. idle advances the main looper's fake clock for delayed work such as popup
 * animations, state fades and ad retries.
 */
package com.telsara.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fw.overlays.service.OverlayService;
import com.google.android.gms.ads.AdListener;
import com.telsara.offline.service.WhatsappOfflineService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Clearing after setup drops what onCreate started, such as the overlay service, so later
	 * getNext calls see only later starts.
	 */
	private MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowApp.clearNextStartedActivities();
		shadowApp.clearStartedServices();
		return activity;
	}

	private MainActivity start() {
		// Without this flag setup starts the tutorial, as the first test shows.
		prefs.edit().putBoolean("hasShownTutorial", true).commit();
		return start(new Intent(app, MainActivity.class));
	}

	/**
	 * idleFor moves the fake clock and runs what becomes due; idle(0) runs only work already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a button of the most recent alert dialog and runs the work that click posts.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	/**
	 * Counts every INSTALL_SHORTCUT broadcast sent so far, so a second one would show.
	 */
	private int shortcutBroadcasts() {
		int count = 0;
		for (Intent i : shadowApp.getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				count++;
		return count;
	}

	@Test
	public void firstStartShowsOffStateStartsOverlayTutorialAndShortcutOnce() {
		// Built without start(), so the tutorial flag is unset: the first run starts the overlay
		// service and the tutorial and sends one shortcut.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(app.getString(R.string.state_off), text(activity, R.id.textViewOnOff));
		assertEquals(R.drawable.button_off, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imageViewOnOff))
				.getDrawable()).getCreatedFromResId());
		assertEquals(OverlayService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(TutorialActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, shortcutBroadcasts());

		// A second launch sends no second shortcut and starts no tutorial, so both happen on the
		// first run only.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, shortcutBroadcasts());
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void toggleActivatesThroughReceiverAndServiceThenDeactivates() {
		MainActivity activity = start();

		// The click sets blocking at once, but the service start is seen only after the looper
		// runs.
		activity.findViewById(R.id.imageViewOnOff).performClick();
		assertTrue(WhatsappOfflineService.isBlocking(app));
		idle(0);
		Intent started = shadowApp.getNextStartedService();
		assertEquals(WhatsappOfflineService.class.getName(), started.getComponent().getClassName());
		assertEquals(app.getString(R.string.action_activate), started.getStringExtra("extraAction"));

		// Runs the recorded intent by hand; the foreground notification carries the on title and
		// reopens MainActivity.
		WhatsappOfflineService service = Robolectric.buildService(WhatsappOfflineService.class, started)
				.create().startCommand(0, 1).get();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(app.getString(R.string.state_on_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		service.onDestroy();

		// The state text shows the new state only after the one-second wait.
		idle(1000);
		assertEquals(app.getString(R.string.state_on), text(activity, R.id.textViewOnOff));

		// A second click turns blocking off at once and, after a second, shows off and sends the
		// deactivate action.
		activity.findViewById(R.id.imageViewOnOff).performClick();
		assertFalse(WhatsappOfflineService.isBlocking(app));
		idle(1000);
		assertEquals(app.getString(R.string.state_off), text(activity, R.id.textViewOnOff));
		assertEquals(app.getString(R.string.action_deactivate),
				shadowApp.getNextStartedService().getStringExtra("extraAction"));
	}

	@Test
	public void goToAppOpensAtOnceWhenBlockingElseAfterConfirmation() {
		MainActivity activity = start();
		// When not blocking, going to the app asks first: nothing starts until the positive
		// answer, which opens the app's Main activity and finishes this one.
		activity.findViewById(R.id.textViewGoWhatsapp).performClick();
		assertNull(shadowApp.getNextStartedActivity());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("com.whatsapp.Main", shadowApp.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// When blocking, the same click opens the app with no dialog.
		WhatsappOfflineService.setBlocking(app, true);
		activity = start();
		activity.findViewById(R.id.textViewGoWhatsapp).performClick();
		assertEquals("com.whatsapp", shadowApp.getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void settingsPopupSavesLanguageAndReconnectMode() {
		MainActivity activity = start();
		activity.findViewById(R.id.imageViewConfig).performClick();
		assertTrue(activity.configPopup.isShowing());

		// textView1 of the popup opens the language list; picking item 1 and confirming stores
		// "es" and relabels the screen right away.
		activity.configPopup.getContentView().findViewById(R.id.textView1).performClick();
		AlertDialog language = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(language).clickOnItem(1);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("es", prefs.getString(app.getString(R.string.preference_language), null));
		assertEquals("Quitar anuncios", text(activity, R.id.textViewRemoveAds));
		// The popup closes with an animation; after 500 ms its field is null.
		idle(500);
		assertNull(activity.configPopup);

		// The reconnect-mode list opens with position 1 checked; picking item 2 stores the string
		// "2".
		activity.showCxDialog();
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2", prefs.getString(app.getString(R.string.preference_cx), null));
	}

	@Test
	public void moreOptionsOpenAfterPopupClosesAndSaveTheirChecks() {
		MainActivity activity = start();
		activity.findViewById(R.id.imageViewConfig).performClick();
		// textView3 closes the config popup first; the more-options popup is still null right
		// after and showing 400 ms later.
		activity.configPopup.getContentView().findViewById(R.id.textView3).performClick();
		assertNull(activity.moreOptionsPopup);
		idle(400);
		assertNull(activity.configPopup);
		assertTrue(activity.moreOptionsPopup.isShowing());

		android.view.View options = activity.moreOptionsPopup.getContentView();
		assertTrue(((CheckBox) options.findViewById(R.id.checkBoxShowIcon)).isChecked());
		// Clicking a row flips its setting and stores it: show-icon goes from true to false,
		// hide-notif from false to true.
		options.findViewById(R.id.llShowIcon).performClick();
		assertFalse(prefs.getBoolean(app.getString(R.string.preference_show_icon), true));

		options.findViewById(R.id.llHideNotif).performClick();
		assertTrue(prefs.getBoolean(app.getString(R.string.preference_hide_notif), false));
		// Changing hide-notif stops and then starts the offline service again.
		assertEquals(WhatsappOfflineService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertEquals(WhatsappOfflineService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void backgroundTapAndBackCloseAnOpenPopupBeforeLeaving() {
		MainActivity activity = start();
		activity.findViewById(R.id.imageViewConfig).performClick();
		// A tap on the background closes the config popup.
		activity.findViewById(R.id.rlMain).performClick();
		idle(400);
		assertNull(activity.configPopup);

		activity.showMoreOptions();
		// Back with a popup open closes the popup and leaves the activity running; only the second
		// back finishes it.
		pressBack(activity);
		idle(800);
		assertNull(activity.moreOptionsPopup);
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Both halves of the key press are sent because back is acted on at key up.
	 */
	private static void pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void stopServiceAsksThenTurnsBlockingOffAndStops() {
		WhatsappOfflineService.setBlocking(app, true);
		MainActivity activity = start();
		// Confirming the stop turns blocking off, shows off, stops the service and keeps the
		// activity open.
		activity.confirmStopService();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(WhatsappOfflineService.isBlocking(app));
		assertEquals(app.getString(R.string.state_off), text(activity, R.id.textViewOnOff));
		assertEquals(WhatsappOfflineService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void askReconnectShowsTheStopDialogAtOnceAndClosesAfterTheAnswer() {
		WhatsappOfflineService.setBlocking(app, true);
		// askReconnect shows the stop dialog during setup; the negative answer leaves blocking on
		// and finishes the activity.
		MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("askReconnect", true));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(WhatsappOfflineService.isBlocking(app));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activateServiceActivatesAndClosesWithoutAScreen() {
		// The phone runs no more of the lifecycle once onCreate has finished the activity.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("activateService", true)).create().get();
		// onCreate turns blocking on, sends the activate action as the first broadcast and
		// finishes before any view is bound, so stateText stays null.
		assertTrue(activity.isFinishing());
		assertNull(activity.stateText);
		assertTrue(WhatsappOfflineService.isBlocking(app));
		assertEquals(app.getString(R.string.action_activate), shadowApp.getBroadcastIntents().get(0).getAction());

		// A screen already open takes the request from the new intent.
		WhatsappOfflineService.setBlocking(app, false);
		// An activity already running handles the same extra in onNewIntent.
		start().onNewIntent(new Intent(app, MainActivity.class).putExtra("activateService", true));
		assertTrue(WhatsappOfflineService.isBlocking(app));
	}

	@Test
	public void shareAndStoreLinks() {
		// The share text is fixed and ends with the app's store link; remove-ads opens a market
		// URI for the pro package, more-apps a developer page over http.
		MainActivity activity = start();
		activity.findViewById(R.id.textViewShare).performClick();
		Intent chooser = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Stay offline while you read your chats: https://play.google.com/store/apps/details?id=com.telsara.offline",
				share.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.textViewRemoveAds).performClick();
		assertEquals("market://details?id=com.whatsappofflinepro", shadowApp.getNextStartedActivity().getDataString());
		activity.findViewById(R.id.textViewMoreApps).performClick();
		Intent moreApps = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
		assertTrue(moreApps.getDataString().startsWith("http://play.google.com/store/apps/developer?id="));
	}

	@Test
	public void interstitialShowsAtMostOnceInThreeMinutes() {
		// A stored time 60 s old is kept, so no interstitial; one 181 s old, past three minutes
		// (180 s), is replaced by a time at or after the start.
		long recent = System.currentTimeMillis() - 60000L;
		prefs.edit().putLong("keyInterstitialTime", recent).commit();
		start();
		assertEquals(recent, prefs.getLong("keyInterstitialTime", 0));

		long old = System.currentTimeMillis() - 181000L;
		prefs.edit().putLong("keyInterstitialTime", old).commit();
		long before = System.currentTimeMillis();
		start();
		assertTrue(prefs.getLong("keyInterstitialTime", 0) >= before);
	}

	@Test
	public void bannerRetriesAfterFourSecondsUnlessNoFill() {
		MainActivity activity = start();
		final int[] loads = {0};
		// Counts onAdLoaded calls on the activity's banner to see whether a retry loads.
		activity.adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loads[0]++;
			}
		});
		// Code 3, the ads library's no-fill code, schedules no retry: no load within 5 s.
		new MainAdListener(activity).onAdFailedToLoad(3);
		idle(5000);
		assertEquals(0, loads[0]);

		// Code 0 retries after four seconds: no load at 3.9 s, one load by 4.1 s.
		new MainAdListener(activity).onAdFailedToLoad(0);
		idle(3900);
		assertEquals(0, loads[0]);
		idle(200);
		assertEquals(1, loads[0]);
	}
}
