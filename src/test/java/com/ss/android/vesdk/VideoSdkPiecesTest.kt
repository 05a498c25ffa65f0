/*
 * Exercises two pieces of the video SDK under Robolectric. The first is a sensitive-resource
 * object whose abnormal flag is cleared by the next expectation. The second is the editor's
 * reverse-video generation, which runs asynchronously, reports progress and a completion code
 * through callbacks, and records the input, audio and reversed paths in the editor's resource
 * manager.
 */
package com.ss.android.vesdk

import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoSdkPiecesTest {
    @Test
    fun sensObjectIsAbnormalUntilTheNextExpectation() {
        val camera = VESensObject(1, "camera")
        camera.setSensCheckExpectStatus(VESensService.PRIVACY_STATUS.PRIVACY_STATUS_RELEASE)
        // Setting an expectation stamps lastExpectTimestamp, so a positive value shows the call
        // took effect.
        assertTrue(camera.lastExpectTimestamp > 0)

        camera.setStatusAbnormal()
        // Marking the object abnormal also sets the crash action, which stays in place until a new
        // expectation arrives.
        assertTrue(camera.statusIsAbnormal)
        assertEquals(VESensService.ACTION_TYPE.ACTION_TYPE_CRASH, camera.abnormalAction)

        // The test relies on the second expectation alone to clear the abnormal flag; nothing else
        // resets it.
        camera.setSensCheckExpectStatus(VESensService.PRIVACY_STATUS.PRIVACY_STATUS_RELEASE)
        assertFalse(camera.statusIsAbnormal)
    }

    @Test
    fun reverseFillsTheRecordAndReportsDone() {
        val dir = Files.createTempDirectory("reverse").toFile()
        val allI = File(dir, "all_i.mp4").path
        val audio = File(dir, "audio.wav").path
        val reversed = File(dir, "reversed.mp4").path
        val progress = mutableListOf<Double>()
        val done = LinkedBlockingQueue<Int>()
        val editor = VEEditor(dir.path, null)

        editor.genReverseVideo(allI, audio, reversed, true, { progress.add(it) }, { done.add(it) })
        // The callbacks are posted to the main looper, which Robolectric keeps paused, so idling
        // it for one second lets them run before the queue is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The done callback must deliver 0. poll waits up to 5 s and returns null otherwise, which
        // fails the assert.
        assertEquals(0, done.poll(5, TimeUnit.SECONDS))
        assertEquals(0.5, progress.last(), 1e-6)
        // Each path list holds exactly the one path passed to genReverseVideo, in the same
        // position.
        assertArrayEquals(arrayOf(allI), editor.resManager.mAllIVideoPaths)
        assertArrayEquals(arrayOf(reversed), editor.resManager.mReverseVideoPaths)
        assertArrayEquals(arrayOf(audio), editor.resManager.mSeparateAudioPaths)
        assertTrue(editor.resManager.mReverseDone)
        assertTrue(File(reversed).readText().contains("\"video\""))
        assertFalse(editor.isValid)
    }
}
