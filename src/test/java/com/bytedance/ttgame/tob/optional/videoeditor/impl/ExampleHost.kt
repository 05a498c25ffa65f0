/*
 * Opens the editor on a chosen MP4 as a host would and prints what its first page shows: how many
 * clips the timeline has and its width, the time label, and the two tab labels. The video comes
 * from the video system property, or the bundled clip if none is given.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl

import android.widget.TextView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.MultiTrackLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.TrackPanel
import jaldalix.plugin.videoeditor.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start in use: a host opens the editor on an MP4 and shows what its first page shows.
 *
 *     mvn -B test -Dtest=ExampleHost -Dvideo=/path/x.mp4
 *
 * Without -Dvideo it opens the test clip; the edited video would be saved in target/edited.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun openTheEditor() {
        // A relative path in the property is resolved against the working directory, so the editor
        // always receives an absolute path.
        val video = File(System.getProperty("video") ?: EditorSession.CLIP).absolutePath
        val editor = EditorSession(video, File("target/edited").absolutePath)
        try {
            val activity = editor.activity
            // The track panel's first child is the multi-track layout that holds the timeline
            // clips.
            val track = activity.findViewById<TrackPanel>(R.id.track_panel).getChildAt(0) as MultiTrackLayout
            val time = activity.findViewById<TextView>(R.id.video_time)
            // Gives playback up to 3000 ms of looper time to fill the label. If that never
            // happens, the time line simply prints empty and no assertion fails.
            editor.idle(3000) { time.text.isNotEmpty() }
            println("Editor opened on $video")
            println("  timeline: ${track.childCount} clip(s), ${track.contentWidth} px")
            println("  time: ${time.text}")
            println("  tabs: ${activity.findViewById<TextView>(R.id.video_edit_page).text} | ${activity.findViewById<TextView>(R.id.audio_edit_page).text}")
        } finally {
            // Runs even when a view lookup throws, so the playback loops always stop.
            editor.close()
        }
    }
}
