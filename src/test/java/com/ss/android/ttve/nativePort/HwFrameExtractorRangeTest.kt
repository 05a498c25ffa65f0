/*
 * Feeds HwFrameExtractorRange a one-sample video track through ShadowMediaExtractor. The test
 * checks that when the stream runs out, the listener's first call carries a null frame, and that
 * the end shows in the log. Listener calls come from the extractor's own threads, so they reach
 * the test through a blocking queue.
 */
package com.ss.android.ttve.nativePort

import android.media.MediaFormat
import com.ss.android.vesdk.VEFrameAvailableListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HwFrameExtractorRangeTest {
    @Test
    fun endOfStreamSendsTheEndSignal() {
        // One sample at 0 s, before the range, and no rotation key: decoded, dropped, then the file ends.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/clip.mp4"),
                MediaFormat.createVideoFormat("video/avc", 64, 48), ByteArray(16))
        // The listener runs off the test thread, so a thread-safe queue carries each call's result
        // over to the test.
        val ends = LinkedBlockingQueue<Boolean>()
        val extractor = HwFrameExtractorRange("/clip.mp4", 1_000_000, 0, 32, 24, false, 0,
                VEFrameAvailableListener { frame, _, _, _ -> ends.add(frame == null) })

        extractor.start()

        // poll waits up to 5 s and takes the first call only. Null on a timeout, or false on a
        // non-null frame, both fail the test.
        assertEquals(true, ends.poll(5, TimeUnit.SECONDS))
        // Stops and waits for the extractor's threads before the log is read.
        extractor.stopSync()
        // The end of the stream must be seen on the input side, as a sample size below zero.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("onInputBufferAvailable sampSize<0") })
    }
}
