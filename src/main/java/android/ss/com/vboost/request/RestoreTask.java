/*
 * The restore runs before completeRequest, so the provider undoes this request before its slot is
 * freed for the next one.
 */
package android.ss.com.vboost.request;

import android.ss.com.vboost.provider.CapabilityProviderManager;

/**
 * Undoes a cancelled request and starts the next queued one of its type.
 */
public class RestoreTask implements Runnable {
    private final Request request;

    public RestoreTask(Request request) {
        this.request = request;
    }

    @Override
    public void run() {
        CapabilityProviderManager.getInstance().restoreAbility(request);
        RequestManager.getInstance().completeRequest(request, true);
    }
}
