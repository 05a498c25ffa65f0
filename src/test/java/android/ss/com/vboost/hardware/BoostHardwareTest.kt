/*
 * Tests the boost backends and the vibrator under Robolectric. Results are read through log lines
 * under PerfServiceWrapper and BoostFramework and through the shadow Vibrator. The MTK tests take
 * the handle from the newest enable line and check that disable and unreg use that handle. The
 * Qcom test checks one acquire followed by a release. The vibrator tests check durations,
 * stopping, release, and that pattern timers end.
 */
package android.ss.com.vboost.hardware

import android.os.Vibrator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BoostHardwareTest {
    /**
     * One application for the test class; the vibrator tests get the system Vibrator from it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns messages only, in logging order, so last and takeLast see the newest lines.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun mtkBoostIsEnabledForItsTimeoutThenUnregistered() {
        val mtk = MTKPerfInterface()
        mtk.init(app) // false once an earlier caller built the shared service
        mtk.tryBoostCpu(1000)
        val enabled = logs("PerfServiceWrapper").last { it.startsWith("enable") }
        assertTrue(enabled, enabled.endsWith(" for 1000 ms"))
        // The handle is the second space-separated word of the enable line.
        val handle = enabled.split(" ")[1]
        mtk.userUnreg()
        // disable and then unreg of that handle must be the two newest lines.
        assertEquals(listOf("disable $handle", "unreg $handle"), logs("PerfServiceWrapper").takeLast(2))
    }

    @Test
    fun mtkBoostGivesBackTheScenarioItReplacesAndReleases() {
        val mtk = MTKPerfInterface()
        mtk.init(app)
        mtk.tryBoostCpu(1000)
        val first = logs("PerfServiceWrapper").last { it.startsWith("enable") }.split(" ")[1]
        // A GPU boost while the CPU boost is held produces a second handle.
        mtk.tryBoostGpu(1000)
        val second = logs("PerfServiceWrapper").last { it.startsWith("enable") }.split(" ")[1]
        mtk.release()
        // The first handle only needs to be unregistered somewhere in the log; the second must be
        // disabled and unregistered last.
        assertTrue(logs("PerfServiceWrapper").contains("unreg $first"))
        assertEquals(listOf("disable $second", "unreg $second"), logs("PerfServiceWrapper").takeLast(2))
    }

    @Test
    fun qcomBoostTakesAndReleasesThePerfLock() {
        val qcom = QcomPerfInterface()
        qcom.init(app)
        qcom.tryBoostGpu(500)
        qcom.release()
        val log = logs("BoostFramework").takeLast(2)
        // The acquire line must carry the 500 ms duration and start with a fixed parameter list;
        // only that prefix is matched.
        assertTrue(log[0], log[0].matches(Regex("acquire \\d+ for 500 ms \\[1077936128, 1, 1115799552, 2000, .*")))
        assertTrue(log[1], log[1].startsWith("release"))
    }

    @Test
    fun vibratorPlaysOneShotsUntilStoppedOrReleased() {
        assertTrue(VibratorManager.isSupportVibrator(app))
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        VibratorManager.requestTransientHaptic(0.5f, 0.5f)
        // A 0.5/0.5 transient haptic is expected to give a 150 ms one-shot.
        assertEquals(150L, vibrator.milliseconds)
        VibratorManager.requestContinuousHaptic(0.5f, 0.5f, 400f)
        assertEquals(400L, vibrator.milliseconds)
        VibratorManager.requestContinuousHaptic(0.5f, 0.5f, 0f)
        // A zero duration starts nothing, so the last recorded duration is still 400.
        assertEquals(400L, vibrator.milliseconds)
        VibratorManager.stop()
        assertTrue(vibrator.isCancelled)
        VibratorManager.release()
        VibratorManager.requestContinuousHaptic(1f, 1f, 300f)
        // After release, further requests are ignored and the duration stays at 400.
        assertEquals(400L, vibrator.milliseconds)
    }

    @Test
    fun patternTimersEndOnceTheirEventsPlayed() {
        assertTrue(VibratorManager.isSupportVibrator(app))
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // Timer threads are found by the Timer- name that java.util.Timer gives its threads.
        val timers = { Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }.toSet() }
        val before = timers()
        VibratorManager.playJsonPattern(File(javaClass.getResource("/vibration_pattern.json")!!.toURI()).path)
        // Polls up to 250 times at 20 ms, about five seconds, waiting for the pattern's 200 ms
        // vibration.
        repeat(250) { if (vibrator.milliseconds != 200L) Thread.sleep(20) }
        // An extra wait so the timer can finish after its last event.
        Thread.sleep(100)
        assertEquals(200L, vibrator.milliseconds)
        // Only Timer threads created during this test count; any still running make it fail.
        assertEquals(emptySet<Thread>(), timers() - before)
    }
}
