/*
 * Wraps android.util.Log with a process-wide level threshold: each public method emits only when
 * its level is at or above the current threshold, under a tag prefixed with vboost. The threshold
 * starts at ERROR because the debug switch is false, and setLogLevel can change it at runtime.
 */
package android.ss.com.vboost.utils;

import android.util.Log;

public class LogUtil {

    /**
     * These values equal the android.util.Log priority constants, so callers can pass Log.INFO and
     * similar to setLogLevel.
     */
    private static final int VERBOSE = 2;
    private static final int DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;

    private final static String PRE_TAG = "vboost";

    private static final boolean LOG_DEBUG = false;

    // 开发版本上打印日志级别
    private static final boolean DEVELOP_DEBUG = LOG_DEBUG;
    /**
     * Despite the name, this is a minimum: a lower value lets more levels through, so 4 enables
     * info, warn and error. Being volatile, a change from one thread is seen by the others.
     */
    private static volatile int MAX_LOG_LEVEL = DEVELOP_DEBUG ? VERBOSE : ERROR;

    private static boolean isLoggable(int logLevel) {
        return logLevel >= MAX_LOG_LEVEL;
    }

    public static void setLogLevel(int level) {
        MAX_LOG_LEVEL = level;
    }

    public static void verbose(String tag, String msg) {
        if (isLoggable(VERBOSE)) {
            Log.v(PRE_TAG, getMsgFormat(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isLoggable(DEBUG)) {
            Log.d(PRE_TAG + ":" + tag, getMsgFormat(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (isLoggable(INFO)) {
            Log.i(PRE_TAG + ":" + tag, getMsgFormat(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(WARN)) {
            Log.w(PRE_TAG + ":" + tag, getMsgFormat(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(ERROR)) {
            Log.e(PRE_TAG + ":" + tag, getMsgFormat(msg));
        }
    }

    /**
     * Walks the current stack and returns a location string for the first frame that is not
     * native, not in Thread and not in LogUtil, which is the code that called the logger; returns
     * null if there is no such frame.
     */
    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }

            return "[ Thread:" + Thread.currentThread().getName() + ", at " +
                    st.getClassName() +  "." + st.getMethodName()
                    + "(" + st.getFileName() + ":" + st.getLineNumber() + ")" + " ]";
        }

        return null;
    }

    private static String getMsgFormat(String msg) {
        return msg;
    }
}
