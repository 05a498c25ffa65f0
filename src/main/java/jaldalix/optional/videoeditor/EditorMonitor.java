/*
 * Static monitoring entry points; monitorStatusRate and monitorStatusAndDuration first offer the
 * call to PatchProxy through the shared changeQuickRedirect field and, when it yields no result,
 * pass their arguments unchanged to MonitorForwarder.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class EditorMonitor {

    /**
     * Passed as the redirect argument to both PatchProxy.proxy calls below; it is public and
     * static, so one assignment affects every call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void recordDetails(String channel, String logType, JSONObject details) {
    }

    public static void recordValue(String channel, String logType, float value) {
    }

    public static void recordRate(String channel, String logType, float value) {
    }

    public static void monitorCommonLog(String channel, JSONObject details) {
    }

    /**
     * status is boxed to Integer only to fit PatchProxy's Object[] argument list.
     */
    public static void monitorStatusRate(String serviceType, int status, JSONObject categoryJson) {

        // A non-null patch result means the patch handled the call, so nothing is forwarded to
        // MonitorForwarder.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceType, new Integer(status), categoryJson}, null, changeQuickRedirect, true, "3bc2259d88b2ba8a761d656417c46f7c");
        if (proxyResult != null) {
            return;
        }


        // No null check is made here; serviceType and categoryJson reach MonitorForwarder
        // exactly as given.
        MonitorForwarder.monitorStatusRate(serviceType, status, categoryJson);
    }

    /**
     * Same two steps as monitorStatusRate: any non-null PatchProxy result ends the call, otherwise
     * all four arguments, nulls included, go to MonitorForwarder.
     */
    public static void monitorStatusAndDuration(String channel, int status, JSONObject logJson, JSONObject metric) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channel, new Integer(status), logJson, metric}, null, changeQuickRedirect, true, "b659357bf34eed3f3a0302bf7a350c64");
        if (proxyResult != null) {
            return;
        }


        MonitorForwarder.monitorStatusAndDuration(channel, status, logJson, metric);
    }
}
