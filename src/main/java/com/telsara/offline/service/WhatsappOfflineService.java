/*
 * A started, unbound service that drives the blocking. onCreate schedules BlockCheckTask every 500
 * ms and registers ScreenOffReceiver. onStartCommand turns the action forwarded by ActionReceiver
 * into the stored blocking flag and an optional foreground notification. The flag lives in default
 * shared preferences, which BlockCheckTask rereads on each tick, so the static helpers can change
 * it from any context. The package-private fields are shared state that BlockCheckTask reads and
 * writes, and onDestroy stops the timer and unregisters the receiver.
 */
package com.telsara.offline.service;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.IntentCompat;
import android.util.Log;
import android.util.TypedValue;

import com.telsara.offline.MainActivity;
import com.telsara.offline.R;

import java.util.List;
import java.util.Timer;

public class WhatsappOfflineService extends Service {

    private Handler handler;
    private Timer timer;
    private int iconSizePx;
    private boolean running = false;
    protected boolean blocking = false;
    private PowerManager powerManager;
    /**
     * Partial wake lock created in onCreate. BlockCheckTask acquires it while WhatsApp is on top
     * and releases it otherwise.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * In-memory copy of the "alreadyBlocked" preference: true once the network has been cut while
     * WhatsApp is on top.
     */
    boolean alreadyBlocked;
    ConnectivityManager connectivityManager;
    /**
     * networkState holds the bitmask of networks to restore (1 for mobile, 2 for Wi-Fi), as saved
     * under the "reconnect" preference.
     */
    int networkState, tickCount = 0;
    /**
     * Built by the field initialiser, so it already refers to this instance before onCreate runs.
     * It is registered and unregistered on the application context.
     */
    BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler();

        // Converts 40 dp to pixels for the current screen density; for example, a density of 2.0
        // gives 80 px.
        iconSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "lock");

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        final BlockCheckTask task = new BlockCheckTask(this);
        timer = new Timer();
        // The first run happens immediately, then every 500 ms on the Timer's own background
        // thread rather than the main thread.
        timer.schedule(task, 0, 500);

        // Register events
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen-off broadcasts are delivered only to receivers registered at runtime, which is
        // why this is done in code.
        getApplicationContext().registerReceiver(screenOffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further BlockCheckTask runs; a run already in progress still finishes.
        timer.cancel();

        try {
            // Any failure, such as the receiver not being registered, is ignored so that
            // destruction continues.
            getApplicationContext().unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Tapping the notification opens MainActivity. FLAG_CANCEL_CURRENT replaces any
            // earlier PendingIntent with the same request code.
            Intent notificationIntent = IntentCompat.makeMainActivity(
                    new ComponentName(getApplicationContext(), MainActivity.class));

            final PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentIntent(pendingIntent);

            // A null intent (as on a sticky restart) or a missing extra makes this throw. The
            // outer catch logs it, and START_STICKY is still returned.
            final String action = intent.getStringExtra("extraAction");
            // Actions are matched case-insensitively against the resource strings. Anything else
            // is logged and leaves the flag and the notification untouched.
            if (action.equalsIgnoreCase(getString(R.string.action_activate))) {
                builder.setSmallIcon(R.drawable.icon_on);
                builder.setContentTitle(getString(R.string.state_on_title));
                WhatsappOfflineService.setBlocking(this, true);
            } else if (action.equalsIgnoreCase(getString(R.string.action_deactivate))) {
                builder.setSmallIcon(R.drawable.icon_off);
                builder.setContentTitle(getString(R.string.state_off_title));
                WhatsappOfflineService.setBlocking(this, false);
            } else {
                Log.e("", "Unrecognized action: " + action);
                return START_STICKY;
            }
            builder.setContentText(getString(R.string.change_state_hint));

            if (!PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean(getString(R.string.preference_hide_notif), false)) {
                // The fixed id means each activate or deactivate replaces the same ongoing
                // notification with the new icon and title. When the hide preference is set, the
                // service is not put into the foreground at all.
                startForeground(-98765, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    /**
     * Check if the blocking is currently active
     *
     * @param context
     */
    public static boolean isBlocking(Context context) {
        // Reads the same "prefBlocking" key that setBlocking writes, and gives false until it has
        // been set.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefBlocking", false);
    }

    public static void setBlocking(Context context, boolean blocking) {
        // commit writes synchronously, so the next BlockCheckTask tick sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("prefBlocking", blocking).commit();
    }

    /**
     * Check if another app is in the foreground.
     *
     * @param context
     * @param packageName
     */
    public static boolean isOtherAppForeground(Context context,
                                               String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        // Only the top task is requested. The result is true only when that task exists and its
        // top activity belongs to a different package, so an empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        return !tasks.isEmpty()
                && !tasks.get(0).topActivity.getPackageName().equals(
                packageName);
    }

    public static void activate(Context context) {
        // Stores the flag under the key from R.string.pref_blocking, then broadcasts the activate
        // action restricted by setPackage to this app's own receivers.
        final Intent intent = new Intent(context.getString(R.string.action_activate));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_blocking), true).commit();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void deactivate(Context context) {
        // Mirrors activate, storing false and broadcasting the deactivate action.
        final Intent intent = new Intent(context.getString(R.string.action_deactivate));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_blocking), false).commit();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
