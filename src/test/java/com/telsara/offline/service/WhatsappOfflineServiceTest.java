/*
 * Robolectric tests for WhatsappOfflineService: they fake which package is in front by setting the
 * shadow ActivityManager's task list, start the service with an action string, then watch the
 * "need_reconnect" preference, Wi-Fi, the wake lock and the foreground notification. Blocking and
 * reconnecting happen asynchronously, so checks poll through waitFor instead of asserting right
 * after each change. Each test builds its own service from the same application and default
 * preferences.
 */
package com.telsara.offline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.telsara.offline.R;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WhatsappOfflineServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	/**
	 * Makes packageName the top activity of the one running task; the ".Main" class name is
	 * arbitrary, since only the package is compared.
	 */
	private void inFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf(activityManager).setTasks(Collections.singletonList(task));
	}

	/**
	 * The action travels as the text of a string resource under "extraAction", so the service is
	 * expected to compare strings rather than resource ids; startCommand(0, 1) passes flags 0 and
	 * start id 1.
	 */
	private WhatsappOfflineService start(int action) {
		Intent intent = new Intent(app, WhatsappOfflineService.class).putExtra("extraAction", app.getString(action));
		return Robolectric.buildService(WhatsappOfflineService.class, intent).create().startCommand(0, 1).get();
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds, then asserts once more, so a timeout
	 * fails the test instead of hanging it.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void blocksWhileTheAppIsInFrontAndReconnectsByMode() throws Exception {
		String cx = app.getString(R.string.preference_cx);
		prefs.edit().putString(cx, "1").commit();
		wifi.setWifiEnabled(true);
		inFront("com.whatsapp");
		WhatsappOfflineService service = start(R.string.action_activate);

		waitFor(() -> prefs.getBoolean("need_reconnect", false));
		assertFalse(wifi.isWifiEnabled());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		inFront("com.android.launcher");
		waitFor(() -> !prefs.getBoolean("need_reconnect", true));
		assertTrue(wifi.isWifiEnabled());
		assertEquals("com.whatsapp", shadowOf(activityManager).getBackgroundPackage());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Mode "2" leaves Wi-Fi off after the app leaves the front.
		prefs.edit().putString(cx, "2").commit();
		inFront("com.whatsapp");
		waitFor(() -> prefs.getBoolean("need_reconnect", false));
		assertFalse(wifi.isWifiEnabled());
		inFront("com.android.launcher");
		waitFor(() -> !prefs.getBoolean("need_reconnect", true));
		assertFalse(wifi.isWifiEnabled());

		// Any other mode restores what was on: here Wi-Fi, the active network when blocking began.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is reported as the connected active network before blocking starts, so the service
		// has something to record.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		prefs.edit().putString(cx, "9").commit();
		inFront("com.whatsapp");
		waitFor(() -> prefs.getBoolean("need_reconnect", false));
		// While blocking, the test expects "reconnect" to hold 2; after reconnecting it is reset
		// to 0.
		assertEquals(2, prefs.getInt("reconnect", 0));
		inFront("com.android.launcher");
		waitFor(() -> !prefs.getBoolean("need_reconnect", true));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(0, prefs.getInt("reconnect", -1));

		// Once the service is destroyed, nothing checks any more.
		service.onDestroy();
		inFront("com.whatsapp");
		// Showing that something never happens can't be polled, so the test sleeps a fixed second
		// before checking.
		Thread.sleep(1000);
		assertFalse(prefs.getBoolean("need_reconnect", false));
	}

	@Test
	public void notificationShowsTheStateUnlessHidden() {
		// A deactivate start puts up the off-state notification with the title state_off_title and
		// the icon icon_off.
		WhatsappOfflineService service = start(R.string.action_deactivate);
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(app.getString(R.string.state_off_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.icon_off, notification.getSmallIcon().getResId());

		prefs.edit().putBoolean(app.getString(R.string.preference_hide_notif), true).commit();
		// With the hide-notification preference set, the service still blocks but shows no
		// foreground notification.
		service = start(R.string.action_activate);
		assertTrue(WhatsappOfflineService.isBlocking(app));
		assertNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void screenOffWithTheAppInFrontGoesHome() {
		inFront("com.whatsapp");
		// Only create() is run, with no start command, so the screen-off reaction must be set up
		// during creation.
		Robolectric.buildService(WhatsappOfflineService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling the main looper delivers the broadcast before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		inFront("com.android.launcher");
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
