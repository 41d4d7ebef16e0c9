/*
 * Stand-in for the Android support library's WakefulBroadcastReceiver (com.android.support:support-v4):
 * starts a service under a partial wake lock, which the service releases with completeWakefulIntent.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Keeps each started service's timed wake lock in a shared map, under an id stored in its intent.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final String cEXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";

    private static final SparseArray<PowerManager.WakeLock> cActiveWakeLocks = new SparseArray<PowerManager.WakeLock>();

    private static int cNextId = 1;

    public static ComponentName startWakefulService(Context pContext, Intent pIntent) {
        synchronized (cActiveWakeLocks) {
            // Unlike the support library, this counter never wraps back to 1 after overflow.
            int tId = cNextId++;
            pIntent.putExtra(cEXTRA_WAKE_LOCK_ID, tId);
            ComponentName tComponent = pContext.startService(pIntent);
            if (tComponent == null) {
                return null;
            }
            PowerManager tPowerManager = (PowerManager) pContext.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock tWakeLock = tPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + tComponent.flattenToShortString());
            tWakeLock.setReferenceCounted(false);
            tWakeLock.acquire(60 * 1000);
            cActiveWakeLocks.put(tId, tWakeLock);
            return tComponent;
        }
    }

    public static boolean completeWakefulIntent(Intent pIntent) {
        int tId = pIntent.getIntExtra(cEXTRA_WAKE_LOCK_ID, 0);
        if (tId == 0) {
            return false;
        }
        synchronized (cActiveWakeLocks) {
            PowerManager.WakeLock tWakeLock = cActiveWakeLocks.get(tId);
            if (tWakeLock == null) {
                return true;
            }
            tWakeLock.release();
            cActiveWakeLocks.remove(tId);
            return true;
        }
    }
}
