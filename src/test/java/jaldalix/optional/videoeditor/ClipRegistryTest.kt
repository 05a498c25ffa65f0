/*
 * Checks that ClipRegistry keeps clips per track type, drops a removed clip by its index, and
 * serializes a track's clips to a JSON array. A known track with no clips gives an empty array,
 * and an unknown type gives null.
 */
package jaldalix.optional.videoeditor

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipRegistryTest {
    @Test
    fun clipsOfATrackBecomeJson() {
        val registry = ClipRegistry()
        registry.addClip(ClipRegistry.trackTypeVideo, 0, ClipRegistry.ClipEntry().apply { path = "a.mp4"; duration = 3000 })
        registry.addClip(ClipRegistry.trackTypeVideo, 1, ClipRegistry.ClipEntry().apply { path = "b.mp4"; start = 500 })
        registry.removeClip(ClipRegistry.trackTypeVideo, 1)

        val clip = JSONArray(registry.clipsToJson(ClipRegistry.trackTypeVideo)).getJSONObject(0)
        // start was never set on the surviving clip, so it reads 0, and the line reads "a.mp4 0
        // 3000".
        assertEquals("a.mp4 0 3000", "${clip.getString("path")} ${clip.getInt("start")} ${clip.getInt("duration")}")
        assertEquals("[]", registry.clipsToJson(ClipRegistry.trackTypeAudio))
        // 7 is not one of the registry's track types, so the result is null rather than an empty
        // array.
        assertNull(registry.clipsToJson(7))
    }
}
