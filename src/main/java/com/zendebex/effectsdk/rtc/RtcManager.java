/*
 * Wraps a real-time communication engine for a native caller identified by nativeHandle:
 * initRtcEngine captures the current EGL context and builds the engine on a background thread,
 * joinChannel starts cloud rendering and joins a channel, pushVideoFrame sends GL textures out,
 * and remote frames come back through videoSink into onNativeRecvVideoFrame. engineState, mInited,
 * rtcEngine and eglContext are shared between the caller's thread, the creation and destruction
 * threads and the engine's callbacks. Teardown is ordered: leaveChannel leads to the leave
 * callback, which opens channelLeftCondition so destroyRtcEngine can stop blocking and destroy the
 * engine once any creation in progress has finished. Nearly every step reports an event through
 * onMonitorLogReport.
 */
package com.zendebex.effectsdk.rtc;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.ConditionVariable;
import android.util.Log;

import com.zendebex.effectsdk.EffectApplicationInfo;
import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.engine.VideoStreamDescription;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.mediaio.IVideoSink;
import com.ss.video.rtc.engine.mediaio.RtcVideoFrame;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcManager {

    /**
     * Tag for Logcat output and for most onMonitorLogReport calls; c(String, JSONObject) passes
     * its own tag instead.
     */
    public static final String LOG_TAG = "AE_EFFECT_TAG";
    /**
     * EVENT_KEY holds the event name and REPORT_KEY a nested map of details; together they form
     * the JSON shape of the structured reports built here.
     */
    public static final String EVENT_KEY = "event_key";
    public static final String REPORT_KEY = "effect_report";

    /**
     * Source-retained int constants passed as the level of onMonitorLogReport; larger values mean
     * more detail, from LEVEL_NONE (0) up to LEVEL_VERBOSE (60).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        int LEVEL_VERBOSE = 60;
        int LEVEL_DEBUG = 50;
        int LEVEL_STATUS = 40;
        int LEVEL_INFO = 30;
        int LEVEL_WARNING = 20;
        int LEVEL_ERROR = 10;
        int LEVEL_NONE = 0;
    }

    /**
     * STATE_FAILED is also the initial and post-destroy state, and it is the only state in which
     * initRtcEngine starts a new creation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EngineState {
        int STATE_FAILED = -1;
        int STATE_READY = 0;
        int STATE_INITIALIZING = 1;
    }

    /**
     * Starts open so destroyRtcEngine does not block when no channel was joined; joinChannel
     * closes it only after a successful join, and the leave callback reopens it.
     */
    private final ConditionVariable channelLeftCondition = new ConditionVariable(true);
    /**
     * Volatile because it is written on the creation and destruction threads and read from caller
     * and callback threads.
     */
    private volatile RtcEngine rtcEngine;
    /**
     * Captured on the thread that calls initRtcEngine, then shared by engine creation, outgoing
     * frames and the video sink.
     */
    private EGLContext eglContext;
    /**
     * True only between a successful creation and the next destruction; pushVideoFrame and
     * enableRemoteVideo leave the engine alone otherwise.
     */
    private volatile boolean mInited;
    /**
     * Set by the join callbacks and cleared on disconnect or leave; isConnected needs both this
     * flag and remoteJoined.
     */
    private boolean localJoined;
    private boolean remoteJoined;

    /**
     * Kept from joinChannel so h() can start cloud rendering again with the same value.
     */
    private String cloudRenderingParam;
    /**
     * Handed back to every native call so the native side can find its owner.
     */
    private long nativeHandle;
    private volatile int engineState = EngineState.STATE_FAILED;

    public RtcManager(long nativeHandle) {
        // Static call that restricts the engine library's logger to error level before any engine
        // is created.
        RtcEngine.setLoggerMessageLevel(IRtcEngineEventHandler.RtcLogLevel.RTC_LOG_LEVEL_ERROR);

        mInited = false;
        localJoined = false;
        remoteJoined = false;
        this.nativeHandle = nativeHandle;
    }

    /**
     * Exact, case-sensitive match: "test" and "boe" select their environments, and any other
     * string, such as "Test", selects production; a null env throws NullPointerException.
     */
    private RtcEngine.ByteRtcEnv parseEnv(String env) {
        if (env.equals("test")) {
            return RtcEngine.ByteRtcEnv.kByteRtcEnvTest;
        } else if (env.equals("boe")) {
            return RtcEngine.ByteRtcEnv.kByteRtcEnvBOE;
        } else {
            return RtcEngine.ByteRtcEnv.kByteRtcEnvProduct;
        }
    }

    private int initRtcEngine(String env, String appId, String deviceId, String rtcParams) {
        // Re-entry guard: while a creation runs (1) or an engine is ready (0) the current state is
        // returned unchanged, so repeated calls never start a second creation thread.
        if (engineState != EngineState.STATE_FAILED) {
            return engineState;
        }

        RtcEngine.setDeviceId(deviceId);
        // The enum's ordinal, not its name, is what goes into the parameters as rtc.env.
        int rtcEnv = parseEnv(env).ordinal();
        onMonitorLogReport(nativeHandle, false, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                "[RTC] rtc.env: " + rtcEnv);

        // Must run on a thread with a current EGL context; otherwise EGL14 returns EGL_NO_CONTEXT,
        // and that is what the engine and the frames receive.
        eglContext = EGL14.eglGetCurrentContext();
        try {
            // Malformed rtcParams throws JSONException before the state changes, so the method
            // returns STATE_FAILED (-1) and no thread starts.
            JSONObject jsonObj = new JSONObject(rtcParams);
            jsonObj.put("rtc.env", rtcEnv);
            Log.i(LOG_TAG, "[RTC] initRtcEngine: rtcParameters " + jsonObj.toString());
            // Set before the thread starts so destroyEngineTask, which polls this value, waits for
            // the creation to finish.
            engineState = EngineState.STATE_INITIALIZING;
            CreateEngineThread createEngineThread = new CreateEngineThread(appId, jsonObj);
            createEngineThread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Normally STATE_INITIALIZING; the final READY or FAILED outcome shows up later through
        // engineState.
        return engineState;
    }

    /**
     * Builds the engine off the caller's thread from the shared eglContext and rtcEventHandler,
     * then configures it for external video with local audio off.
     */
    public class CreateEngineThread extends Thread {
        private String appId;
        private JSONObject rtcParams;

        public CreateEngineThread(String appId, JSONObject rtcParams) {
            this.appId = appId;
            this.rtcParams = rtcParams;
        }

        @Override
        public void run() {
            Context appContext = (Context) ZeusTransformUtils.wrapperContext(EffectApplicationInfo.getAppContext(),
                    "jaldalix.plugin.videoeditor");
            rtcEngine = RtcEngine.createEngine(appContext, appId, rtcEventHandler,
                    eglContext, rtcParams);
            Log.d(LOG_TAG, "RtcVersion:" + RtcEngine.getSdkVersion());
            if (rtcEngine != null) {
                rtcEngine.enableLocalVideo(true);
                rtcEngine.enableLocalAudio(false);
                rtcEngine.setExternalVideoSource(true, true, true);
                rtcEngine.setChannelProfile(RtcEngine.ChannelProfile.CHANNEL_PROFILE_CLOUD_GAME);
                rtcEngine.setClientRole(RtcEngine.ClientRole.CLIENT_ROLE_BROADCASTER);

                // mInited is set before engineState leaves INITIALIZING, so a destroy waiting on
                // the state sees the final flag.
                mInited = true;
                engineState = EngineState.STATE_READY;
            } else {
                engineState = EngineState.STATE_FAILED;
                mInited = false;
            }

            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC] createEngine");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("__FUNCTION__", "initRtcEngine Runnable");
            effectReport.put("isCreateSuccess", mInited);
            // Diagnostic fields are added only on failure; on success the report carries just the
            // function name and isCreateSuccess.
            if (mInited == false) {
                effectReport.put("appContext", appContext != null ? appContext.toString() : "null");
                effectReport.put("mGLContext", eglContext != null ? eglContext.toString() : "null");
                effectReport.put("mRtcEventHandler", rtcEventHandler != null ? rtcEventHandler.toString() : "null");
                effectReport.put("m_appId", appId);
                effectReport.put("m_jsonObj", rtcParams);
            }
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                    new JSONObject(eventTrace).toString());
        }
    }

    private void destroyRtcEngine() {
        // Blocks the calling thread until the channel has been left or was never joined, because
        // the condition is closed only after a successful join.
        channelLeftCondition.block();
        // Destruction runs on its own thread so it can wait out a pending creation without holding
        // the caller.
        new Thread(destroyEngineTask).start();
    }

    /**
     * One shared Runnable, so each destroyRtcEngine call runs the same steps on a new thread.
     */
    private Runnable destroyEngineTask = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC] destroyRtcEngine");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("__FUNCTION__", "destroyRtcEngine Runnable");
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                    new JSONObject(eventTrace).toString());

            // Wait until the engine creation thread has finished
            while (engineState == EngineState.STATE_INITIALIZING) {
                try {
                    // Polls every 100 ms; an interrupt is printed and the wait continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Without a successful init there is no engine to destroy.
            if (rtcEngine != null) {
                rtcEngine.destroyEngine(rtcEngine);
            }
            // Resetting to STATE_FAILED lets a later initRtcEngine create a fresh engine.
            rtcEngine = null;
            eglContext = null;
            mInited = false;
            engineState = EngineState.STATE_FAILED;
            Log.i(LOG_TAG, "mRtcEngine.destroyEngine");
        }
    };

    /**
     * Passed to createEngine; each override reports its event, and some also update the join flags
     * or attach the video sink.
     */
    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // Forwards the given tag s and JSON payload as a debug-level report without wrapping them
        // in EVENT_KEY/REPORT_KEY.
        @Override
        public void c(String s, JSONObject jsonObject) {
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_DEBUG, s,
                    jsonObject.toString());
        }

        // Reports an event labelled onJoinChannelSuccess and marks the local side joined; the
        // c(String, String, int) override below does the same under the rejoin label.
        @Override
        public void b(String channel, String uid, int elapsed) {
            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC-Callback] onJoinChannelSuccess");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("channel", channel);
            effectReport.put("uid", uid);
            effectReport.put("elapsed(ms)", elapsed);
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                    new JSONObject(eventTrace).toString());
            localJoined = true;
        }

        @Override
        public void c(String channel, String uid, int elapsed) {
            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC-Callback] onRejoinChannelSuccess");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("channel", channel);
            effectReport.put("uid", uid);
            effectReport.put("elapsed(ms)", elapsed);
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                    new JSONObject(eventTrace).toString());
            localJoined = true;
        }

        // Reports the user joining, attaches videoSink to that user's stream through
        // enableRemoteVideo, then marks the remote side joined.
        @Override
        public void g(String userId, int elapsed) {
            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC-Callback] onUserJoined");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("userId", userId);
            effectReport.put("elapsed(ms)", elapsed);
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                    new JSONObject(eventTrace).toString());
            enableRemoteVideo(userId);
            remoteJoined = true;
        }

        // Clears remoteJoined, then starts cloud rendering again with the value saved by
        // joinChannel.
        @Override
        public void h(String uid, int reason) {
            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC-Callback] onUserOffline");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("uid", uid);
            effectReport.put("reason(ms)", reason);
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                    new JSONObject(eventTrace).toString());
            remoteJoined = false;

            rtcEngine.startCloudRendering(cloudRenderingParam);
        }

        @Override
        public void d(int connection_state, int reason) {
            // Only connection_state 1 is handled; every other value returns without reporting or
            // changing the flags.
            if (connection_state != 1) {
                return;
            }

            JSONObject eventTrace = new JSONObject();
            try {
                eventTrace.put(EVENT_KEY, "[RTC-Callback] rtcEngineConnectionDisconnected");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_ERROR, LOG_TAG,
                    eventTrace.toString());
            // Only the local flag is cleared here; remoteJoined keeps its value until an offline
            // or leave event.
            localJoined = false;
        }

        @Override
        public void i(String url, int error) {
            onMonitorLogReport(nativeHandle, false, RtcManager.LogLevel.LEVEL_STATUS, LOG_TAG,
                    "[RTC-Callback] onStreamPublished: url[" + url + "], error[" + error + "]");
        }

        @Override
        public void u(int warn) {
            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC-Callback] onWarning");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("code", warn);
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_WARNING, LOG_TAG,
                    new JSONObject(eventTrace).toString());
        }

        @Override
        public void onError(int err) {
            Map<String, Object> eventTrace = new HashMap<>();
            eventTrace.put(EVENT_KEY, "[RTC-Callback] onError");
            Map<String, Object> effectReport = new HashMap<>();
            effectReport.put("code", err);
            eventTrace.put(REPORT_KEY, effectReport);
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_ERROR, LOG_TAG,
                    new JSONObject(eventTrace).toString());
        }

        // Clears both join flags and opens channelLeftCondition, releasing any thread blocked in
        // destroyRtcEngine.
        @Override
        public void a(RtcStats stats) {
            RtcStats rs = (RtcStats) ZeusTransformUtils.wrapperContextForParams(stats, RtcStats.class,
                    "jaldalix.plugin.videoeditor");
            JSONObject eventTrace = new JSONObject();
            try {
                eventTrace.put(EVENT_KEY, "[RTC-Callback] onLeaveChannel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                    eventTrace.toString());
            localJoined = false;
            remoteJoined = false;
            channelLeftCondition.open();
        }
    };

    /**
     * Receives the remote frames registered by enableRemoteVideo; fO gives the engine the same
     * eglContext captured at init.
     */
    private IVideoSink videoSink = new IVideoSink() {
        @Override
        public EGLContext fO() {
            return RtcManager.this.getEglContext();
        }

        @Override
        public boolean fL() {
            return true;
        }

        @Override
        public boolean fM() {
            return true;
        }

        @Override
        public void fN() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public int fP() {
            return 0;
        }

        @Override
        public int getPixelFormat() {
            return 1;
        }

        @Override
        public void a(RtcVideoFrame rvf) {
            rvf = (RtcVideoFrame) ZeusTransformUtils.wrapperContextForParams(rvf, RtcVideoFrame.class,
                    "jaldalix.plugin.videoeditor");
            // Rotation in degrees mapped to quarter turns
            int rotation = 0;
            // Any other angle, such as 0 or 45, stays 0; for example 270 degrees becomes 3.
            if (rvf.rotation == 90) {
                rotation = 1;
            } else if (rvf.rotation == 180) {
                rotation = 2;
            } else if (rvf.rotation == 270) {
                rotation = 3;
            }

            // Width is not passed on; the native side gets stride and height only.
            onRecvVideoFrame(rvf.buffer, rvf.stride, rvf.height, rotation, rvf.format, rvf.extend_data);
        }
    };

    /**
     * Before creation has succeeded this leaves the engine alone but still sends a report, which
     * then lacks the ret field.
     */
    public void enableRemoteVideo(String userId) {
        Map<String, Object> eventTrace = new HashMap<>();
        eventTrace.put(EVENT_KEY, "[RTC] enableVideoSink");
        Map<String, Object> effectReport = new HashMap<>();
        effectReport.put("__FUNCTION__", "enableVideoSink");
        if ((mInited == true) && (rtcEngine != null)) {
            effectReport.put("ret", rtcEngine.setupRemoteVideoRender(videoSink, userId));
        }
        eventTrace.put(REPORT_KEY, effectReport);
        onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                new JSONObject(eventTrace).toString());
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    /**
     * Copies the whole capacity from index 0: duplicate().clear() resets a separate view's
     * position and limit, so the caller's position is untouched but bytes past its limit are
     * copied too. For example, a 1000-byte buffer with limit 900 yields a 1000-byte array.
     */
    public void onRecvVideoFrame(ByteBuffer buffer, int stride, int height, int rotation, int format, ByteBuffer extend_data) {
        byte[] bufferHolder = new byte[buffer.capacity()];
        ((ByteBuffer) buffer.duplicate().clear()).get(bufferHolder);
        if (null != extend_data) {
            // Decoding consumes extend_data, moving its position to its limit; malformed UTF-8 is
            // replaced rather than thrown.
            CharBuffer charBuffer = Charset.forName("utf-8").decode(extend_data);
            onNativeRecvVideoFrame(nativeHandle, bufferHolder, stride, height, rotation,
                    format, charBuffer.toString());
        } else {
            onNativeRecvVideoFrame(nativeHandle, bufferHolder, stride, height, rotation,
                    format, null);
        }
    }

    /**
     * Receives a copied array, not the engine's frame buffer.
     */
    private native void onNativeRecvVideoFrame(long nativeHandle, byte[] buffer, int stride, int height, int rotation, int format, String extendData);

    /**
     * Saves cloudRenderingid first, even when the engine is null; returns true only when the
     * engine exists and its joinChannel returns 0, and otherwise the report lacks the joinChannel
     * field.
     */
    private boolean joinChannel(String token, String channelId, String optionalInfo, String optionalUid, String cloudRenderingid) {
        Map<String, Object> eventTrace = new HashMap<>();
        eventTrace.put(EVENT_KEY, "[RTC] joinChannel");
        Map<String, Object> effectReport = new HashMap<>();
        effectReport.put("__FUNCTION__", "joinChannel");
        int ret = -1;
        cloudRenderingParam = cloudRenderingid;
        if (rtcEngine != null) {
            rtcEngine.startCloudRendering(cloudRenderingid);
            ret = rtcEngine.joinChannel(channelId, token, null, optionalUid);
            // Closed here so destroyRtcEngine waits for the matching leave callback; a failed join
            // gets none.
            if (ret == 0) {
                channelLeftCondition.close();
            }
            effectReport.put("joinChannel", ret);
        }
        eventTrace.put(REPORT_KEY, effectReport);
        onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                new JSONObject(eventTrace).toString());
        return (ret == 0);
    }

    /**
     * Sends a GL texture as an external frame; returns false before reading extendData when
     * creation has not succeeded.
     */
    private boolean pushVideoFrame(int textureID, int width, int height, long timestampUs, String extendData) {
        if ((mInited == false) || (rtcEngine == null)) {
            return false;
        }

        RtcVideoFrame videoFrame = new RtcVideoFrame();
        videoFrame.format = 10;
        // For this texture frame the stride field carries the plain width.
        videoFrame.stride = width;
        videoFrame.height = height;
        videoFrame.textureId = textureID;
        videoFrame.eglContext14 = eglContext;

        // Read as a column-major 4x4 texture transform, it maps (s, t) to (s, 1 - t), a vertical
        // flip; for example t = 0.25 becomes 0.75.
        videoFrame.transform = new float[]{
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, -1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, -1.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 1.f};

        videoFrame.timestamp = timestampUs;
        // getBytes uses the platform default charset, UTF-8 on Android, matching the UTF-8
        // decoding of received extend data.
        videoFrame.extend_data = ByteBuffer.wrap(extendData.getBytes());

        return rtcEngine.pushExternalVideoFrame(videoFrame, true);
    }

    /**
     * Replaces the video profiles with a single stream; for example 1280x720 at 30 fps and 2000
     * kbps is reported at INFO if setVideoProfiles returns 0 and at ERROR for any other result.
     * Without an engine it returns before reporting anything.
     */
    public void updateVideoConfig(int width, int height, int frameRate, int kbps) {
        if (rtcEngine == null) {
            return;
        }
        VideoStreamDescription[] videoStreamDescriptions;
        videoStreamDescriptions = new VideoStreamDescription[1];
        videoStreamDescriptions[0] = new VideoStreamDescription(width, height, frameRate, kbps,
                VideoStreamDescription.ScaleMode.Auto.getValue());
        int setRet = rtcEngine.setVideoProfiles(videoStreamDescriptions);
        Map<String, Object> eventTrace = new HashMap<>();
        eventTrace.put(EVENT_KEY, "[RTC] Video Config Update");
        Map<String, Object> effectReport = new HashMap<>();
        effectReport.put("__FUNCTION__", "updateVideoConfig");
        effectReport.put("width", width);
        effectReport.put("height", height);
        effectReport.put("frameRate", frameRate);
        effectReport.put("maxKbps", kbps);
        effectReport.put("setVideoProfiles", setRet);
        eventTrace.put(REPORT_KEY, effectReport);
        int level = RtcManager.LogLevel.LEVEL_INFO;
        if (setRet != 0) {
            level = RtcManager.LogLevel.LEVEL_ERROR;
        }
        onMonitorLogReport(nativeHandle, true, level, LOG_TAG, new JSONObject(eventTrace).toString());
    }

    /**
     * Stops cloud rendering before leaving; the flags and channelLeftCondition change only later,
     * in the leave callback.
     */
    private void leaveChannel() {
        Map<String, Object> eventTrace = new HashMap<>();
        eventTrace.put(EVENT_KEY, "[RTC] leaveChannel");
        Map<String, Object> effectReport = new HashMap<>();
        effectReport.put("__FUNCTION__", "leaveChannel");
        if (rtcEngine != null) {
            rtcEngine.stopCloudRendering();
            int ret = rtcEngine.leaveChannel();
            effectReport.put("leaveChannel", ret);
        }
        eventTrace.put(REPORT_KEY, effectReport);
        onMonitorLogReport(nativeHandle, true, RtcManager.LogLevel.LEVEL_INFO, LOG_TAG,
                new JSONObject(eventTrace).toString());
    }

    /**
     * Reports each missing side as a separate plain message, so a call with neither side joined
     * logs two errors; returns true only when both flags are set.
     */
    public boolean isConnected() {
        if (!localJoined) {
            onMonitorLogReport(nativeHandle, false, RtcManager.LogLevel.LEVEL_ERROR, LOG_TAG,
                    "[RTC] Local user is not join channel");
        }
        if (!remoteJoined) {
            onMonitorLogReport(nativeHandle, false, RtcManager.LogLevel.LEVEL_ERROR, LOG_TAG,
                    "[RTC] Remote user is not join channel");
        }
        return (localJoined && remoteJoined) ? true : false;
    }

    /**
     * In this class, calls with bReport true pass JSON text and calls with false pass plain
     * messages.
     */
    public native void onMonitorLogReport(long nativeHandle, boolean bReport, int level, String tag, String desc);
}
