/* Stand-in for the monitor SDK's forwarder that EditorMonitor calls: writes each record to android.util.Log. */
package jaldalix.optional.videoeditor;

import android.util.Log;

import org.json.JSONObject;

public final class MonitorForwarder {
    private static final String TAG = "EditorMonitor";

    private MonitorForwarder() {
    }

    public static void monitorStatusRate(String serviceType, int status, JSONObject category) {
        Log.i(TAG, serviceType + " status " + status + " " + category);
    }

    public static void monitorStatusAndDuration(String serviceType, int status, JSONObject category, JSONObject metric) {
        Log.i(TAG, serviceType + " status " + status + " " + category + " " + metric);
    }
}
