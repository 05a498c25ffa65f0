/*
 * Holds one entry of a frequency-level table: the level to apply, the provider that applies it,
 * the longest timeout allowed and the level to fall back to, plus the rule that decides when a
 * too-long request should use that fallback.
 */
package android.ss.com.vboost.provider;

import android.ss.com.vboost.FrequencyLevel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LevelRegulation {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int level;

    public Provider provider;

    public int maxTimeout;

    public FrequencyLevel fallbackFrequencyLevel;

    LevelRegulation(int level, int maxTimeout, Provider provider, FrequencyLevel fallbackFrequencyLevel) {
        this.level = level;
        this.provider = provider;
        this.maxTimeout = maxTimeout;
        this.fallbackFrequencyLevel = fallbackFrequencyLevel;
    }

    private static final int DEFAULT_TIMEOUT_GAP = 1000;
    private static final int DEFAULT_FALLBACK_LEVEL = FrequencyLevel.LEVEL_6.ordinal();

    /**
     * Each instance takes its own copy of the defaults; nothing in this class changes them.
     */
    private int timeoutGap = DEFAULT_TIMEOUT_GAP;
    private int fallbackLevel = DEFAULT_FALLBACK_LEVEL;

    // Fall back when the requested timeout exceeds the maximum by more than the gap and the level is above the threshold
    public boolean fallback(FrequencyLevel level, int timeout) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {level, new Integer(timeout)}, this, changeQuickRedirect, false, "ef2e36da3eb66a3023809bf418283968");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Example: maxTimeout 3000 and timeout 4500 give 1500 > 1000, so this returns true when
        // the level's ordinal is above LEVEL_6's. A timeout of 3800 gives 800 and returns false at
        // any level.
        return (timeout - maxTimeout) > timeoutGap && level.ordinal() > fallbackLevel;
    }
}
