/*
 * Holds one process-wide partial wake lock in a static field. acquireCpuWakeLock takes it and
 * releaseCpuLock frees it, and both are synchronized on the class so that concurrent calls see one
 * lock.
 */
package com.fenleren.hybridlib.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while a push is handled. The lock lives in a static field between acquire
 * and release.
 */
public class WakeLockUtils {

    private static final String TAG = "hybridlib:push";

    private static PowerManager.WakeLock cpuWakeLock;

    /**
     * Takes the lock unless it is already held. Needs the WAKE_LOCK permission.
     */
    public static synchronized void acquireCpuWakeLock(Context context) {
        // A lock that is already held is kept, so repeated acquires hold one lock, and a single
        // release frees it.
        if (cpuWakeLock != null && cpuWakeLock.isHeld()) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        // acquire without a timeout holds the CPU until releaseCpuLock runs.
        cpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        cpuWakeLock.acquire();
    }

    /**
     * Releases the lock taken by acquireCpuWakeLock, if any.
     */
    public static synchronized void releaseCpuLock() {
        if (cpuWakeLock != null) {
            if (cpuWakeLock.isHeld()) {
                cpuWakeLock.release();
            }
            // The field is cleared even when the lock was no longer held, so the next acquire
            // builds a fresh lock.
            cpuWakeLock = null;
        }
    }
}
