/*
 * Names each boost a caller can ask for and maps a request's integer type to its constant;
 * providers test these constants in hasAbility and switch on them in requestAbility and
 * restoreAbility.
 */
package android.ss.com.vboost;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A capability a request asks for. The name is the key prefix CapabilityInfo stores the type's rules
 * under; the index is its number in a CustomRequest and in the stored capability set.
 */
public enum CapabilityType
{
    CPU_FREQ_MAX("cpu_freq_max", 1),
    CPU_FREQ_MIN("cpu_freq_min", 2),
    GPU_FREQ_MAX("gpu_freq_max", 3),
    GPU_FREQ_MIN("gpu_freq_min", 4),
    BUS_FREQ_MAX("bus_freq_max", 5),
    BUS_FREQ_MIN("bus_freq_min", 6),
    UFS_FREQ_MAX("ufs_freq_max", 7),
    UFS_FREQ_MIN("ufs_freq_min", 8),
    CPU_AFFINITY("cpu_affinity", 9),
    TASK_PRIORITY("task_priority", 10),
    VIBRATE_ENHANCE("vibrate_enhance", 11),
    THUMB_FETCH("thumb_fetch", 12),
    PRESET_SCENE("preset_scene", 13);

    /**
     * The lowest and highest index a request may name; every index between them has a constant.
     */
    public static final CapabilityType TYPE_MIN = CPU_FREQ_MAX;
    public static final CapabilityType TYPE_MAX = PRESET_SCENE;

    private int index;

    /**
     * getName returns this lower-case key, while the inherited name() still returns the constant's
     * own name, such as CPU_FREQ_MAX.
     */
    private String name;

	public static ChangeQuickRedirect changeQuickRedirect;

    CapabilityType(String name, int index)
    {
        this.name = name;
        this.index = index;
    }

    public String getName()
    {
        return name;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Null for an index outside [TYPE_MIN, TYPE_MAX].
     */
    public static CapabilityType valueOf(int index)
    {
        // This overloads the built-in valueOf(String), which still looks up by constant name.
        // Indexes start at 1, so 0 falls through the scan to null like any other out-of-range
        // value.
        for (CapabilityType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
