/*
 * Builds track parameters, writes them to a Parcel and reads them back through CREATOR, checking
 * that each list, the flag and the null priority survive.
 */
package jaldalix.optional.videoeditor

import android.os.Parcel
import com.ss.android.vesdk.VESize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackParamsTest {
    @Test
    fun parcelRoundTripKeepsPathsSizesAndFlags() {
        val params = TrackParams.Builder().addPath("a.mp4").addSpeed(2.0).addSize(VESize(1280, 720))
            .setPriority(null).setExtFlag(3).build()
        val parcel = Parcel.obtain()
        params.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so without the rewind the read would find
        // nothing.
        parcel.setDataPosition(0)

        val copy = TrackParams.CREATOR.createFromParcel(parcel)
        assertEquals(listOf("a.mp4"), copy.paths)
        assertEquals(listOf(2.0), copy.speeds)
        // Sizes are compared as width and height pairs, so the check does not depend on VESize
        // equality.
        assertEquals(listOf(1280 to 720), copy.sizes.map { it.width to it.height })
        assertEquals(null, copy.priority)
        assertEquals(3, copy.extFlag)
    }
}
