/*
 * Formats millisecond durations. 65_999 ms gives 01:05, with the 999 ms dropped rather than
 * rounded up. 3_723_000 ms, which is 1 h 2 min 3 s, gains an hours field.
 */
package jaldalix.optional.videoeditor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest {
    @Test
    fun durationTextShowsHoursOnlyWhenThereAreAny() {
        assertEquals("01:05", TimeUtils.formatDurationMillis(65_999))
        assertEquals("01:02:03", TimeUtils.formatDurationMillis(3_723_000))
    }
}
