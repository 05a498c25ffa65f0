/* Stand-in for the host game SDK's app-log service: the device id. */
package com.bytedance.ttgame.tob.common.host.base.api.applog;

public interface IAppLogService {
    String getDid();
}
