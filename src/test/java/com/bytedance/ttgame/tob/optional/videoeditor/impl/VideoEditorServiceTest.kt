/*
 * Checks VideoEditorService's two entry points. For startVideoEditor it checks the return codes
 * and whether an activity was started, along with the exact extras handed to GameEditActivity. For
 * getVideoEntranceConfig it checks that the value comes from the VideoEditConfig singleton.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl

import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity.GameEditActivity
import jaldalix.optional.videoeditor.VideoEditConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoEditorServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = VideoEditorService()

    @Test
    fun startsTheEditorOnlyWithTheSwitchOnAndAVideo() {
        EditorSession.registerHost(false)
        // With the switch off the call returns 1, and the next line confirms that no activity was
        // queued.
        assertEquals(1, service.startVideoEditor(app, "/game/clip.mp4", "/game/out", "lobby"))
        assertNull(shadowOf(app).nextStartedActivity)

        EditorSession.registerHost(true)
        // With the switch on, an empty path still returns 0 but starts nothing. A return of 0
        // therefore does not on its own mean the editor opened.
        assertEquals(0, service.startVideoEditor(app, "", "/game/out", "lobby"))
        assertNull(shadowOf(app).nextStartedActivity)

        assertEquals(0, service.startVideoEditor(app, "/game/clip.mp4", "/game/out", "lobby"))
        // nextStartedActivity pops from the queue. The two null checks above guarantee this is the
        // Intent from this call.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GameEditActivity::class.java.name, intent.component!!.className)
        // The three arguments must arrive unchanged as string extras under these keys, compared in
        // the same order.
        assertEquals(
            listOf("/game/clip.mp4", "/game/out", "lobby"),
            listOf("edit_video_path", "edit_save_path", "edit_video_enter_from").map { intent.getStringExtra(it) }
        )
    }

    @Test
    fun entranceConfigIsTheSettingsValue() {
        // The config is a process-wide singleton. The finally block resets it to 2 so that later
        // tests see that value whatever happens here.
        VideoEditConfig.getInstance().videoEntranceType = 1
        try {
            assertEquals(1, service.getVideoEntranceConfig())
        } finally {
            VideoEditConfig.getInstance().videoEntranceType = 2
        }
    }
}
