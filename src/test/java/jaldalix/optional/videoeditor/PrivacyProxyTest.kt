/*
 * Checks that a recording hook called with a certificate passes its entry to a callback registered
 * with the dispatcher, and that a hook called with no certificate adds nothing.
 */
package jaldalix.optional.videoeditor

import com.bytedance.bpea.basics.PrivacyCert
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacyProxyTest {
    @Test
    fun recordingEntryWithCertReachesRegisteredCallback() {
        val received = mutableListOf<PrivacyEntry>()
        PrivacyDispatcher.register(object : PrivacyCallback {
            override fun onPrivacyResult(cert: PrivacyCert, entry: PrivacyEntry) {
                received.add(entry)
            }
        })

        RecordingPrivacyHooks.MediaPrivacyHooks.startMediaRecord(PrivacyCert())
        RecordingPrivacyHooks.AudioPrivacyHooks.stopAudioRecord(null)

        // single() fails on two entries, so the stop call with a null certificate produced none.
        assertEquals("startMediaRecord", received.single().entryType)
        assertArrayEquals(arrayOf("audio", "video"), received.single().args)
    }
}
