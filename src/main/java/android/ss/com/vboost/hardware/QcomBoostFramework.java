/*
 * Loads android.util.BoostFramework by reflection and wraps its perfLockAcquire and
 * perfLockRelease calls on one instance of it. The constructor first runs initFunctions, which
 * fills the shared static Class and Method fields under a class lock. It then builds mPerf, trying
 * a Context constructor first and a no-argument one second. perfLockAcquire and perfLockRelease
 * invoke the cached Methods on mPerf and return -1 when a handle is missing or the call throws.
 * Callers check isLoaded to learn whether the reflection succeeded.
 */
package android.ss.com.vboost.hardware;

import android.content.Context;
import android.ss.com.vboost.utils.DoubleReflector;
import android.ss.com.vboost.utils.LogUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflective access to the Qualcomm android.util.BoostFramework perf lock API.
 */

public class QcomBoostFramework {
    private static final String TAG = "BoostFramework";

    private static final String PERFORMANCE_CLASS = "android.util.BoostFramework";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The class, the load flag and the Method handles are static and shared by every instance;
     * only mPerf and mUxPerf belong to one instance.
     */
    private static Class<?> sPerfClass = null;
    /**
     * Becomes true only after the class and both the acquire and release methods resolve; while it
     * is false, each new instance repeats the reflection.
     */
    private static boolean sIsLoaded = false;
    private Object mPerf = null;
    private Object mUxPerf = null;

    /**
     * initFunctions fills only sAcquireFunc and sReleaseFunc; perfLockAcquire and perfLockRelease
     * skip the reflective call while their handle is null.
     */
    private static Method sAcquireFunc = null;
    private static Method sUXEngineEvents = null;
    private static Method sUXEngineTrigger = null;
    private static Method sIOPStart = null;
    private static Method sIOPStop = null;
    private static Method sUxIOPStart = null;

    private static Method sPerfHintFunc = null;
    private static Method sReleaseFunc = null;
    private static Method sReleaseHandlerFunc = null;
    private static Method sPerfGetPropFunc = null;
    private static Method sFeedbackFunc = null;



    /**
     * Check and set happen under the class monitor, so only one thread runs the reflection and
     * later callers return at once. Any exception leaves sIsLoaded false. sPerfClass can still be
     * set when only a method lookup failed, so the constructor may still build mPerf.
     */
    private void initFunctions() {
        // A non-null PatchProxy result replaces the body of the method; the same hook opens every
        // method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d5d9f1fa07f2ee46dc0a16b3673cb429")
                != null) {
            return;
        }
        synchronized (QcomBoostFramework.class) {
            if (sIsLoaded) {
                return;
            }

            try {
                LogUtil.debug(TAG,  "reflect " + PERFORMANCE_CLASS + " class.");
                sPerfClass = DoubleReflector.getClass(PERFORMANCE_CLASS);

                LogUtil.debug(TAG, "reflect perfLockAcquire method.");
                // The reflected signature is (int, int[]), so the varargs list that
                // perfLockAcquire receives is passed on as a single int[] argument.
                sAcquireFunc = DoubleReflector.getMethod(sPerfClass, "perfLockAcquire",
                        new Class[]{int.class, int[].class});

                LogUtil.debug(TAG, "reflect perfLockRelease method.");
                sReleaseFunc = DoubleReflector.getMethod(sPerfClass, "perfLockRelease", new Class[0]);

                sIsLoaded = true;

                LogUtil.info(TAG, "QcomBoostFramework is loaded.");
          } catch (Exception e) {
                sIsLoaded = false;
                LogUtil.error(TAG, TAG + "() : Exception_1 = " + e);
            }
        }
    }

    /*package*/ boolean isLoaded() {
        return sIsLoaded;
    }

    QcomBoostFramework(Context context) {

        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.videoeditor");

        mPerf = null;
        mUxPerf = null;

        initFunctions();

        try {
            if(sPerfClass != null) {
                mPerf = DoubleReflector.getConstructor(sPerfClass, Context.class).newInstance(context);
            }
        } catch (Exception e) {
            // Runs when the Context constructor is missing or throws. mPerf stays null only if
            // both constructors fail, and the exception that gets logged is the one from the first
            // attempt.
            try {
                mPerf = DoubleReflector.getConstructor(sPerfClass).newInstance();
            } catch(Exception e1) {
                LogUtil.error(TAG, TAG + "() : Exception_3 = " + e);
            }
        }
    }

    /**
     * Acquire performance lock.
     *
     * @param duration  timeout in ms
     * @param list      of perf lock command and params in format [cmd, params]
     * @return int      result of the underlying call, -1 on failure
     */
    int perfLockAcquire(int duration, int... list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(duration), list}, this,
                changeQuickRedirect, false, "b2f8e6e143f2995bd885c65b9f7eb47b");
        if (result != null) {
            return (Integer) result.result;
        }
        // -1 is returned when no acquire handle was resolved, which happens without any log, and
        // also when the invoke throws.
        int ret = -1;
        try {
            if(sAcquireFunc != null) {
                // invoke gets two arguments, the boxed duration and the whole int[]. Its Integer
                // result is unboxed into ret. For example, duration 2000 with a two-element list
                // yields one native call with an array of length 2.
                ret = (Integer) ZeusTransformUtils.preCheckCast(
                    sAcquireFunc.invoke(mPerf, duration, list), Integer.class, "jaldalix.plugin.videoeditor");
                LogUtil.info(TAG, "invoke perfLockAcquire result " + ret + " for " + duration + " with " + Arrays.toString(list));
            }
        } catch(Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
        return ret;
    }

    /**
     * Release performance lock.
     *
     * @return int      result of the underlying call, -1 on failure
     */
    int perfLockRelease() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a1feb6fd0eb4b55e854a31c20017bfa1");
        if (result != null) {
            return (Integer) result.result;
        }
        // As with acquire, -1 means there was no handle or the call threw.
        int ret = -1;
        try {
            // The release call takes no arguments and acts on the mPerf object held by this
            // instance.
            if(sReleaseFunc != null) {
                ret = (Integer) ZeusTransformUtils.preCheckCast(
                    sReleaseFunc.invoke(mPerf), Integer.class, "jaldalix.plugin.videoeditor");
                LogUtil.info(TAG, "invoke perfLockRelease result " + ret);
            }
        } catch(Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
        return ret;
    }
}
