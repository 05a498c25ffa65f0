/*
 * Answers false to hasAbility and null to both request and restore for every type, and keeps no
 * state; the Context argument is not used.
 */
package android.ss.com.vboost.provider;

import android.content.Context;
import android.ss.com.vboost.CapabilityType;

/**
 * Vendor provider for SS ROMs. No vendor boost service is bundled for them, so it registers no
 * capability and every request falls to the platform provider.
 */
public class SsCapabilityProvider extends BaseCapabilityProvider implements ProviderInterface {

    SsCapabilityProvider(Context context) {
    }

    @Override
    public boolean isSupportTimeout() {
        return false;
    }

    @Override
    public boolean hasAbility(CapabilityType type) {
        return false;
    }

    @Override
    public Object requestAbility(ProviderRequest request) {
        return null;
    }

    @Override
    public Object restoreAbility(ProviderRequest request) {
        return null;
    }
}
