/*
 * Robolectric tests for the push path: a RECEIVE broadcast carrying JSON in "message" should start
 * a service under a wake lock, and the test then runs GcmIntentService's onHandleIntent on that
 * intent itself. The tests check the notification built from the JSON, that a repeated msg_id is
 * shown only once, that installed listed packages can suppress a message, and that registration
 * from the main screen happens once.
 */
package gcm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.telsara.offline.MainActivity;
import com.telsara.offline.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * The service is expected to have been started by the receiver, with the wake lock already
	 * held; onHandleIntent is called directly so the work finishes before the assertions.
	 */
	private void push(String json) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", json));
		shadowOf(Looper.getMainLooper()).idle();
		Intent received = shadowOf(app).getNextStartedService();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildIntentService(GcmIntentService.class, received).create().get().onHandleIntent(received);
	}

	@Test
	public void mainScreenRegistersThisInstallOnce() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// setup() starts registration asynchronously, so this polls up to about five seconds for
		// the stored id; the stub's ids begin with the sender id.
		for (int i = 0; i < 100 && !prefs.contains("gcm_registration_id"); i++)
			Thread.sleep(50);
		String id = prefs.getString("gcm_registration_id", null);
		assertTrue(id.startsWith(app.getString(R.string.gcm_sender_id)));

		// The stub makes a fresh random id on each register call, so an unchanged id shows that a
		// second registration did not replace the first.
		push.gcm.lib.GcmHelper.register(app);
		Thread.sleep(300);
		assertEquals(id, prefs.getString("gcm_registration_id", null));
	}

	@Test
	public void messageBecomesANotificationOncePerId() {
		// The message's "action" URL opens an activity at once, "url" becomes the notification's
		// ACTION_VIEW target, and the icon name "facebook" maps to R.drawable.ic_facebook.
		String json = "{\"msg_id\":\"7\",\"title\":\"Hello\",\"message\":\"News\",\"icon\":\"facebook\","
				+ "\"url\":\"https://example.org/news\",\"action\":\"https://example.org/action\"}";
		push(json);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("https://example.org/action", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(1, notifications().size());
		Notification notification = notifications().get(0);
		assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("News", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.ic_facebook, notification.getSmallIcon().getResId());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://example.org/news", open.getDataString());

		// Same msg_id again: the count stays at one, so duplicates are dropped.
		push(json);
		assertEquals(1, notifications().size());
	}

	@Test
	public void anInstalledListedPackageSuppressesTheMessage() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.other.app";
		shadowOf(app.getPackageManager()).installPackage(other);

		// com.other.app is installed and listed, so nothing is shown, yet the wake lock is still
		// released.
		push("{\"msg_id\":\"8\",\"message\":\"Try it\",\"packages\":[\"com.other.app\"]}");
		assertEquals(0, notifications().size());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Listing the app's own package first alongside com.other.app still yields a notification,
		// and a message with no title falls back to app_name.
		push("{\"msg_id\":\"9\",\"message\":\"Try it\",\"packages\":[\"com.telsara.offline\",\"com.other.app\"]}");
		assertEquals(1, notifications().size());
		assertEquals(app.getString(R.string.app_name), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
	}
}
