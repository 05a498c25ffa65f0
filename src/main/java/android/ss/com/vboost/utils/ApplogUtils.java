/*
 * Forwards analytics events to one registered Listener, adding an SDK version key and the
 * secondary app id and name to each payload before delivery. Callers register with setListener
 * first; until then onEvent and onEventJsonString drop events silently. The setReportToBusiness
 * flag adds an earlier delivery of the same payload without the secondary ids.
 */
package android.ss.com.vboost.utils;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplogUtils {

    public final static String TAG = "ApplogUtils";

    public final static String EVENT_TYPE_BEHAVIOR = "behavior";
    public final static String EVENT_TYPE_PERFORMANCE = "performance";

    public final static String AID = "4160";
    public final static String APP_NAME = "vboost";

    public final static String AID_MT = "4159";
    public final static String APP_NAME_MT = "vboost_oversea";
    /**
     * Off by default; when true, onEvent calls the listener twice per event, first with a null
     * secondary id and name.
     */
    private static boolean s_bReportToBusiness = false;

    public final static String VBOOST_EVENT_LAUNCH = "vboost_event_launch";
    public final static String VBOOST_EVENT_ACTIVE = "vboost_event_active";
    public final static String VBOOST_EVENT_KEY_SECOND_APP_ID = "second_appid";
    public final static String VBOOST_EVENT_KEY_SECOND_APP_NAME = "second_appname";
    public final static String VBOOST_EVENT_RESULT_CODE_KEY = "resultCode";
    public final static String VBOOST_EVENT_RESULT_TIP_KEY = "resultInfo";

    public interface Listener {
        void  onInternalEventV3(String event, JSONObject eventObject, String secondAppId, String secondAppName, String type);
    }

    private static Listener mListener;

    public static void setListener(Listener listener) {
        // The stored listener is whatever the wrapper call returns, so hasListener reports on that
        // result rather than on the raw argument.
        mListener = (Listener) ZeusTransformUtils.wrapperContextForParams(listener,Listener.class,"jaldalix.plugin.videoeditor");
    }

    public static boolean hasListener() {
        return mListener != null;
    }

    /**
     * If the string fails to parse, the error is printed and a null object goes to onEvent, which
     * replaces it with an empty one, so the event still fires without its fields.
     */
    public static void onEventJsonString(String event, String eventObject, String type) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(eventObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onEvent(event, jsonObject, type);
    }

    public static void onEvent(String event, JSONObject eventObject, String type) {
        if(mListener != null) {
            // The caller's object is modified in place, not copied.
            JSONObject object = eventObject;
            if(object == null) {
                object = new JSONObject();
            }
            try {
                // 添加 sdk 版本标示，便于跟踪问题
                object.put("sdkVersion", "2.0.0.8.d-rc.30-d");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The same instance is passed here and then gains the second_appid and second_appname
            // keys after this call returns.
            if (s_bReportToBusiness) {
                mListener.onInternalEventV3(event, object, null, null, type);
            }

            try {
                // 添加二次平台标示
                object.put(ApplogUtils.VBOOST_EVENT_KEY_SECOND_APP_ID, AID);
                object.put(ApplogUtils.VBOOST_EVENT_KEY_SECOND_APP_NAME, APP_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.debug(TAG, "onInternalEventV3 " + event + ": " + object);
            mListener.onInternalEventV3(event, object, AID, APP_NAME, type);
        }
    }

    public static void setReportToBusiness(boolean bReport) {
        LogUtil.info(TAG, "setReportToBusiness " + bReport);
        s_bReportToBusiness = bReport;
    }
}
