/* Stand-in for the RTC engine's event handler: every event is a no-op until overridden. */
package com.ss.video.rtc.engine.handler;

import org.json.JSONObject;

public abstract class IRtcEngineEventHandler {
    public enum RtcLogLevel {
        RTC_LOG_LEVEL_ERROR
    }

    /** Call statistics handed over on leaving. */
    public static class RtcStats {
    }

    /** A monitoring log. */
    public void c(String tag, JSONObject log) {
    }

    /** Joined the channel. */
    public void b(String channel, String uid, int elapsed) {
    }

    /** Joined again after a lost connection. */
    public void c(String channel, String uid, int elapsed) {
    }

    /** A remote user joined. */
    public void g(String uid, int elapsed) {
    }

    /** A remote user went offline. */
    public void h(String uid, int reason) {
    }

    /** The connection state changed. */
    public void d(int state, int reason) {
    }

    /** A stream was published. */
    public void i(String url, int error) {
    }

    /** A warning. */
    public void u(int warn) {
    }

    public void onError(int err) {
    }

    /** Left the channel. */
    public void a(RtcStats stats) {
    }
}
