/*
 * Decides its capabilities once, in the constructor. It picks MTKPerfInterface or
 * QcomPerfInterface from the hardware name, registers the eight frequency types only if that
 * service's init succeeds, always registers TASK_PRIORITY, and adds VIBRATE_ENHANCE when a
 * vibrator exists. Each regulated type gets a full ten-level table in RegulationManager under
 * PLATFORM. requestAbility and restoreAbility switch on the type; a priority boost is undone by a
 * restore for the same tid, which also empties its savedPriorities entry.
 */
package android.ss.com.vboost.provider;

import android.content.Context;
import android.os.Process;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.VibratorParam;
import android.ss.com.vboost.hardware.HardwareCapabilityInterface;
import android.ss.com.vboost.hardware.HardwarePlatformUtils;
import android.ss.com.vboost.hardware.MTKPerfInterface;
import android.ss.com.vboost.hardware.QcomPerfInterface;
import android.ss.com.vboost.hardware.VibratorManager;
import android.ss.com.vboost.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the device itself offers: frequency boosts through the chip vendor's boost service (MediaTek or
 * Qualcomm), thread priority, and the vibrator. It fills the PLATFORM regulation table for each type it
 * supports. Its timed requests are ended by RequestManager's timer.
 */
public class PlatformCapabilityProvider extends BaseCapabilityProvider implements ProviderInterface {
    private static final String TAG = PlatformCapabilityProvider.class.getSimpleName();

    /**
     * The longest boost the chip services hold, in ms.
     */
    private static final int MAX_TIMEOUT = 30 * 1000;

    /**
     * The eight types all go through the same hardware object, so they are registered together or
     * not at all.
     */
    private static final CapabilityType[] FREQ_TYPES = {
            CapabilityType.CPU_FREQ_MAX, CapabilityType.CPU_FREQ_MIN,
            CapabilityType.GPU_FREQ_MAX, CapabilityType.GPU_FREQ_MIN,
            CapabilityType.BUS_FREQ_MAX, CapabilityType.BUS_FREQ_MIN,
            CapabilityType.UFS_FREQ_MAX, CapabilityType.UFS_FREQ_MIN};

    /**
     * Filled only during construction and read by hasAbility afterwards; it is passed to
     * addCapabilities once every type is in.
     */
    private final Set<CapabilityType> abilities = new HashSet<>();

    /**
     * Each boosted thread's priority before its first boost, by tid.
     */
    private final ConcurrentHashMap<Integer, Integer> savedPriorities = new ConcurrentHashMap<>();

    /**
     * Stays null on a chip that is neither MediaTek nor Qualcomm, and then no frequency type is
     * registered.
     */
    private HardwareCapabilityInterface hardware;

    PlatformCapabilityProvider(Context context) {
        if (HardwarePlatformUtils.isMTK()) {
            hardware = new MTKPerfInterface();
        } else if (HardwarePlatformUtils.isQcom()) {
            hardware = new QcomPerfInterface();
        }
        // A vendor service that is present but fails init is treated like an absent one, and the
        // frequency types are skipped.
        if (hardware != null && hardware.init(context)) {
            for (CapabilityType type : FREQ_TYPES) {
                addRegulated(type);
            }
        }
        // Thread priority needs no vendor service, so it is registered on every device.
        addRegulated(CapabilityType.TASK_PRIORITY);
        if (VibratorManager.isSupportVibrator(context)) {
            abilities.add(CapabilityType.VIBRATE_ENHANCE);
        }
        // Called once, after every add, so the full set is handed over at once.
        addCapabilities(abilities);
        LogUtil.info(TAG, "platform capabilities " + abilities);
    }

    /**
     * Frequency levels pass through as they are. A TASK_PRIORITY level becomes a thread priority:
     * LEVEL_0 is the default priority, and each level above raises it by two, so LEVEL_9 is -18.
     */
    private void addRegulated(CapabilityType type) {
        Map<FrequencyLevel, LevelRegulation> regulations = new HashMap<>();
        for (FrequencyLevel level : FrequencyLevel.values()) {
            // For CPU_FREQ_MAX, LEVEL_3 maps to 3. For TASK_PRIORITY it maps to -6, which is the
            // regulated level that reaches Process.setThreadPriority.
            int value = type == CapabilityType.TASK_PRIORITY ? -2 * level.getIndex() : level.getIndex();
            // Every level gets the same 30-second cap and PLATFORM as its source; the last
            // argument is left null.
            regulations.put(level, new LevelRegulation(value, MAX_TIMEOUT, Provider.PLATFORM, null));
        }
        // Replaces the whole table for this type in one call, before the type is marked as
        // supported.
        RegulationManager.getInstance().setLevelRegulation(Provider.PLATFORM, type, regulations);
        abilities.add(type);
    }

    @Override
    public boolean isSupportTimeout() {
        return false;
    }

    @Override
    public boolean hasAbility(CapabilityType type) {
        return abilities.contains(type);
    }

    @Override
    public Object requestAbility(ProviderRequest request) {
        switch (request.type) {
            case CPU_FREQ_MAX:
            case CPU_FREQ_MIN:
                // MAX and MIN lead to the same call, since the interface has one boost per
                // resource and no direction.
                hardware.tryBoostCpu(request.timeout);
                return 1;
            case GPU_FREQ_MAX:
            case GPU_FREQ_MIN:
                hardware.tryBoostGpu(request.timeout);
                return 1;
            // Bus and UFS requests both map to the storage boost.
            case BUS_FREQ_MAX:
            case BUS_FREQ_MIN:
            case UFS_FREQ_MAX:
            case UFS_FREQ_MIN:
                hardware.tryBoostStorage(request.timeout);
                return 1;
            case TASK_PRIORITY:
                // putIfAbsent keeps the priority from before the first boost, so a second boost of
                // the same tid does not save the already raised value. For example, a thread at 0
                // that is boosted to -6 and then to -10 still restores to 0.
                savedPriorities.putIfAbsent(request.tid, Process.getThreadPriority(request.tid));
                Process.setThreadPriority(request.tid, request.level);
                return 1;
            case VIBRATE_ENHANCE:
                VibratorParam param = request.vibratorParam;
                // A jsonFilePath takes precedence even when a duration is also set, and a duration
                // of 0 or less gives a transient haptic rather than a continuous one.
                if (param.jsonFilePath != null) {
                    VibratorManager.playJsonPattern(param.jsonFilePath);
                } else if (param.duration > 0) {
                    VibratorManager.requestContinuousHaptic(param.intensity, param.sharpness, param.duration);
                } else {
                    VibratorManager.requestTransientHaptic(param.intensity, param.sharpness);
                }
                return 1;
            default:
                // CPU_AFFINITY falls here when the vendor provider lacks it: the platform cannot pin threads.
                return null;
        }
    }

    @Override
    public Object restoreAbility(ProviderRequest request) {
        switch (request.type) {
            case CPU_FREQ_MAX:
            case CPU_FREQ_MIN:
            case GPU_FREQ_MAX:
            case GPU_FREQ_MIN:
            case BUS_FREQ_MAX:
            case BUS_FREQ_MIN:
            case UFS_FREQ_MAX:
            case UFS_FREQ_MIN:
                // Every frequency type ends with the same release call, which takes no argument.
                hardware.release();
                return 1;
            case TASK_PRIORITY:
                // remove rather than get, so the next boost of this tid saves a fresh original. A
                // restore for a tid that was never boosted finds null, changes nothing and still
                // returns 1.
                Integer priority = savedPriorities.remove(request.tid);
                if (priority != null) {
                    Process.setThreadPriority(request.tid, priority);
                }
                return 1;
            case VIBRATE_ENHANCE:
                // Stops the vibrator whichever of the three vibration forms was started.
                VibratorManager.stop();
                return 1;
            default:
                return null;
        }
    }
}
