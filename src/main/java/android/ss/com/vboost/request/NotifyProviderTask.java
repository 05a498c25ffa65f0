/*
 * Runs once per queued request, and the provider's return value is discarded.
 */
package android.ss.com.vboost.request;

import android.ss.com.vboost.provider.CapabilityProviderManager;

/**
 * Hands a queued request to its provider; a request without a timer is then complete.
 */
public class NotifyProviderTask implements Runnable {
    private final Request request;

    public NotifyProviderTask(Request request) {
        this.request = request;
    }

    @Override
    public void run() {
        CapabilityProviderManager.getInstance().requestAbility(request);
        // Passes false, whereas RestoreTask and TimeoutTask pass true after undoing a request.
        RequestManager.getInstance().completeRequest(request, false);
    }
}
