/*
 * Checks that DeviceInfoUtils reports the screen width from the context's display metrics, and
 * that it lists exactly the sensors the sensor manager holds, by type.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class DeviceInfoUtilsTest {
    @Test
    fun reportsScreenAndAvailableSensors() {
        val context = RuntimeEnvironment.getApplication()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Robolectric's sensor manager starts with no sensors, so this accelerometer is the only
        // one the list can contain.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

        assertEquals(context.resources.displayMetrics.widthPixels, DeviceInfoUtils.getScreenWidth(context))
        assertEquals(listOf(Sensor.TYPE_ACCELEROMETER), DeviceInfoUtils.getAvailableSensors(context).map { it.type })
    }
}
