/*
 * Wraps a vendor performance class found by reflection behind package-level calls that take plain
 * int handles and commands. The first constructor resolves the class and its methods into static
 * fields under a class lock, and sets sIsLoaded only when every lookup succeeds. Each instance
 * then builds its own wrapper object, trying a Context constructor first and falling back to a
 * no-argument one. Each call method checks that its Method is non-null, invokes it on mPerf, and
 * catches and logs any exception. Failures therefore surface as -1 returns or silent no-ops rather
 * than as thrown errors.
 */
package android.ss.com.vboost.hardware;

import android.content.Context;
import android.ss.com.vboost.utils.DoubleReflector;
import android.ss.com.vboost.utils.LogUtil;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.reflect.Method;

public class MTKPerfService {
    private static final String TAG = "MTKPerfService";

    // Class name that provide performance service
    private static final String PERFORMANCE_CLASS = "com.mediatek.perfservice.PerfServiceWrapper";

    // Check whether PerfService is loaded
    private static boolean sIsLoaded = false;

    // PerfService instance
    private Object mPerf = null;

    /**
     * Resolved once and cached for all instances. Each stays null if lookup never reached it.
     */
    private static Class<?> sPerfClass = null;
    private static Method sUserCapabilityFunc = null;
    private static Method sUserRegScnFunc = null;
    private static Method sUserRegScnConfigFunc = null;
    private static Method sUserEnableFunc = null;
    private static Method sUserEnableTimeoutMsFunc = null;
    private static Method sUserDisableFunc = null;
    private static Method sUserUnregFunc = null;


    /**
     * Passed unchanged as the cmd argument of userRegScnConfig.
     */
    public final static int CMD_SET_CPU_CORE_MIN = 0;
    public final static int CMD_SET_CPU_CORE_MAX = 1;
    public final static int CMD_SET_CPU_CORE_BIG_LITTLE_MIN = 2;
    public final static int CMD_SET_CPU_CORE_BIG_LITTLE_MAX = 3;
    public final static int CMD_SET_CPU_FREQ_MIN = 4;
    public final static int CMD_SET_CPU_FREQ_MAX = 5;
    public final static int CMD_SET_CPU_FREQ_BIG_LITTLE_MIN = 6;
    public final static int CMD_SET_CPU_FREQ_BIG_LITTLE_MAX = 7;
    public final static int CMD_SET_GPU_FREQ_MIN = 8;
    public final static int CMD_SET_GPU_FREQ_MAX = 9;
    public final static int CMD_SET_VCORE = 10;
    public final static int CMD_SET_SCREEN_OFF_STATE = 11;

    public final static int CMD_SET_CPUFREQ_HISPEED_FREQ = 12;
    public final static int CMD_SET_CPUFREQ_MIN_SAMPLE_TIME = 13;
    public final static int CMD_SET_CPUFREQ_ABOVE_HISPEED_DELAY = 14;
    public final static int CMD_SET_CLUSTER_CPU_CORE_MIN = 15;

    public final static int CMD_SET_CLUSTER_CPU_CORE_MAX = 16;
    public final static int CMD_SET_CLUSTER_CPU_FREQ_MIN = 17;

    public final static int CMD_SET_CLUSTER_CPU_FREQ_MAX = 18;
    public final static int CMD_SET_ROOT_CLUSTER = 19;

    public final static int CMD_SET_CPU_UP_THRESHOLD = 20;
    public final static int CMD_SET_CPU_DOWN_THRESHOLD = 21;
    public final static int CMD_SET_PERF_INDEX = 22;
    public final static int CMD_SET_NORMALIZED_PERF_INDEX = 23;

    /**
     * Get the maximum frequency level of CPU
     */
    public final static int CMD_GET_CPU_FREQ_LEVEL_COUNT = 0;
    /**
     * Get the maximum frequency level of CPU Little
     */
    public final static int CMD_GET_CPU_FREQ_LITTLE_LEVEL_COUNT = 1;
    /**
     * Get the maximum frequency level of CPU Big
     */
    public final static int CMD_GET_CPU_FREQ_BIG_LEVEL_COUNT = 2;
    /**
     * Get the maximum frequency level of GPU
     */
    public final static int CMD_GET_GPU_FREQ_LEVEL_COUNT = 3;

    /**
     * The package-private constructor limits creation to this package, such as
     * MTKPerfInterface.init.
     */
    MTKPerfService(Context context) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context,Context.class,"jaldalix.plugin.videoeditor");
        mPerf = null;
        // Must run before instance creation, because it is what sets sPerfClass.
        initFunctions();
        try {
            // When class lookup failed, sPerfClass is null and mPerf stays null.
            if (sPerfClass != null) {
                mPerf = DoubleReflector.getConstructor(sPerfClass, Context.class).newInstance(context);
            }
        } catch (Exception e) {
            // The no-argument constructor is tried only when the Context constructor throws. If
            // both fail, mPerf stays null and the first exception is logged.
            try {
                mPerf = DoubleReflector.getConstructor(sPerfClass).newInstance();
            } catch (Exception e1) {
                LogUtil.error(TAG, "MTKPerfService() : Exception_4 = " + e);
            }
        }
    }

    private void initFunctions() {
        // The class lock keeps concurrent constructors from resolving the methods twice or seeing
        // a half-set sIsLoaded.
        synchronized (MTKPerfService.class) {
            // After a failed load, the next constructor tries the whole lookup again.
            if (!sIsLoaded) {
                try {
                    LogUtil.debug(TAG, "reflect " + PERFORMANCE_CLASS + " class.");
                    // If a later lookup throws, fields resolved before it stay set. For example,
                    // if userEnable is missing, the capability, register and config methods remain
                    // callable while sIsLoaded is false.
                    sPerfClass = DoubleReflector.getClass(PERFORMANCE_CLASS);
                    LogUtil.debug(TAG, "reflect userGetCapability method.");
                    sUserCapabilityFunc = DoubleReflector.getMethod(sPerfClass,
                            "userGetCapability",
                            int.class);
                    LogUtil.debug(TAG, "reflect userRegScn method.");
                    sUserRegScnFunc = DoubleReflector.getMethod(sPerfClass,
                            "userRegScn");
                    LogUtil.debug(TAG, "reflect userRegScnConfig method.");
                    sUserRegScnConfigFunc = DoubleReflector.getMethod(sPerfClass,
                            "userRegScnConfig",
                            int.class,
                            int.class,
                            int.class,
                            int.class,
                            int.class,
                            int.class);
                    LogUtil.debug(TAG, "reflect userEnable method.");
                    sUserEnableFunc = DoubleReflector.getMethod(sPerfClass,
                            "userEnable",
                            int.class);
                    LogUtil.debug(TAG, "reflect userEnableTimeoutMs method.");
                    sUserEnableTimeoutMsFunc = DoubleReflector.getMethod(sPerfClass,
                            "userEnableTimeoutMs",
                            int.class,
                            int.class);
                    LogUtil.debug(TAG, "reflect userDisable method.");
                    sUserDisableFunc = DoubleReflector.getMethod(sPerfClass,
                            "userDisable",
                            int.class);
                    LogUtil.debug(TAG, "reflect userUnreg method.");
                    sUserUnregFunc = DoubleReflector.getMethod(sPerfClass,
                            "userUnreg",
                            int.class);

                    // Reached only after all seven methods resolve.
                    sIsLoaded = true;
                    LogUtil.info(TAG, "MTKPerfService is loaded.");
                } catch (Exception e) {
                    sIsLoaded = false;
                    LogUtil.error(TAG, "PerfService() : Exception_1 = " + e);
                }
            }
        }
    }

    /**
     * Reports the class-wide load result, not whether this instance's mPerf was created.
     */
    boolean isLoaded() {
        return sIsLoaded;
    }

    void userUnreg(int handle) {
        try {
            if (sUserUnregFunc != null) {
                sUserUnregFunc.invoke(mPerf, handle);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
    }

    /**
     * Get the maximum frequency level count.
     */
    int userGetCapability(int cmd) {
        // Stays -1 when the method is unresolved or the call throws.
        int ret = -1;  // -1 means invalid
        try {
            if (sUserCapabilityFunc != null) {
                // The result is checked with preCheckCast and then unboxed. A null result makes
                // the unboxing throw, which the catch turns into -1.
                ret = (int) ZeusTransformUtils.preCheckCast(sUserCapabilityFunc.invoke(mPerf, cmd), Integer.class,"jaldalix.plugin.videoeditor");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
        return ret;
    }

    /**
     * Registers a given scenario handle.
     */
    int userRegScn() {
        // MTKPerfInterface compares this -1 with its PERFHANDLE_ERROR_CODE to detect failure.
        int ret = -1;  // -1 means invalid handle
        try {
            if (sUserRegScnFunc != null) {
                ret = (int) ZeusTransformUtils.preCheckCast(sUserRegScnFunc.invoke(mPerf), Integer.class,"jaldalix.plugin.videoeditor");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
        return ret;
    }

    /**
     * Registers a given boost cmd.
     */
    void userRegScnConfig(int handle, int cmd, int param_1, int param_2, int param_3, int param_4) {
        try {
            if (sUserRegScnConfigFunc != null) {
                // The handle, the command and four parameters go in that order. Callers pass -1 in
                // the slots a command does not use.
                sUserRegScnConfigFunc.invoke(mPerf, handle, cmd, param_1, param_2, param_3,
                        param_4);

                // Logged only when the invoke returns normally.
                LogUtil.info(TAG, "invoke userRegScnConfig with " +
                        "handle " + handle + " and cmd " + cmd);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
    }

    /**
     * Enables a given boost handle.
     */
    public void userEnable(int handle) {
        try {
            if (sUserEnableFunc != null) {
                sUserEnableFunc.invoke(mPerf, handle);
                LogUtil.info(TAG, "invoke userEnable with handle " + handle);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
    }

    /**
     * Enables a given boost handle for a specified timeout period, in milliseconds.
     */
    void userEnableTimeoutMs(int handle, int timeout_ms) {
        try {
            if (sUserEnableTimeoutMsFunc != null) {
                // The timeout is in milliseconds, as given by the caller after its narrowing cast.
                sUserEnableTimeoutMsFunc.invoke(mPerf, handle, timeout_ms);
                LogUtil.info(TAG, "invoke userEnableTimeoutMs with " +
                        "handle " + handle + " and timeout " + timeout_ms);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
    }

    /**
     * Disables the boost of a given handle.
     */
    void userDisable(int handle) {
        try {
            if (sUserDisableFunc != null) {
                // Only turns off the scenario; MTKPerfInterface calls userUnreg after this to free
                // the handle.
                sUserDisableFunc.invoke(mPerf, handle);
                LogUtil.info(TAG, "invoke userDisable with handle " + handle);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception " + e);
        }
    }

}
