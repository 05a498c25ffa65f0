/* Stand-in for the host game SDK's implementation of ICoreDataService: fixed values given by the host, events written to the log. */
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.util.Log;
import org.json.JSONObject;

public class CoreDataService implements ICoreDataService {
    private final boolean videoEditSwitch;
    private final String appId;
    private final String userId;

    public CoreDataService(boolean videoEditSwitch, String appId, String userId) {
        this.videoEditSwitch = videoEditSwitch;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public boolean getVideoEditSwitch() {
        return videoEditSwitch;
    }

    @Override
    public Config getConfig() {
        return () -> appId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        Log.i("HostEventLog", event + " " + params);
    }
}
