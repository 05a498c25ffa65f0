/*
 * Holds nested callback types only; VboostApplogListener receives each event name with a JSON
 * parameter object and the secondAppId, secondAppName and type strings.
 */
package android.ss.com.vboost;

import org.json.JSONObject;

/**
 * Callbacks a host hands to RequestManager.
 */
public interface VboostListener {

    /**
     * Receives vboost's analytics events for the host's own event log.
     */
    interface VboostApplogListener {
        void onInternalEventV3(String event, JSONObject params, String secondAppId, String secondAppName, String type);
    }
}
