/*
 * Measures elapsed nanoseconds between perfIn and the next perfOut through one shared static start
 * time, so overlapping measurements overwrite each other; output appears only at debug level.
 */
package android.ss.com.vboost.utils;

public class PerfUtil {

    private static long inTime;

    private static final String TAG = "PerfUtil";

    public static void perfIn() {
        inTime = System.nanoTime();
        LogUtil.debug(TAG, String.valueOf(inTime));
    }

    public static void perfOut() {
        long cost = System.nanoTime() - inTime;
        LogUtil.debug(TAG, String.valueOf(cost));
    }
}
