/*
 * Only type is set by the constructor. The other public fields start at null or zero and are
 * filled for the type at hand, such as tid and level for TASK_PRIORITY or vibratorParam for
 * VIBRATE_ENHANCE.
 */
package android.ss.com.vboost.provider;

import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.VibratorParam;

/**
 * A request translated for one provider: the regulated level and timeout, and the provider chosen.
 */
public class ProviderRequest {
    public CapabilityType type;
    public ProviderInterface provider;
    public long timeout;
    public int level;
    public int tid;
    public CoreCluster cluster;
    public VibratorParam vibratorParam;
    public ProviderScene scene;

    public ProviderRequest(CapabilityType type) {
        this.type = type;
    }
}
