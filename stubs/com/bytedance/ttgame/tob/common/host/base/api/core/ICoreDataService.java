/* Stand-in for the host game SDK's core data service: the switch, app config and user that the host holds, and its event log. */
package com.bytedance.ttgame.tob.common.host.base.api.core;

import org.json.JSONObject;

public interface ICoreDataService {
    boolean getVideoEditSwitch();

    Config getConfig();

    String getUserId();

    void sendLog(String event, JSONObject params);

    interface Config {
        String getAppId();
    }
}
