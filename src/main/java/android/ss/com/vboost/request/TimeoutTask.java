/*
 * Keeps the scheduled future next to its request, so whoever schedules the task can cancel it
 * later through getFuture.
 */
package android.ss.com.vboost.request;

import android.ss.com.vboost.provider.CapabilityProviderManager;

import java.util.concurrent.ScheduledFuture;

/**
 * Ends a request when its timeout passes: restores it, unless the provider ends it by itself, and frees
 * its slot for the next queued request. A request that is no longer current is left alone.
 */
public class TimeoutTask implements Runnable {
    private final Request request;
    private ScheduledFuture<?> future;

    public TimeoutTask(Request request) {
        this.request = request;
    }

    public ScheduledFuture<?> getFuture() {
        return future;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        // A timer that fires after the request was cancelled or replaced does nothing here.
        if (!RequestManager.getInstance().isCurrent(request)) {
            return;
        }
        CapabilityProviderManager manager = CapabilityProviderManager.getInstance();
        // When the provider ends timed requests itself, restoring here would undo the request a
        // second time, so only the slot is freed.
        if (!manager.isSelfManagerTimeout()) {
            manager.restoreAbility(request);
        }
        RequestManager.getInstance().completeRequest(request, true);
    }
}
