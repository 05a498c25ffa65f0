/*
 * Exercises SearchMusicActivity against the shared music server. It covers the tab strip kept in
 * step with the playlist pages, the no-network layout, search suggestions and their results, track
 * playback through the global player, apply returning a MusicInfo, and the editor adding that
 * track. @Before registers the host services, and every test opens the screen through open, which
 * stores its controller so @After can tear it down. waitFor advances the main looper while real
 * time passes for download workers and HTTP replies. Playback tests first register
 * ShadowMediaPlayer media info for the file path a download writes, since the shadow player needs
 * it for that data source.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.app.Activity
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.bytedance.ttgame.tob.optional.videoeditor.impl.EditorSession
import com.sun.net.httpserver.HttpServer
import jaldalix.optional.videoeditor.AddMusicFragment
import jaldalix.optional.videoeditor.GlobalMediaPlayer
import jaldalix.optional.videoeditor.MusicAdapter
import jaldalix.optional.videoeditor.MusicInfo
import jaldalix.optional.videoeditor.MusicManager
import jaldalix.optional.videoeditor.MusicSelectTabAdapter
import jaldalix.optional.videoeditor.SearchResult
import jaldalix.optional.videoeditor.SearchResultAdapter
import jaldalix.optional.videoeditor.VideoEditor
import jaldalix.plugin.videoeditor.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchMusicActivityTest {
    /**
     * Null until open runs. Tests that never open the screen leave it null.
     */
    private var screen: ActivityController<SearchMusicActivity>? = null

    /** The host's services, pointed at the music server. */
    @Before
    fun registerHost() = EditorSession.registerHost(true)

    @After
    fun close() {
        // The ?. chain does nothing when no screen was opened. In the editor test this closes only
        // the search screen, and EditorSession.close closes the editor.
        screen?.pause()?.stop()?.destroy()
    }

    @Test
    fun tabsShowTheCataloguesPlaylistsInStepWithTheirPages() {
        val activity = open()
        val tabs = activity.findViewById<RecyclerView>(R.id.music_sheet_tab_layout)
        val pager = activity.findViewById<ViewPager>(R.id.music_view_pager)
        // the empty playlist "New" keeps its tab, so tab i names page i
        waitFor { tab(tabs, 2) != null && names(activity, 0) == listOf("Morning Run", "City Lights") }
        // Page titles come from the pager's adapter, while the labels in the next line come from
        // the tab strip's own rows; the two lists must match.
        assertEquals(listOf("Hot", "Calm", "New"), (0..2).map { pager.adapter!!.getPageTitle(it).toString() })
        // The !! throws if the tab row is not bound. The wait above ensured row 2 is bound; rows 0
        // and 1 are assumed bound as well.
        assertEquals(listOf("Hot", "Calm", "New"), (0..2).map { tab(tabs, it)!!.nameView.text.toString() })
        // the strip marks the page swiped to, and a tab turns the pager; page 0, whose list is made
        // again after it went past the offscreen limit, still lists its tracks
        pager.setCurrentItem(2, false)
        // Turning the pager with no animation must move the strip's marker line to tab 2.
        waitFor { tab(tabs, 2)?.lineView?.visibility == View.VISIBLE }
        // Clicking a tab's row must turn the pager, which is checked on the next line.
        tab(tabs, 1)!!.itemView.performClick()
        waitFor { pager.currentItem == 1 && tab(tabs, 1)?.lineView?.visibility == View.VISIBLE }
        // Page 1's list is read only after the wait has let it fill.
        assertEquals(listOf("Evening Tide", "Quiet Forest"), names(activity, 1))
        assertEquals(listOf("Morning Run", "City Lights"), names(activity, 0))
    }

    @Test
    fun aServerWithNoPlaylistsShowsTheNoNetworkLayout() {
        // a server that answers every query with an object without lists
        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The declared length of 2 matches the two bytes of "{}". Closing the body through use
        // ends the exchange.
        empty.createContext("/") { exchange -> exchange.sendResponseHeaders(200, 2); exchange.responseBody.use { it.write("{}".toByteArray()) } }
        empty.start()
        try {
            // Port 0 above lets the system choose a free loopback port, read back here. This
            // second registration replaces the one @Before made, so the screen queries this
            // server.
            EditorSession.registerHost(true, "http://127.0.0.1:${empty.address.port}")
            val activity = open()
            // waitFor ends with an assertion, so the test fails with "timed out" if the layout
            // never becomes visible.
            waitFor { activity.findViewById<View>(R.id.no_network).visibility == View.VISIBLE }
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            empty.stop(0)
        }
    }

    @Test
    fun searchByNameOrAuthorSuggestsThenListsAndNoHitShowsNoResult() {
        val activity = open()
        val results = activity.findViewById<RecyclerView>(R.id.search_result_detail)
        val pager = activity.findViewById<View>(R.id.music_view_pager)
        // the box in focus shows its icon; text shows the clear button
        activity.findViewById<EditText>(R.id.search_music).requestFocus()
        // The icon is checked right after focus is requested, before any text is typed.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_view_icon).visibility)
        // Lowercase input still finds "Morning Run", and its suggestion is the only one.
        search(activity, "morning")
        pick(activity, listOf("Morning Run"))
        assertEquals(listOf("Morning Run"), (results.adapter as MusicAdapter).getItems().map { it.name })
        // back returns to the tabs
        activity.findViewById<View>(R.id.search_back).performClick()
        // Back must bring the pager back and hide the results list completely.
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(View.GONE, results.visibility)

        // Uppercase input matches an author. The suggestion is the author's name, and picking it
        // lists that author's song.
        search(activity, "ORTIZ")
        pick(activity, listOf("Ben Ortiz"))
        assertEquals(listOf("Evening Tide"), (results.adapter as MusicAdapter).getItems().map { it.name })
        // the clear button empties the box, hides itself and returns to the tabs
        val clear = activity.findViewById<View>(R.id.search_view_close)
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        waitFor { pager.visibility == View.VISIBLE }
        // The clear button becomes INVISIBLE rather than GONE, while the results list is GONE.
        assertEquals(listOf(View.INVISIBLE, View.GONE), listOf(clear.visibility, results.visibility))

        search(activity, "no such song")
        // An unmatched query shows the no-result view instead of the pager.
        waitFor { activity.findViewById<View>(R.id.no_result).visibility == View.VISIBLE }
        assertEquals(View.GONE, pager.visibility)
    }

    @Test
    fun playDownloadsTheTrackThenPlaysPausesAndReplaysIt() {
        val activity = open()
        search(activity, "city")
        pick(activity, listOf("City Lights"))
        // the host's part: the media player is told the length of the file the download writes
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MusicManager.currentSavePath() + "/song0003.mp3"), ShadowMediaPlayer.MediaInfo(3000, 0))
        val results = activity.findViewById<RecyclerView>(R.id.search_result_detail)
        // A lambda rather than a value, so each click finds whichever holder is bound at position
        // 0 at that moment.
        val cover = { (results.findViewHolderForAdapterPosition(0) as MusicAdapter.MusicViewHolder).getCoverImage() }
        cover().performClick()
        // The first click downloads the file and then plays it, so this waits on the worker.
        waitFor { GlobalMediaPlayer.isPlayingTrack(3) }
        cover().performClick()
        // The second click pauses at once, with no wait needed before checking.
        assertFalse(GlobalMediaPlayer.isPlayingTrack(3))
        // played again, it loops as the first time
        waitFor { results.findViewHolderForAdapterPosition(0) != null }
        cover().performClick()
        waitFor { GlobalMediaPlayer.isPlayingTrack(3) }
        // The replay must loop, just as the first play did.
        assertTrue(GlobalMediaPlayer.mediaPlayer!!.isLooping)
    }

    @Test
    fun aTrackStoppedWhileItPreparesStaysStopped() {
        val path = "/music/song0001.mp3"
        // MediaInfo(3000, 100) sets a 3000 ms duration and a 100 ms preparation delay, so the stop
        // below lands while the player is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 100))
        try {
            // playAnim is a no-op here because there is no view to animate.
            GlobalMediaPlayer.play(1, path, playAnim = {})
            GlobalMediaPlayer.stop()
            // 500 ms is well past the 100 ms preparation, so any start that the preparation would
            // trigger has had its chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // The !! relies on the player instance still existing after stop.
            assertFalse(GlobalMediaPlayer.mediaPlayer!!.isPlaying)
        } finally {
            // The player is global, so clear resets it for the tests that follow.
            GlobalMediaPlayer.clear()
        }
    }

    @Test
    fun applyAfterPausingADownloadedTrackOnAPageReturnsTheAppliedTrack() {
        val activity = open()
        waitFor { names(activity, 0) == listOf("Morning Run", "City Lights") }
        // Fragment 0 is the first playlist page, and its list is the same one that names reads.
        val list = SearchMusicActivity.getSheetFragments(activity)[0].view!!.findViewById<RecyclerView>(R.id.sheet_music_list)
        pauseMorningRunThenApplyCityLights(activity, list)
    }

    @Test
    fun applyAfterPausingADownloadedResultReturnsTheAppliedTrack() {
        val activity = open()
        search(activity, "ana lee")
        // Both suggestions carry the same label, and pick taps the first. Its results list Morning
        // Run in row 0 and City Lights in row 1, as the shared helper expects.
        pick(activity, listOf("Ana Lee", "Ana Lee"))
        // The same pause-then-apply sequence as on a playlist page, run here on the search results
        // list.
        pauseMorningRunThenApplyCityLights(activity, activity.findViewById(R.id.search_result_detail))
    }

    @Test
    fun aFailedApplyLeavesTheNextDownloadToPlay() {
        val activity = open()
        search(activity, "ana lee")
        pick(activity, listOf("Ana Lee", "Ana Lee"))
        val list = activity.findViewById<RecyclerView>(R.id.search_result_detail)
        val adapter = list.adapter as MusicAdapter
        // Deleting the file means City Lights has to be downloaded when it is played later.
        File(MusicManager.currentSavePath(), "song0003.mp3").delete()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MusicManager.currentSavePath() + "/song0003.mp3"), ShadowMediaPlayer.MediaInfo(3000, 0))
        // the server has no file for the first song, so applying it fails and the screen stays
        adapter.getItem(0).audioUrl = EditorSession.musicServer.url() + "/audio/song9999"
        (list.findViewHolderForAdapterPosition(0) as MusicAdapter.MusicViewHolder).getApplyButton().performClick()
        // The failed apply shows a toast. Waiting for it ensures the failure has finished before
        // the next click.
        waitFor { ShadowToast.getLatestToast() != null }
        // then playing City Lights downloads and plays it, and the screen stays
        (list.findViewHolderForAdapterPosition(1) as MusicAdapter.MusicViewHolder).getCoverImage().performClick()
        waitFor { GlobalMediaPlayer.isPlayingTrack(3) }
        // The screen must still be open after both the failed apply and the later play.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aListHandedBackToTheResultAdaptersKeepsItsRows() {
        val songs = MusicAdapter(RuntimeEnvironment.getApplication())
        val found = mutableListOf(MusicInfo())
        // The same list instance is passed twice. The assertion at the end requires the adapter to
        // keep its one row after being handed its own list.
        songs.updateItems(found)
        songs.updateItems(found)
        val suggestions = SearchResultAdapter(RuntimeEnvironment.getApplication())
        suggestions.setItems(mutableListOf(SearchResult("Ana Lee", "2")))
        // The same check for the suggestion adapter, handed back the list it returns.
        suggestions.setItems(suggestions.getItems())
        assertEquals(listOf(1, 1), listOf(songs.itemCount, suggestions.itemCount))
    }

    @Test
    fun applyReturnsTheTrackToTheEditorWhichAddsItAsTheAudioTrack() {
        val editor = EditorSession()
        try {
            val game = editor.activity
            // the music panel's "more" opens the search screen for request 1; the editor goes to the back
            game.supportFragmentManager.fragments.filterIsInstance<AddMusicFragment>().single().onMoreClicked(0)
            val request = shadowOf(game).nextStartedActivityForResult
            assertEquals(1, request.requestCode)
            // The editor is paused by hand because Robolectric does not pause it when another
            // activity starts.
            editor.controller.pause()
            // The search screen is built from the editor's own request Intent, so its result can
            // go back through the same request.
            val activity = open(Robolectric.buildActivity(SearchMusicActivity::class.java, request.intent))
            search(activity, "city")
            pick(activity, listOf("City Lights"))
            val row = activity.findViewById<RecyclerView>(R.id.search_result_detail).findViewHolderForAdapterPosition(0)
            (row as MusicAdapter.MusicViewHolder).getApplyButton().performClick()
            // Apply downloads the file first, so finishing comes only after the worker is done.
            waitFor { activity.isFinishing }

            val result = shadowOf(activity)
            assertEquals(Activity.RESULT_OK, result.resultCode)
            val chosen = result.resultIntent.getSerializableExtra("search_music") as MusicInfo
            assertEquals("City Lights", chosen.name)
            // Delivers the result to the editor's onActivityResult with the original request code.
            shadowOf(game).receiveResult(request.intent, result.resultCode, result.resultIntent)
            editor.controller.resume()
            // Reflection reads private fields through several levels. A renamed field fails here
            // with NoSuchFieldException.
            val tracks = (game.field("veEditorManager") as VideoEditor).veEditor!!.field("audioTracks") as List<*>
            val clip = (tracks.single()!!.field("clips") as List<*>).single()!!
            // The audio clip points at the file the apply downloaded, in MusicManager's current
            // save folder.
            assertEquals(MusicManager.currentSavePath() + "/song0003.mp3", clip.field("path"))
        } finally {
            editor.close()
        }
    }

    private fun open(controller: ActivityController<SearchMusicActivity> = Robolectric.buildActivity(SearchMusicActivity::class.java)): SearchMusicActivity {
        // setup() runs create through resume. The controller is kept in screen so @After can
        // pause, stop and destroy it.
        screen = controller.setup()
        return controller.get()
    }

    /** Types the text and presses the keyboard's search key; the suggestions show. */
    private fun search(activity: SearchMusicActivity, text: String) {
        val box = activity.findViewById<EditText>(R.id.search_music)
        box.setText(text)
        // Sends the search action to the box's editor-action listener, just as the keyboard's
        // search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Waits for the suggestion labels, then taps the first; the songs it names show. */
    private fun pick(activity: SearchMusicActivity, labels: List<String>) {
        val suggestions = activity.findViewById<RecyclerView>(R.id.search_result)
        val adapter = suggestions.adapter as SearchResultAdapter
        // Waits for the exact labels in order and for row 0 to be bound, since an unbound row has
        // no holder to click.
        waitFor { adapter.getItems().map { it?.keyword } == labels && suggestions.findViewHolderForAdapterPosition(0) != null }
        // Suggestions must show before one is tapped.
        assertEquals(View.VISIBLE, suggestions.visibility)
        (suggestions.findViewHolderForAdapterPosition(0) as SearchResultAdapter.SearchResultViewHolder).nameView.performClick()
        val results = activity.findViewById<RecyclerView>(R.id.search_result_detail)
        // The results list must be visible with row 0 bound before callers read or click its rows.
        waitFor { results.visibility == View.VISIBLE && results.findViewHolderForAdapterPosition(0) != null }
    }

    /**
     * Morning Run plays, downloaded first if need be, and a tap on it now on disk pauses it; City
     * Lights, not on disk, is then applied: downloaded and returned, not played.
     */
    private fun pauseMorningRunThenApplyCityLights(activity: SearchMusicActivity, list: RecyclerView) {
        // Deleting the file forces the apply to download City Lights again.
        File(MusicManager.currentSavePath(), "song0003.mp3").delete()
        for (song in listOf("song0001", "song0003")) {
            // Both download paths get media info, so whichever file gets played can be prepared.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MusicManager.currentSavePath() + "/$song.mp3"), ShadowMediaPlayer.MediaInfo(3000, 0))
        }
        // Each lookup waits until the row is bound, since a click can rebind the list.
        val row = { i: Int ->
            waitFor { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i) as MusicAdapter.MusicViewHolder
        }
        row(0).getCoverImage().performClick()
        // The first tap downloads Morning Run if it is missing, then plays it.
        waitFor { GlobalMediaPlayer.isPlayingTrack(1) }
        // The file is now on disk, so the second tap pauses playback instead of downloading again.
        row(0).getCoverImage().performClick()
        row(1).getApplyButton().performClick()
        waitFor { activity.isFinishing }
        // Another 300 ms of looper time after finishing, so a play started late by the download
        // would show up on the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("City Lights", (shadowOf(activity).resultIntent.getSerializableExtra("search_music") as MusicInfo).name)
        // The applied track was only downloaded and handed back, never played.
        assertFalse(GlobalMediaPlayer.isPlayingTrack(3))
    }

    /**
     * The cast is to a nullable type, so an unbound row gives null instead of throwing.
     */
    private fun tab(tabs: RecyclerView, position: Int) = tabs.findViewHolderForAdapterPosition(position) as MusicSelectTabAdapter.TabViewHolder?

    private fun names(activity: SearchMusicActivity, page: Int): List<String>? {
        // getOrNull gives null for a page index past the last fragment, and view is null until the
        // fragment has created it.
        val list = SearchMusicActivity.getSheetFragments(activity).getOrNull(page)?.view?.findViewById<RecyclerView>(R.id.sheet_music_list)
        // Returns null until the list and its adapter exist, so the waits comparing against names
        // stay false until then.
        return (list?.adapter as MusicAdapter?)?.getItems()?.map { it.name }
    }

    /**
     * getDeclaredField searches only the runtime class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).run { isAccessible = true; get(this@field) }

    /** Runs the main looper in 10 ms steps while the workers and the server answer. */
    private fun waitFor(condition: () -> Boolean) {
        // 300 rounds of 10 ms looper time with 10 ms real sleeps allow up to 3000 ms of looper
        // time.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        // One last check after the final sleep, failing with "timed out".
        assertTrue("timed out", condition())
    }
}
