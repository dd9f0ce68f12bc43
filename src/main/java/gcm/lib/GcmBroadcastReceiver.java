package gcm.lib;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Receives GCM messages and hands them on to GcmIntentService, holding a partial wake lock until
 * the service calls a(intent).
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "gcm.lib.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
    private static int nextId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gcm");
        final Intent service = new Intent(intent)
                .setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName()));
        synchronized (wakeLocks) {
            final int id = nextId++;
            service.putExtra(EXTRA_WAKE_LOCK_ID, id);
            wakeLock.acquire(60000);
            wakeLocks.put(id, wakeLock);
        }
        context.startService(service);
    }

    /**
     * Releases the wake lock taken for this intent in onReceive.
     */
    public static void a(Intent intent) {
        final int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        synchronized (wakeLocks) {
            final PowerManager.WakeLock wakeLock = wakeLocks.get(id);
            if (wakeLock != null) {
                wakeLock.release();
                wakeLocks.remove(id);
            }
        }
    }
}
