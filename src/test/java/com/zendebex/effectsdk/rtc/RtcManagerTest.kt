/*
 * Drives RtcManager's private engine lifecycle through reflection, the way its native owner would
 * call it. It checks that join, leave and destroy keep the connection state consistent, including
 * a destroy before any init and a destroy after a failed join. A subclass captures the monitor
 * reports so that init can wait for the engine-creation report. destroy waits for a fresh destroy
 * log line under LOG_TAG, because both steps finish on other threads.
 */
package com.zendebex.effectsdk.rtc

import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Polls the condition every 10 ms and fails the test once 5 s have passed, so a background step
 * that never happens shows up as an assertion failure rather than a hang.
 */
private fun until(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        assertTrue(System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
class RtcManagerTest {
    /** Stands in for the native owner: the reports it would get are kept. */
    private class Owner : RtcManager(1L) {
        /**
         * Written from engine threads while the test thread reads it, hence a copy-on-write list.
         */
        val reports = CopyOnWriteArrayList<String>()

        override fun onMonitorLogReport(nativeHandle: Long, bReport: Boolean, level: Int, tag: String, desc: String) {
            reports.add(desc)
        }

        /** The native side calls the private methods. */
        fun call(name: String, vararg args: Any?): Any? =
            RtcManager::class.java.declaredMethods.first { it.name == name }
                .apply { isAccessible = true }.invoke(this, *args)

        fun init() {
            call("initRtcEngine", "test", "app", "device", "{}")
            // initRtcEngine returns before the engine exists, so the test waits for the report
            // that mentions createEngine.
            until { reports.any { "createEngine" in it } }
        }

        fun destroy() {
            // The target is the current count plus one, so destroy lines left by an earlier
            // destroy in the same test are not mistaken for this one.
            val destroyed = destroyLogs() + 1
            // Runs on its own thread and is joined for at most 5 s, so a blocking destroy cannot
            // stall the test thread; the log wait below confirms that it ran.
            thread { call("destroyRtcEngine") }.join(5000)
            until { destroyLogs() == destroyed }
        }

        fun destroyLogs() = ShadowLog.getLogsForTag(LOG_TAG).count { it.msg == "mRtcEngine.destroyEngine" }
    }

    @Test
    fun joinsLeavesAndDestroys() {
        val owner = Owner()
        owner.init()
        // A non-empty room with an empty third argument is accepted, and joinChannel returns true.
        assertEquals(true, owner.call("joinChannel", "token", "room", "", "streamer", "render"))
        val handler = RtcManager::class.java.getDeclaredField("rtcEventHandler")
            .apply { isAccessible = true }.get(owner) as IRtcEngineEventHandler
        // The handler is read from the private field, and g is called on it before isConnected is
        // checked.
        handler.g("player", 0)
        assertTrue(owner.isConnected())

        owner.call("leaveChannel")
        // Leaving the channel must clear the connected state right away, before destroy.
        assertFalse(owner.isConnected())
        owner.destroy()
    }

    @Test
    fun destroysWithoutInitAndAfterAFailedJoin() {
        val owner = Owner()
        // A destroy with no engine created must still write the destroy log line, or the wait
        // inside destroy fails.
        owner.destroy()

        owner.init()
        // An empty room name makes joinChannel return false, and the destroy that follows must
        // still complete.
        assertEquals(false, owner.call("joinChannel", "token", "", "", "streamer", "render"))
        owner.destroy()
    }
}
