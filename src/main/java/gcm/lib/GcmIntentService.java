/*
 * Handles incoming push messages. The JSON in the "message" extra is parsed into instance fields,
 * and the message is dropped if another listed package is installed or its msg_id was seen before.
 * Otherwise an optional intent URI is launched and a notification is posted. Fields are reset for
 * every message because an IntentService handles its intents one at a time with the same instance.
 * showNotification takes icon, vibrate and sound from those fields, and both normal exits call
 * completeWakefulIntent.
 */
package gcm.lib;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 *
 * This class displays an icon in the notification bar with a pending intent to a web page.
 */
public class GcmIntentService extends IntentService {
    /**
     * Vibration timings in ms, alternating wait and buzz: wait 500, buzz 500, wait 1000, buzz
     * 1000, wait 500, buzz 500.
     */
    private static long[] vibratePattern = {500, 500, 1000, 1000, 500, 500};

    // Message contents
    private String title = null;
    private String url = null;
    private String sound = null;
    private String icon = null;
    /**
     * vibrate and notify use 1 for on; any other number turns the feature off.
     */
    private int vibrate = 1;
    private int notify = 1;
    private String action = null;
    private JSONArray packages = null;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The message type must be read from the intent received
        // in the BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Only messages of type "gcm" that carry extras are processed; anything else goes straight
        // to completeWakefulIntent.
        if (!extras.isEmpty() && !"send_error".equals(messageType)
                && !"deleted_messages".equals(messageType)
                && "gcm".equals(messageType)) {

            String messageStr = "";
            String msgId = null;

            try {
                extras = intent.getExtras();
                messageStr = extras.getString("message");
                // Reset every field so that values from an earlier message cannot carry into this
                // one when the JSON omits a key.
                title = url = sound = icon = action = null;
                packages = null;
                vibrate = notify = 1;

                // If the payload is not valid JSON, the catch keeps the raw text as messageStr
                // with the reset defaults. msgId then stays null, so the dedup key becomes
                // "gcm_cache_null".
                final JSONObject jsonObj = new JSONObject(messageStr);
                // A message without msg_id uses "0", so all such messages share one dedup key and
                // only the first is shown.
                msgId = jsonObj.optString("msg_id", "0");
                title = jsonObj.optString("title");
                url = jsonObj.optString("url");
                // A nested "message" field replaces the body. Without it, the whole JSON string
                // stays as the body.
                if (jsonObj.has("message")) {
                    messageStr = jsonObj.getString("message");
                }
                // With null as the fallback, absent keys stay null and the later TextUtils.isEmpty
                // checks skip them. optString("title") and optString("url") give empty strings
                // instead.
                sound = jsonObj.optString("sound", null);
                icon = jsonObj.optString("icon", null);
                vibrate = jsonObj.optInt("vibrate", 1);
                notify = jsonObj.optInt("notify", 1);
                action = jsonObj.optString("action", null);
                packages = jsonObj.optJSONArray("packages");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first listed package that decides wins. Reaching this app's own name stops the
            // scan and the message is shown, while an earlier installed package drops it. For
            // example, with ["x", own], the message is dropped if x is installed and shown if it
            // is not. A list with no installed package and no own name is also shown.
            if (packages != null) {
                for (int i = 0; i < packages.length(); i++) {
                    try {
                        String pkg = packages.getString(i);
                        if (getPackageName().equalsIgnoreCase(pkg)) {
                            break;
                        } else {
                            PackageManager pm = getPackageManager();
                            try {
                                // getPackageInfo succeeds only for an installed package.
                                // NameNotFoundException means it is absent, and the scan moves on.
                                pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                                // Needed on this early return because the call at the end of the
                                // method is skipped.
                                GcmBroadcastReceiver.completeWakefulIntent(intent);
                                return;
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // only show one time
            boolean isOld = false;
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The key is written on first sight and not removed here, so a redelivered message
            // with the same msg_id is ignored before any action runs.
            final String keyMsg = "gcm_cache_" + msgId;
            if (preferences.contains(keyMsg)) {
                isOld = true;
            } else {
                preferences.edit().putString(keyMsg, msgId).commit();
            }

            if (!isOld) {
                if (!TextUtils.isEmpty(action)) {
                    try {
                        // The action is an intent: URI. Clearing the component and selector and
                        // adding BROWSABLE limits it to activities that accept browsable implicit
                        // intents. setFlags(0) drops any flags carried in the URI before adding
                        // NEW_TASK, which starting an activity from a service requires.
                        final Intent actionIntent = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
                        actionIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        actionIntent.setComponent(null);
                        actionIntent.setSelector(null);
                        actionIntent.setFlags(0);
                        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(actionIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The action runs even without a body or with notify off, but the notification
                // needs both a body and notify == 1.
                if (!TextUtils.isEmpty(messageStr)) {
                    if (notify == 1) {
                        showNotification(this, title, messageStr, url);
                    }
                }
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Put message on notification bar, and vibrate if needed.
     *
     * @param context
     * @param title   in notification bar
     * @param message in notification bar
     * @param url     open on notification click
     */
    @SuppressWarnings("deprecation")
    private void showNotification(Context context, String title, String message, String url) {
        // Get a reference to the NotificationManager:
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);

        // Use default title if none
        if (TextUtils.isEmpty(title)) {
            // Only empty titles fall back, here to the app name through GcmStringIds.app_name.
            title = context.getString(GcmStringIds.app_name);
        }

        PackageManager pkgManager = null;
        final String packageName = context.getApplicationContext()
                .getPackageName();
        Intent defaultIntent = null;
        int smallIconId = 0;

        // On failure, smallIconId stays 0 and defaultIntent stays null, so there is no app-icon
        // fallback and a click can only open the url.
        try {
            pkgManager = context.getApplicationContext().getPackageManager();
            final ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, 0);
            smallIconId = appInfo.icon;
            defaultIntent = pkgManager.getLaunchIntentForPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        notification.setAutoCancel(true);
        notification.setLights(Color.GREEN, 500, 500);

        // Known icon names select a bundled drawable, case-insensitively. Any other name, or no
        // name, uses the app icon when one was found.
        if (!TextUtils.isEmpty(icon)) {
            if (icon.equalsIgnoreCase("facebook")) {
                notification.setSmallIcon(GcmDrawableIds.ic_facebook);
            } else if (icon.equalsIgnoreCase("instagram")) {
                notification.setSmallIcon(GcmDrawableIds.ic_instagram);
            } else if (icon.equalsIgnoreCase("line")) {
                notification.setSmallIcon(GcmDrawableIds.ic_line);
            } else if (icon.equalsIgnoreCase("twitter")) {
                notification.setSmallIcon(GcmDrawableIds.ic_twitter);
            } else if (icon.equalsIgnoreCase("whatsapp")) {
                notification.setSmallIcon(GcmDrawableIds.ic_whatsapp);
            } else {
                if (smallIconId != 0) {
                    notification.setSmallIcon(smallIconId);
                }
            }
        } else {
            if (smallIconId != 0) {
                notification.setSmallIcon(smallIconId);
            }
        }

        if (!TextUtils.isEmpty(title)) {
            notification.setContentTitle(title);
        }
        notification.setTicker(message);
        notification.setContentText(message);

        if (vibrate == 1) {
            notification.setVibrate(vibratePattern);
        }

        if (!TextUtils.isEmpty(sound)) {
            Uri soundUri = null;
            // getIdentifier returns 0 when no raw resource has that name. A found name gives an
            // android.resource URI built from the numeric id, while "sound_default" or an unknown
            // name gives the default notification sound.
            int soundId = getResources().getIdentifier(sound, "raw", getPackageName());
            if (soundId != 0 && !sound.equalsIgnoreCase("sound_default")) {
                try {
                    soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundId);
                } catch (Exception e) {
                }
            } else {
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            notification.setSound(soundUri);
        }

        Uri uriUrl = null;
        // Uri.parse throws on null, and the catch leaves uriUrl null. An empty url still parses
        // but fails the isEmpty test below.
        try {
            uriUrl = Uri.parse(url);
        } catch (Exception e) {
        }

        PendingIntent pendingIntent = null;
        // Click target: the url in a VIEW intent if present, else the app's launch intent with
        // CLEAR_TOP, else no content intent.
        if (!TextUtils.isEmpty(url) && uriUrl != null) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
            pendingIntent = PendingIntent.getActivity(context, 0, webIntent, 0);
        } else if (defaultIntent != null) {
            defaultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, 0, defaultIntent, 0);
        }

        if (pendingIntent != null) {
            notification.setContentIntent(pendingIntent);
        }

        Notification notif = notification.build();

        // add led
        notif.flags |= Notification.FLAG_SHOW_LIGHTS;

        // These fields are set after build and override the 500/500 timing given to setLights,
        // changing the off time.
        notif.ledARGB = Color.GREEN;
        notif.ledOnMS = 500; /* Durasi nyala led: 0.5 detik */
        notif.ledOffMS = 1000; /* Durasi mati led: 1 detik */

        // The id is the current time in ms truncated to int, so each notification gets its own
        // slot instead of replacing the previous one, unless two are posted in the same
        // millisecond.
        notificationManager.notify((int) System.currentTimeMillis(), notif);
    }
}
