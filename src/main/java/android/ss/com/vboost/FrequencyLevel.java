/*
 * Ranks boost strength so requests can be compared: Request orders its queue by a level's ordinal,
 * and PlatformCapabilityProvider builds one regulation per level.
 */
package android.ss.com.vboost;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Boost strength from LEVEL_0 (none) to LEVEL_9 (strongest); the index equals the ordinal.
 */
public enum FrequencyLevel
{
    LEVEL_0("level_0", 0),
    LEVEL_1("level_1", 1),
    LEVEL_2("level_2", 2),
    LEVEL_3("level_3", 3),
    LEVEL_4("level_4", 4),
    LEVEL_5("level_5", 5),
    LEVEL_6("level_6", 6),
    LEVEL_7("level_7", 7),
    LEVEL_8("level_8", 8),
    LEVEL_9("level_9", 9);

    private int index;

    private String name;

	public static ChangeQuickRedirect changeQuickRedirect;

    FrequencyLevel(String name, int index)
    {
        this.name = name;
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Null outside 0..9, so callers clamp first.
     */
    public static FrequencyLevel valueOf(int index)
    {
        // valueOf(4) gives LEVEL_4, while valueOf(10) and valueOf(-1) give null.
        for (FrequencyLevel level : values()) {
            if (level.index == index) {
                return level;
            }
        }
        return null;
    }
}
