/*
 * PlatformCapabilityProvider calls init once and registers frequency capabilities only when it
 * returns true; after that it uses tryBoostCpu, tryBoostGpu, tryBoostStorage and release.
 */
package android.ss.com.vboost.hardware;

import android.content.Context;

/**
 * A chip vendor's boost service. init reports whether the service is there; each boost lasts its
 * timeout in ms unless release ends it first.
 */
public interface HardwareCapabilityInterface {
    boolean init(Context context);

    void tryBoost();

    void tryBoost(long timeout);

    void tryBoostCpu(long timeout);

    void tryBoostStorage(long timeout);

    void tryBoostGpu(long timeout);

    void release();
}
