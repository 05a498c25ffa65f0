/* Stand-in for the RTC engine (a media server connection): it answers join and leave through the event handler; nothing is sent or received. */
package com.ss.video.rtc.engine;

import android.content.Context;
import android.opengl.EGLContext;

import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.mediaio.IVideoSink;
import com.ss.video.rtc.engine.mediaio.RtcVideoFrame;

import org.json.JSONObject;

public class RtcEngine {
    static final int ERROR_INVALID_ARGUMENT = -1;
    static final int ERROR_NOT_IN_CHANNEL = -2;

    public enum ByteRtcEnv {
        kByteRtcEnvProduct,
        kByteRtcEnvTest,
        kByteRtcEnvBOE
    }

    public enum ChannelProfile {
        CHANNEL_PROFILE_CLOUD_GAME
    }

    public enum ClientRole {
        CLIENT_ROLE_BROADCASTER
    }

    private final IRtcEngineEventHandler handler;
    private boolean externalVideoSource;
    private String channelId;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static void setLoggerMessageLevel(IRtcEngineEventHandler.RtcLogLevel level) {
    }

    public static void setDeviceId(String id) {
    }

    /** The EGL context may be null (no shared context). */
    public static RtcEngine createEngine(Context context, String appId, IRtcEngineEventHandler handler,
                                         EGLContext eglContext, JSONObject parameters) {
        return new RtcEngine(handler);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public void enableLocalVideo(boolean enable) {
    }

    public void enableLocalAudio(boolean enable) {
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        externalVideoSource = enable;
    }

    public void setChannelProfile(ChannelProfile profile) {
    }

    public void setClientRole(ClientRole role) {
    }

    /** A destroyed engine leaves its channel. */
    public void destroyEngine(RtcEngine engine) {
        engine.leaveChannel();
    }

    public void startCloudRendering(String param) {
    }

    public void stopCloudRendering() {
    }

    public int setupRemoteVideoRender(IVideoSink sink, String userId) {
        return 0;
    }

    /** Joins at once: the handler hears of it before this returns 0. An empty channel id is refused. */
    public int joinChannel(String channelId, String token, Object info, String uid) {
        if (channelId == null || channelId.isEmpty()) {
            return ERROR_INVALID_ARGUMENT;
        }
        this.channelId = channelId;
        handler.b(channelId, uid, 0);
        return 0;
    }

    /** A frame is taken only in a channel, from the external source. */
    public boolean pushExternalVideoFrame(RtcVideoFrame frame, boolean copy) {
        return channelId != null && externalVideoSource;
    }

    public int setVideoProfiles(VideoStreamDescription[] profiles) {
        return 0;
    }

    /** Leaves at once: the handler gets the call's stats before this returns 0. */
    public int leaveChannel() {
        if (channelId == null) {
            return ERROR_NOT_IN_CHANNEL;
        }
        channelId = null;
        handler.a(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }
}
