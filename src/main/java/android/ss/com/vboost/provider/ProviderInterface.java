/*
 * In the shown providers, requestAbility and restoreAbility return 1 when they acted and null for
 * a type they do not serve, and hasAbility reflects what the constructor registered.
 */
package android.ss.com.vboost.provider;

import android.ss.com.vboost.CapabilityType;

/**
 * A source of boosts. requestAbility starts what the request asks for and restoreAbility undoes it;
 * isSupportTimeout tells whether the provider ends timed requests itself.
 */
public interface ProviderInterface {
    boolean isSupportTimeout();

    boolean hasAbility(CapabilityType type);

    Object requestAbility(ProviderRequest request);

    Object restoreAbility(ProviderRequest request);
}
