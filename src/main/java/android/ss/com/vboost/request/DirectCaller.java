/*
 * Has one static entry point. A non-restore call leaves the request open; only the restore path
 * tells RequestManager the request is done, and only after the provider has undone it.
 */
package android.ss.com.vboost.request;

import android.ss.com.vboost.provider.CapabilityProviderManager;

/**
 * Calls the provider for a DIRECT request on the caller's thread and returns its result. A restore
 * completes the request.
 */
public class DirectCaller {

    static Object callProvider(Request request) {
        CapabilityProviderManager manager = CapabilityProviderManager.getInstance();
        if (!request.restore) {
            return manager.requestAbility(request);
        }
        Object result = manager.restoreAbility(request);
        RequestManager.getInstance().completeDirectRequest(request);
        return result;
    }
}
