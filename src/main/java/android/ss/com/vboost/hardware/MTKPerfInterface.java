/*
 * Raises device performance limits for a limited time through the reflective MTKPerfService
 * wrapper, holding at most one performance scenario handle at a time. init creates one shared
 * service object, reads the GPU level count, registers a first scenario and records the core count
 * and the core maximum frequencies. Each tryBoost variant then releases the current scenario,
 * registers a new handle, sends its set of config commands and enables the handle with a timeout.
 * The service, the current handle and the frequencies are static, so every instance shares them.
 * Until init has created the service, each boost does nothing.
 */
package android.ss.com.vboost.hardware;

import android.content.Context;
import android.ss.com.vboost.utils.LogUtil;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MTKPerfInterface implements HardwareCapabilityInterface {
    private static final String TAG = "MTKPerfInterface";
    /**
     * Fills the unused parameter slots of userRegScnConfig, which always takes four parameters
     * whatever the command needs.
     */
    private static final int PARAM_DEFAULT_VALUE = -1;
    /**
     * 30 * 1000 = 30000 ms, the enable timeout used by tryBoost() when no timeout is given.
     */
    private static final int MAX_TIMEOUT = 30 * 1000;

    public static final int VCORE_POWERSAVE = 1;
    public static final int VCORE_DEFAULT = 0;
    public static final int VCORE_PERF = 3;

    public static final int VCORE_DEFAULT_2 = 2;
    /**
     * Shared by all instances. Once set, it is never cleared, so only the first init call can
     * create it.
     */
    private static MTKPerfService sPerfBoost = null;
    /**
     * -1 means no scenario is held. userDisableIfNeed relies on this to skip disabling and
     * unregistering.
     */
    private static int sCurPerfHandle = -1;

    // init parameters
    private static int sMaxCpuFreqLevel = 1000;
    /**
     * Passed as the minimum GPU frequency in tryBoostGpu. It keeps 10 until init runs, and becomes
     * -1 if the capability query fails.
     */
    private static int sMaxGpuFreqLevel = 10;
    private static boolean useOldPerfService = false;


    /**
     * These defaults stay in use unless init reaches initCoreAndFreq, which runs only after a
     * handle is registered.
     */
    private static int sCoreNum = 8;
    private static int sBigMaxFreq = 2000000;
    private static int sLittleMaxFreq = 1500000;
    private static final int PERFHANDLE_ERROR_CODE = -1;

    private ScheduledExecutorService executor = null;

    @Override
    public boolean init(Context context) {
        // The context passes through ZeusTransformUtils.wrapperContextForParams before the service
        // is built with it.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");

        // A later call finds the service already set and returns false, even when the first call
        // succeeded.
        if (sPerfBoost == null) {
            sPerfBoost = new MTKPerfService(context);

            // If reflection failed, init returns false but sPerfBoost stays set, so no later init
            // call retries.
            if (sPerfBoost.isLoaded()) {
                // userGetCapability returns -1 when the query fails, and that value is stored
                // as-is.
                sMaxCpuFreqLevel = sPerfBoost.userGetCapability(MTKPerfService.CMD_GET_CPU_FREQ_LEVEL_COUNT);
                sMaxGpuFreqLevel = sPerfBoost.userGetCapability(MTKPerfService.CMD_GET_GPU_FREQ_LEVEL_COUNT);

                // Registering a scenario here checks that the service actually hands out handles.
                // The handle is kept as the current one, so the next boost gives it back first.
                sCurPerfHandle = sPerfBoost.userRegScn();
                // On failure sCurPerfHandle is already -1, so release and the next boost have
                // nothing to give back.
                if (PERFHANDLE_ERROR_CODE == sCurPerfHandle) {
                    LogUtil.warn(TAG, "it not support PerfService!");
                    return false;
                }
                initCoreAndFreq();
                LogUtil.info(TAG, "MTKPerfInterface init.");
                return true;
            }

        }
        return false;
    }

    /**
     * Reads core 0's maximum frequency as the little-core value and core 6's as the big-core
     * value. For example, on an 8-core device cores 6 and 7 count as big.
     */
    private void initCoreAndFreq() {
        sCoreNum = HardwarePlatformUtils.getCoreNum();
        sLittleMaxFreq = HardwarePlatformUtils.getCoreMaxFreq(0);
        sBigMaxFreq = HardwarePlatformUtils.getCoreMaxFreq(6);
    }

    private boolean isPerfServiceWork() {

        int big_max_freq = HardwarePlatformUtils.getCoreMaxFreq(6);
        int handle = sPerfBoost.userRegScn();
        if (handle == PERFHANDLE_ERROR_CODE) {
            LogUtil.error(TAG, "sPerfBoost userRegScn failed!");
            return false;
        }
        sPerfBoost.userRegScnConfig(handle,
                MTKPerfService.CMD_SET_CPU_FREQ_MIN,
                big_max_freq,
                0,
                0,
                0);

        sPerfBoost.userEnableTimeoutMs(handle, 2 * 1000);

        executor.schedule(new Runnable() {
            @Override
            public void run() {
                sPerfBoost.userUnreg(handle);
            }
        }, 2 * 1000, TimeUnit.MILLISECONDS);

        int big_current_freq = HardwarePlatformUtils.getCpuCurrentFreq(0);
        LogUtil.debug(TAG, "max:" + big_max_freq + " cur:" + big_current_freq);
        if (big_current_freq == big_max_freq) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each boost first disables and unregisters the previous scenario and then registers a fresh
     * one. When registration returns -1, no configuration is sent and no scenario is left.
     */
    @Override
    public void tryBoost() {
        // Frees the previous handle first, so repeated boosts do not pile up registered scenarios.
        userDisableIfNeed();
        if (sPerfBoost != null) {
            sCurPerfHandle = sPerfBoost.userRegScn();
            if (PERFHANDLE_ERROR_CODE != sCurPerfHandle) {
                LogUtil.debug(TAG, "try boost");
                // A full boost sets the vcore level to VCORE_PERF (3) and allows all sCoreNum
                // cores. It raises the minimum CPU frequency to the big-core maximum, sets the big
                // and little minimums to their maximums, and sets the normalized performance index
                // to 1000.
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_VCORE, VCORE_PERF, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_CPU_CORE_MAX, sCoreNum, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_CPU_FREQ_MIN, sBigMaxFreq, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle,
                        MTKPerfService.CMD_SET_CPU_FREQ_BIG_LITTLE_MIN, sBigMaxFreq, sLittleMaxFreq, PARAM_DEFAULT_VALUE,
                        PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_NORMALIZED_PERF_INDEX, 1000, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                // The handle stays registered after the timeout until the next boost or release
                // unregisters it.
                sPerfBoost.userEnableTimeoutMs(sCurPerfHandle, MAX_TIMEOUT);
            }
        }
    }

    @Override
    public void tryBoost(long timeout) {
        userDisableIfNeed();
        if (sPerfBoost != null) {
            sCurPerfHandle = sPerfBoost.userRegScn();
            if (PERFHANDLE_ERROR_CODE != sCurPerfHandle) {
                LogUtil.debug(TAG, "try boost timeout " + timeout);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_VCORE, VCORE_PERF, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_CPU_CORE_MAX, sCoreNum, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_CPU_FREQ_MIN, sBigMaxFreq, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle,
                        MTKPerfService.CMD_SET_CPU_FREQ_BIG_LITTLE_MIN, sBigMaxFreq, sLittleMaxFreq, PARAM_DEFAULT_VALUE,
                        PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_NORMALIZED_PERF_INDEX, 1000, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                // The long timeout is narrowed to int. A value above Integer.MAX_VALUE wraps; for
                // example, 2147483648 becomes -2147483648.
                sPerfBoost.userEnableTimeoutMs(sCurPerfHandle, (int) timeout);
            }
        }
    }


    @Override
    public void tryBoostCpu(long timeout) {
        userDisableIfNeed();
        if (sPerfBoost != null) {
            sCurPerfHandle = sPerfBoost.userRegScn();
            if (PERFHANDLE_ERROR_CODE != sCurPerfHandle) {
                LogUtil.debug(TAG, "try boost cpu");
                // A CPU-only boost keeps all cores online as a minimum and raises the minimum
                // frequency. It leaves vcore and GPU untouched.
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_CPU_CORE_MIN, sCoreNum, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_CPU_FREQ_MIN, sBigMaxFreq, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userEnableTimeoutMs(sCurPerfHandle, (int) timeout);
            }
        }
    }

    @Override
    public void tryBoostStorage(long timeout) {
        userDisableIfNeed();
        if (sPerfBoost != null) {
            sCurPerfHandle = sPerfBoost.userRegScn();
            if (PERFHANDLE_ERROR_CODE != sCurPerfHandle) {
                LogUtil.debug(TAG, "try boost storage");
                // A storage boost sends only the vcore command.
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_VCORE, VCORE_PERF, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userEnableTimeoutMs(sCurPerfHandle, (int) timeout);
            }
        }
    }

    @Override
    public void tryBoostGpu(long timeout) {
        userDisableIfNeed();
        if (sPerfBoost != null) {
            sCurPerfHandle = sPerfBoost.userRegScn();
            if (PERFHANDLE_ERROR_CODE != sCurPerfHandle) {
                LogUtil.debug(TAG, "try boost gpu");
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_VCORE, VCORE_PERF, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                // The GPU minimum is the level count read in init, or the default of 10 if init
                // did not read it.
                sPerfBoost.userRegScnConfig(sCurPerfHandle, MTKPerfService.CMD_SET_GPU_FREQ_MIN, sMaxGpuFreqLevel, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE);
                sPerfBoost.userEnableTimeoutMs(sCurPerfHandle, (int) timeout);
            }
        }
    }

    @Override
    public void release() {
        // Leaves sCurPerfHandle at -1, so a second release does nothing.
        userDisableIfNeed();
        LogUtil.debug(TAG, "release");
    }

    /**
     * Turns off the current scenario and gives its handle back, so the service's handles are not
     * used up; repeated calls then do nothing.
     */
    private void userDisableIfNeed() {
        if (sCurPerfHandle != PERFHANDLE_ERROR_CODE) {
            sPerfBoost.userDisable(sCurPerfHandle);
            sPerfBoost.userUnreg(sCurPerfHandle);
            LogUtil.debug(TAG, "userDisableIfNeed  sCurPerfHandle = " + sCurPerfHandle);
            sCurPerfHandle = PERFHANDLE_ERROR_CODE;
        }
    }

    /**
     * Disables and then unregisters the current handle, which is then no longer current.
     */
    public void userUnreg() {
        if (sCurPerfHandle != PERFHANDLE_ERROR_CODE) {
            sPerfBoost.userDisable(sCurPerfHandle);
            sPerfBoost.userUnreg(sCurPerfHandle);
            LogUtil.debug(TAG, "userUnreg  mCurPerfHandle = " + sCurPerfHandle);
            sCurPerfHandle = PERFHANDLE_ERROR_CODE;
        }
    }

}
