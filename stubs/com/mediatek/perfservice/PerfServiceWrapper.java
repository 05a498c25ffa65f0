/* Stand-in for MediaTek's PerfService (a device HAL): it hands out scenario handles, keeps their settings and logs what each enables or disables. */
package com.mediatek.perfservice;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfServiceWrapper {
    private static final String TAG = "PerfServiceWrapper";

    private final Map<Integer, List<String>> scenarios = new HashMap<>();
    private int nextHandle = 1;

    /** No frequency table is known here. */
    public int userGetCapability(int cmd) {
        return -1;
    }

    public synchronized int userRegScn() {
        int handle = nextHandle++;
        scenarios.put(handle, new ArrayList<>());
        return handle;
    }

    public synchronized void userRegScnConfig(int handle, int cmd, int param1, int param2, int param3, int param4) {
        scenarios.get(handle).add(cmd + ":" + param1 + "," + param2 + "," + param3 + "," + param4);
    }

    public synchronized void userEnable(int handle) {
        Log.i(TAG, "enable " + handle + " " + scenarios.get(handle));
    }

    /**
     * This only logs in this stub: no timer runs, so nothing is switched off when timeoutMs has
     * passed.
     */
    public synchronized void userEnableTimeoutMs(int handle, int timeoutMs) {
        Log.i(TAG, "enable " + handle + " " + scenarios.get(handle) + " for " + timeoutMs + " ms");
    }

    public synchronized void userDisable(int handle) {
        Log.i(TAG, "disable " + handle);
    }

    public synchronized void userUnreg(int handle) {
        scenarios.remove(handle);
        Log.i(TAG, "unreg " + handle);
    }
}
