/*
 * Drives the editor's music panels through their views and checks the result inside the editing
 * engine. Helpers use reflection to reach the activity's engine, and from it each audio track's
 * first clip as a path, a trim-in and a trim-out. The session tests first wait for the recommended
 * strip to fill, then open the panel, which applies the first track. Clicks go through
 * performClick followed by a fixed idle, so posted work runs before the next check. Each session
 * is closed in finally, so a failed assertion does not leave its activity behind for the next
 * test.
 */
package jaldalix.optional.videoeditor

import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.bytedance.ttgame.tob.common.host.framework.network.RetrofitService
import com.bytedance.ttgame.tob.optional.videoeditor.impl.EditorSession
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.audio.MusicWavePreview
import com.ss.android.vesdk.VEEditor
import jaldalix.plugin.videoeditor.R
import musicserver.MusicServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The music panels of the editor, against the music server stand-in and the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class MusicPanelControllerTest {

    /**
     * Reads a field declared on the receiver's own runtime class, so an inherited field throws
     * NoSuchFieldException. The cast to T is unchecked and only fails where the caller uses the
     * value as the wrong type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    /**
     * The !! makes a session whose engine was never created fail here, rather than in a later
     * lookup.
     */
    private fun engine(editor: EditorSession): VEEditor = editor.activity.field<VideoEditor>("veEditorManager").veEditor!!

    /** The engine's music tracks: path, trim-in and trim-out of each one's clip. */
    private fun tracks(editor: EditorSession): List<Triple<String, Int, Int>> =
        engine(editor).field<List<Any>>("audioTracks").map { track ->
            val clip = track.field<List<Any>>("clips")[0]
            // Only each track's first clip is read. The Int types of the trims come from the
            // declared return type.
            Triple(clip.field("path"), clip.field("trimIn"), clip.field("trimOut"))
        }

    private fun strip(editor: EditorSession) = editor.activity.findViewById<RecyclerView>(R.id.music_list)

    private fun click(editor: EditorSession, id: Int) {
        editor.activity.findViewById<View>(id).performClick()
        editor.idle(400)
    }

    /** Opens the music panel, which downloads the first recommended track and adds it. */
    private fun openMusic(editor: EditorSession) {
        // Four items are the header plus three recommended tracks, so the panel is opened only
        // once the list has loaded.
        editor.idle(3000) { strip(editor).adapter?.itemCount == 4 }
        click(editor, R.id.audio_edit_page)
        editor.idle(3000) { tracks(editor).isNotEmpty() }
    }

    @Test
    fun theStripListsTheRecommendedTracksAndTheChosenOneBecomesTheAudioTrack() {
        val server = MusicServer.start(0)
        val editor = EditorSession(musicServerUrl = server.url())
        try {
            openMusic(editor)
            val adapter = strip(editor).adapter as MusicListAdapter
            // Positions start at 1 because position 0 holds the header.
            assertEquals(listOf("Morning Run", "Evening Tide", "City Lights"), (1..3).map { adapter.getItem(it)!!.name })
            val saved = MusicManager.currentSavePath()
            // Opening the panel has already downloaded the first track into the save folder and
            // applied it with a window from 0 to 2000 ms.
            assertEquals(listOf(Triple("$saved/song0001.mp3", 0, 2000)), tracks(editor))

            strip(editor).findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.music_item_img).performClick()
            // Choosing a track replaces the single audio track instead of adding one. The wait
            // ends only once the new path is in place.
            editor.idle(3000) { tracks(editor).singleOrNull()?.first == "$saved/song0002.mp3" }
            assertEquals(listOf(Triple("$saved/song0002.mp3", 0, 2000)), tracks(editor))
            // The volume read at (0, 0, 0), which the video slider sets in the next test, stays at
            // its full 1.0 across the switch.
            assertEquals(1.0f, engine(editor).getVolume(0, 0, 0))

            // a download that fails leaves the mark on the applied track, and Clip opens that one
            server.stop()
            strip(editor).findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.music_item_img).performClick()
            // With the server stopped the download fails and the mark moves off 3. The wait
            // therefore ends as soon as it leaves 3, not after the full 3000 ms.
            editor.idle(3000) { adapter.getSelectedIndex() != 3 }
            // The mark is back on 2, the track still applied, and the engine still holds that one
            // track only.
            assertEquals(listOf(2, "$saved/song0002.mp3"), listOf(adapter.getSelectedIndex(), tracks(editor).single().first))
            click(editor, R.id.edit_music)
            // The Clip window names the applied track, not the one whose download failed.
            assertEquals("Evening Tide", editor.activity.findViewById<TextView>(R.id.edit_music_tips).text.toString())
            click(editor, R.id.edit_music_cancel)

            click(editor, R.id.add_music_save)
            // Saving the panel puts the applied track's name on the entry button.
            assertEquals("Evening Tide", editor.activity.findViewById<TextView>(R.id.audio_edit_page).text.toString())
        } finally {
            editor.close()
        }
    }

    @Test
    fun theClipWindowTrimsTheTrackAndTheSlidersSetTheVolumes() {
        val editor = EditorSession()
        try {
            openMusic(editor)
            val path = tracks(editor)[0].first
            // The duration can be registered only once the track's path is known. The window shows
            // 3170 ms as 00:03.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3170")
            val wave = editor.activity.findViewById<MusicWavePreview>(R.id.music_wave_preview)

            // a cancel before the song's wave has loaded leaves the window without it
            editor.activity.findViewById<View>(R.id.edit_music).performClick()
            // Running the pending fragment transactions attaches the window without idling the
            // looper, so the cancel comes before the wave can load.
            editor.activity.supportFragmentManager.executePendingTransactions()
            click(editor, R.id.edit_music_cancel)
            assertEquals(null, wave.field<Any?>("musicInfo"))

            // the window shows the song and its length at once; playback ticks move the time on later
            editor.activity.findViewById<View>(R.id.edit_music).performClick()
            assertEquals("Morning Run", editor.activity.findViewById<TextView>(R.id.edit_music_tips).text.toString())
            assertEquals("00:00 / 00:03", editor.activity.findViewById<TextView>(R.id.music_duration_info).text.toString())
            // The drag below is sent only after the wave holds its song.
            editor.idle(3000) { wave.field<Any?>("musicInfo") != null }
            val time = SystemClock.uptimeMillis()
            // One gesture, sharing one down time, moves 200 px to the left, from x 300 to x 100.
            // Saving it shifts the window later into the 3170 ms song while its length stays at
            // 2000 ms.
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 100f)) {
                wave.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
            }
            click(editor, R.id.edit_music_save)
            val (_, trimIn, trimOut) = tracks(editor)[0]
            // The exact trim-in is not pinned down; only that it moved off 0 and that the 2000 ms
            // length held.
            assertTrue("trim-in $trimIn", trimIn > 0)
            assertEquals(2000, trimOut - trimIn)

            click(editor, R.id.music_volume)
            // Setting progress in code reaches the slider listener, and the panel applies it at
            // once. 250 of 1000 gives 250 / 1000 * 2 = 0.5 for the video, and 1000 gives 2.0 for
            // the music.
            editor.activity.findViewById<SeekBar>(R.id.video_volume_progress).progress = 250
            editor.activity.findViewById<SeekBar>(R.id.audio_volume_progress).progress = 1000
            assertEquals(listOf(0.5f, 2.0f), listOf(engine(editor).getVolume(0, 0, 0), engine(editor).getVolume(0, 1, 0)))
            click(editor, R.id.music_volume_cancel)
            // Cancel puts both volumes back to 1.0, so slider moves take effect live and are
            // undone, not just left unsaved.
            assertEquals(listOf(1.0f, 1.0f), listOf(engine(editor).getVolume(0, 0, 0), engine(editor).getVolume(0, 1, 0)))
        } finally {
            editor.close()
        }
    }

    @Test
    fun theStripTakesAReadOnlyListAndKeepsItsHeaderOutOfIt() {
        val strip = MusicListAdapter(RuntimeEnvironment.getApplication())
        val songs = listOf(MusicInfo())
        strip.setItems(songs)
        // itemCount is the list size plus one header, and the read-only list still holds its one
        // element, so the header lives only inside the adapter.
        assertEquals(listOf(1, 2), listOf(songs.size, strip.itemCount))
        strip.setItems(emptyList())
        // An empty list still leaves the header.
        assertEquals(1, strip.itemCount)
    }

    @Test
    fun aServerThatIsDownLeavesTheStripEmptyUntilThePanelIsShownAgain() {
        // A server started and stopped at once leaves a URL on which nothing answers.
        val down = MusicServer.start(0).let { val url = it.url(); it.stop(); url }
        val editor = EditorSession(musicServerUrl = down)
        try {
            editor.idle(1000)
            // The count is 0, not the header-only 1 that an empty setItems gives in the test
            // above, so the failed load put no list into the strip.
            assertEquals(0, strip(editor).adapter!!.itemCount)

            // Later requests now go to the working server, and showing the panel again loads the
            // list.
            System.setProperty(RetrofitService.SERVER_PROPERTY, EditorSession.musicServer.url())
            click(editor, R.id.audio_edit_page)
            editor.idle(3000) { strip(editor).adapter?.itemCount == 4 }
            assertEquals(View.VISIBLE, strip(editor).visibility)
            // The loading view is hidden once the list arrives.
            assertEquals(View.GONE, editor.activity.findViewById<View>(R.id.music_loading_view).visibility)
        } finally {
            editor.close()
        }
    }
}
