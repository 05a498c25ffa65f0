/* Stand-in for Qualcomm's perf-lock service (a device HAL): it holds one lock at a time and logs each acquire and release. */
package android.util;

import java.util.Arrays;

public class BoostFramework {
    private static final String TAG = "BoostFramework";

    private int handle;
    private boolean locked;

    /** Takes the lock for duration ms with [opcode, value] pairs; returns its handle. */
    public synchronized int perfLockAcquire(int duration, int[] list) {
        locked = true;
        handle++;
        Log.i(TAG, "acquire " + handle + " for " + duration + " ms " + Arrays.toString(list));
        return handle;
    }

    public synchronized int perfLockRelease() {
        Log.i(TAG, "release " + handle + (locked ? "" : " (not held)"));
        locked = false;
        return 0;
    }
}
