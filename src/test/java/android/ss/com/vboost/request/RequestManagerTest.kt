/*
 * Drives RequestManager end to end under Robolectric. Effects are checked through applog events,
 * log lines under BoostFramework and IAwareAppSdk, thread priorities and the shadow Vibrator. Each
 * test registers again in @Before, but the manager is one shared instance. Asynchronous effects
 * are checked with await; assertions made without await show effects that happen during the commit
 * itself.
 */
package android.ss.com.vboost.request

import android.os.Bundle
import android.os.Process
import android.os.Vibrator
import android.ss.com.vboost.CapabilityType
import android.ss.com.vboost.CoreCluster
import android.ss.com.vboost.CustomRequest
import android.ss.com.vboost.CustomScene
import android.ss.com.vboost.VboostListener
import android.ss.com.vboost.hardware.VibratorManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The library registers once per process, so every test registers the same device: a CHRY ROM on a
 * Qualcomm board; whichever test runs first builds the providers.
 */
@RunWith(RobolectricTestRunner::class)
class RequestManagerTest {
    companion object {
        /**
         * Kept in the companion so events logged at the first registration stay visible to later
         * tests.
         */
        val events = CopyOnWriteArrayList<Pair<String, JSONObject>>()
        /**
         * Keeps only the event name and params; the other three arguments are ignored.
         */
        val listener = VboostListener.VboostApplogListener { event, params, _, _, _ -> events += event to params }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val manager = RequestManager.getInstance()

    @Before
    fun register() {
        // Build values are set before register so that the provider choice at registration can see
        // them.
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setHardware("qcom")
        manager.registerApplog(listener)
        manager.register(app)
        // Only COMMON_APP_START is allowed, which is why the camera scene request later returns
        // null.
        manager.setAllowedScenes(hashSetOf(CustomScene.COMMON_APP_START.id))
    }

    /**
     * Counts messages by prefix, so a longer line that starts the same way also counts.
     */
    private fun logs(tag: String, prefix: String) = ShadowLog.getLogsForTag(tag).count { it.msg.startsWith(prefix) }

    /**
     * Polls every 20 ms, up to 250 times (about five seconds), then fails with "timed out".
     */
    private fun await(condition: () -> Boolean) {
        repeat(250) {
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Sets the type index first and then runs init, so init may override the type.
     */
    private fun request(type: CapabilityType, init: CustomRequest.() -> Unit) =
        CustomRequest().apply { this.type = type.index }.apply(init)

    @Test
    fun registerPicksTheRomVendorAndReportsCapabilities() {
        assertTrue(events.any { it.first == "vboost_event_launch" && it.second.getString("vendor") == "CHRY" })
        assertTrue(events.any { it.first == "vboost_event_active" && it.second.getString("second_appid") == "4160" })
        assertTrue(manager.supportCapabilities.containsAll(listOf(CapabilityType.PRESET_SCENE,
            CapabilityType.CPU_AFFINITY, CapabilityType.CPU_FREQ_MIN, CapabilityType.TASK_PRIORITY,
            CapabilityType.VIBRATE_ENHANCE)))
        assertTrue(manager.isSupportCapability(CapabilityType.THUMB_FETCH))
        // An unknown type index such as 99 yields no result.
        assertNull(manager.commitRequest(CustomRequest().apply { type = 99 }))
    }

    @Test
    fun frequencyBoostEndsOnItsTimeoutOrOnCancelButNotOnAReplacedTimer() {
        manager.commitRequest(request(CapabilityType.CPU_FREQ_MIN) { level = 5; timeout = 500 })
        await { logs("BoostFramework", "acquire") == 1 }
        // Right after the acquire no release is logged; the 500 ms timeout ends the boost later.
        assertEquals(0, logs("BoostFramework", "release"))
        await { logs("BoostFramework", "release") == 1 }

        manager.commitRequest(request(CapabilityType.CPU_FREQ_MIN) { level = 2; timeout = 800 })
        await { logs("BoostFramework", "acquire") == 2 }
        // This request replaces the pending 800 ms timer with a 60 s one.
        manager.commitRequest(request(CapabilityType.CPU_FREQ_MIN) { level = 7; timeout = 60000 })
        await { logs("BoostFramework", "acquire") == 3 }
        // 1200 ms is past the 800 ms timeout, so a release count still at 1 shows the replaced
        // timer did not fire.
        Thread.sleep(1200)
        assertEquals(1, logs("BoostFramework", "release"))
        // Only the cancel releases the 60 s boost.
        manager.cancelRequest(CapabilityType.CPU_FREQ_MIN)
        await { logs("BoostFramework", "release") == 2 }
    }

    @Test
    fun threadPriorityIsClampedSetAndRestored() {
        val boost = request(CapabilityType.TASK_PRIORITY) { tid = 4321; priority = 12 }
        manager.commitRequest(boost)
        // A requested priority of 12 appears as -18 on thread 4321, checked right after the commit
        // without waiting.
        assertEquals(-18, Process.getThreadPriority(4321))
        boost.restore = true
        // The same request with restore set undoes the change, bringing the priority back to 0.
        manager.commitRequest(boost)
        assertEquals(0, Process.getThreadPriority(4321))
    }

    @Test
    fun affinityScenesAndThumbnailsGoToTheVendorSdk() {
        val affinity = request(CapabilityType.CPU_AFFINITY) { tid = 4242; cluster = CoreCluster.GOLD.index }
        manager.commitRequest(affinity)
        // Checked without waiting, so setVipThreads happens during the commit; the unset on cancel
        // is awaited.
        assertEquals(1, logs("IAwareAppSdk", "setVipThreads [4242]"))
        manager.cancelRequest(affinity)
        await { logs("IAwareAppSdk", "unsetVipThreads [4242]") == 1 }

        val scene = request(CapabilityType.PRESET_SCENE) { this.scene = CustomScene.COMMON_APP_START }
        manager.commitRequest(scene)
        // The scene report is awaited, while its restore line is checked at once.
        await { logs("IAwareAppSdk", "reportScene 1 1") == 1 }
        scene.restore = true
        manager.commitRequest(scene)
        assertEquals(1, logs("IAwareAppSdk", "reportScene 1 2"))
        assertNull(manager.commitRequest(request(CapabilityType.PRESET_SCENE) { this.scene = CustomScene.COMMON_CAMERA_START }))

        // The effect factory hands out no thumbnail feature here.
        assertNull(manager.commitRequest(request(CapabilityType.THUMB_FETCH) {}))
    }

    @Test
    fun vibrationRequestsPlayAPatternFileOrAClick() {
        assertTrue(VibratorManager.isSupportVibrator(app))
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        val pattern = File(javaClass.getResource("/vibration_pattern.json")!!.toURI()).path
        manager.commitRequest(request(CapabilityType.VIBRATE_ENHANCE) { bundle = Bundle().apply { putString("jsonFilePath", pattern) } })
        // A bundle with jsonFilePath plays the pattern file, which ends on a 200 ms vibration.
        await { vibrator.milliseconds == 200L }
        manager.commitRequest(request(CapabilityType.VIBRATE_ENHANCE) { bundle = Bundle().apply { putFloat("intensity", 0.5f) } })
        // A bundle with only an intensity gives the same 150 ms one-shot that
        // requestTransientHaptic gives.
        await { vibrator.milliseconds == 150L }
    }
}
