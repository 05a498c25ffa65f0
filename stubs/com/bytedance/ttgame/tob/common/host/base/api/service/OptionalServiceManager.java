/* Stand-in for the host game SDK's optional-service lookup: runs the runnable with the registered service, or null. */
package com.bytedance.ttgame.tob.common.host.base.api.service;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

public final class OptionalServiceManager {
    private OptionalServiceManager() {
    }

    public static <T> void getService(ServiceTarget<T> target, ServiceRunnable<T> runnable) {
        runnable.run(ServiceManager.getService(target.get()));
    }

    public interface ServiceTarget<T> {
        Class<T> get();
    }

    public interface ServiceRunnable<T> {
        void run(T service);
    }
}
