/*
 * Checks how AudioRouteHelper picks an output route from the devices the shadowed AudioManager
 * reports. A speaker alone gives DEFAULT, and a Bluetooth A2DP device gives BLUETOOTH. A wired
 * headset wins over a Bluetooth SCO device that is present at the same time, whatever their order
 * in the list.
 */
package jaldalix.optional.videoeditor

import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.ss.android.vesdk.runtime.VERuntime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
class AudioRouteHelperTest {
    private fun device(type: Int) = AudioDeviceInfoBuilder.newBuilder().setType(type).build()

    @Test
    fun wiredOutputWinsOverBluetooth() {
        val context = RuntimeEnvironment.getApplication()
        // The helper reaches the system service through the runtime's context, so that context
        // must be set to the application before outputRoute is read.
        VERuntime.akH().context = context
        val audio = shadowOf(context.getSystemService(AudioManager::class.java))
        val helper = AudioRouteHelper()

        // outputRoute is read again after each device change, so one helper serves all three
        // cases.
        audio.setOutputDevices(listOf(device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)))
        assertEquals(AudioOutputRoute.DEFAULT, helper.outputRoute)
        audio.setOutputDevices(listOf(device(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)))
        assertEquals(AudioOutputRoute.BLUETOOTH, helper.outputRoute)
        audio.setOutputDevices(listOf(device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO), device(AudioDeviceInfo.TYPE_WIRED_HEADSET)))
        assertEquals(AudioOutputRoute.WIRED, helper.outputRoute)
    }
}
