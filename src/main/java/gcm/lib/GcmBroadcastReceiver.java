package gcm.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands them on to GcmIntentService, holding a partial wake lock until
 * the service calls completeWakefulIntent(intent).
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copies the incoming intent with its extras and points it at GcmIntentService in this
        // package, so the message data reaches the service.
        final Intent service = new Intent(intent)
                .setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName()));
        // Takes the wake lock before the service starts.
        startWakefulService(context, service);
    }
}
