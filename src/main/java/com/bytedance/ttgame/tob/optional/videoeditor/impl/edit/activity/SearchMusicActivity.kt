/*
 * Lets the user pick a piece of music and returns it to the caller as the "search_music" extra
 * with RESULT_OK. The screen shows playlist tabs backed by sheet fragments, plus either a search
 * box or a plain title, depending on the configured search mode. A search runs on a background
 * executor and its suggestions are posted back to the main thread. A tapped suggestion loads
 * matching songs into a second list, whose rows can be played or applied. A row whose file is not
 * on disk is handed to a worker task, and the row index and which button was pressed are kept in
 * fields until MusicManager calls back through onComplete or onError. Helper task classes outside
 * this class reach the private views and state through the companion object, and the download
 * listener is registered in onCreate and removed in onDestroy.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.CustomSearchView
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import jaldalix.optional.videoeditor.BackgroundExecutor
import jaldalix.optional.videoeditor.BaseToolbarActivity
import jaldalix.optional.videoeditor.VideoEditorAppLog
import jaldalix.optional.videoeditor.MainThread
import jaldalix.optional.videoeditor.MusicAdapter
import jaldalix.optional.videoeditor.MusicInfo
import jaldalix.optional.videoeditor.MusicManager
import jaldalix.optional.videoeditor.GlobalMediaPlayer
import jaldalix.optional.videoeditor.AudioSearchResponse
import jaldalix.optional.videoeditor.PlaylistsResponse
import jaldalix.optional.videoeditor.SearchResultAdapter
import jaldalix.optional.videoeditor.VideoEditConfig
import jaldalix.optional.videoeditor.SheetMusicFragment
import jaldalix.optional.videoeditor.TabFragmentAdapter
import jaldalix.plugin.videoeditor.R

/**
 * Implements SearchResultAdapter.OnItemClickListener, but its onItemClick handles rows of the
 * music list, not suggestions; the suggestion adapter gets its own listener object in onCreate.
 */
class SearchMusicActivity : BaseToolbarActivity(), View.OnClickListener, SearchResultAdapter.OnItemClickListener, MusicAdapter.OnMusicActionListener, SheetMusicFragment.SelectionListener, MusicManager.MusicDownloadListener {


    private var searchView: CustomSearchView? = null
    private var selectMusicText: TextView? = null
    private var searchViewIcon: ImageView? = null
    private var searchViewClose: ImageView? = null

    private var musicSheetTabLayout: RecyclerView? = null
    private var musicViewPager: ViewPager? = null

    private var searchBack: ImageView? = null
    private var tabFragmentAdapter: TabFragmentAdapter? = null

    /**
     * Shown or hidden together in one fragment transaction whenever the screen switches between
     * the tab view and search output; helpers reach the list through getSheetFragments.
     */
    private var sheetMusicFragments: MutableList<SheetMusicFragment> = ArrayList()
    private var playlistState: PlaylistsResponse? = null


    private var searchResultRecycler: RecyclerView? = null
    private var searchResultAdapter: SearchResultAdapter? = null

    private var searchResultDetailRecycler: RecyclerView? = null
    private var musicAdapter: MusicAdapter? = null


    private var noResultText: TextView? = null
    private var noNetworkLayout: LinearLayout? = null

    /**
     * Records that a play click started a download, so onComplete knows to start playback; both
     * click flags are cleared after every onComplete or onError.
     */
    private var isPlayClicked = false
    private var isApplyClicked = false
    /**
     * Adapter row whose file is being fetched, or -1 when none; onComplete and onError use it only
     * to pick the row they report.
     */
    private var pendingPosition: Int = -1
    /**
     * Written from the worker thread in performSearch and through setSearchResult by helpers.
     */
    private var searchResults: AudioSearchResponse? = null
    /**
     * Only read by the companion performSearch, so setSearchText has to run before it.
     */
    private var searchText = ""

    private var showSearchBox: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_search_music
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a searchMode of 1 shows the search box; any other value hides the search container
        // and shows the title text instead.
        showSearchBox = VideoEditConfig.getInstance().searchMode == 1
        searchView = findViewById(R.id.search_music)
        selectMusicText = findViewById(R.id.select_music)
        if (showSearchBox) {
            setupSearchView()
            findViewById<LinearLayout>(R.id.search_view_content).visibility = View.VISIBLE
            selectMusicText?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.search_view_content).visibility = View.GONE
            selectMusicText?.visibility = View.VISIBLE
        }
        // The icon and close views are looked up and wired in both modes, even when the search
        // container is hidden.
        searchViewIcon = findViewById(R.id.search_view_icon)
        searchViewClose = findViewById(R.id.search_view_close)
        searchViewClose?.setOnClickListener(this)

        searchBack = findViewById(R.id.search_back)
        searchBack?.setOnClickListener(this)

        musicSheetTabLayout = findViewById(R.id.music_sheet_tab_layout)
        musicViewPager = findViewById(R.id.music_view_pager)

        noResultText = findViewById(R.id.no_result)
        noNetworkLayout = findViewById(R.id.no_network)

        this.searchResultRecycler = findViewById(R.id.search_result)
        searchResultAdapter = SearchResultAdapter(this)
        // Suggestion taps go to onSuggestionClick, which loads songs, rather than to this
        // activity's onItemClick, which plays a song.
        searchResultAdapter!!.setListener(object : SearchResultAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) = onSuggestionClick(position)
        })
        searchResultRecycler?.let {
            it.adapter = searchResultAdapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }

        searchResultDetailRecycler = findViewById(R.id.search_result_detail)
        musicAdapter = MusicAdapter(this)
        // Play and apply taps on result rows come back to this activity's onItemClick and
        // onApplyClick.
        musicAdapter!!.setListener(this)
        searchResultDetailRecycler?.let {
            it.adapter = musicAdapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }

        // Paired with removeListener in onDestroy; from here on, download outcomes arrive through
        // onDownloadStart, onProgress, onComplete and onError.
        MusicManager.addListener(this)
        initTabs()
    }

    private fun setupSearchView() {
        // Focus changes drive both the soft keyboard and the focus-dependent look applied by
        // SearchFocusListener.
        val focusLook = SearchFocusListener(searchView!!, this)
        searchView?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                toggleKeyboard(hasFocus)
                focusLook.onFocusChange(v!!, hasFocus)
            }
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs
        // after the search is started.
        searchView?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val s = v.text.toString()
                searchView?.clearFocus()
                performSearch(s)
            }
            false
        }

        // Two watchers are attached; the anonymous one only restores the default view when the
        // field becomes empty, so results appear only after an explicit search action.
        searchView?.addTextChangedListener(SearchTextWatcher(this))
        searchView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSearchResults()
            }
        })
    }

    private fun updateSearchResults() {
        // The text is read when the posted block runs, not when the watcher fired, so the latest
        // content decides; non-empty text changes nothing here.
        MainThread.postToMainThread {
            val s = searchView?.text.toString()
            if (TextUtils.isEmpty(s)) {
                // Show default sheet/tabs UI and hide both result lists
                musicSheetTabLayout?.visibility = View.VISIBLE
                musicViewPager?.visibility = View.VISIBLE
                searchResultRecycler?.visibility = View.GONE
                searchResultDetailRecycler?.visibility = View.GONE
                noResultText?.visibility = View.GONE

                // The fragments are shown again because showNoResult hides them in its own
                // transaction.
                val ft = supportFragmentManager.beginTransaction()
                for (it in sheetMusicFragments) {
                    ft.show(it)
                }
                ft.commit()
            }
        }
    }

    private fun performSearch(s: String) {
        if (TextUtils.isEmpty(s)) {
            // Show default sheet/tabs UI and hide both result lists
            musicSheetTabLayout?.visibility = View.VISIBLE
            musicViewPager?.visibility = View.VISIBLE
            searchResultRecycler?.visibility = View.GONE
            searchResultDetailRecycler?.visibility = View.GONE
            noResultText?.visibility = View.GONE

            val ft = supportFragmentManager.beginTransaction()
            for (it in sheetMusicFragments) {
                ft.show(it)
            }
            ft.commit()
        } else {
            // Search on a worker, then show the suggestions (song names and authors) on the main thread
            BackgroundExecutor.getExecutor()?.execute {
                // The search call blocks on this worker thread; the response is stored in the
                // field, then handed to ShowSearchResultsLambda on the main thread.
                val results = MusicManager.searchMusic(s, "1,2")
                searchResults = results
                MainThread.postToMainThread(block = ShowSearchResultsLambda(this, results))
            }
        }
    }

    private fun initTabs() {
        //开启子线程执行操作
        BackgroundExecutor.getExecutor()?.execute(TabsInitTask(this))
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Playback pauses in both branches. A hidden tab list means search output or the empty
        // message is showing, so back returns to the tabs instead of closing the screen.
        if (id == R.id.search_back) {
            GlobalMediaPlayer.pause()
            if (musicSheetTabLayout?.visibility == View.GONE) {
                // Clearing the text also fires the text watchers, which post the same restore to
                // the main thread.
                searchView?.setText(null)
                musicSheetTabLayout?.visibility = View.VISIBLE
                musicViewPager?.visibility = View.VISIBLE
                searchResultRecycler?.visibility = View.GONE
                searchResultDetailRecycler?.visibility = View.GONE
                noResultText?.visibility = View.GONE

                val ft = supportFragmentManager.beginTransaction()
                for (it in sheetMusicFragments) {
                    ft.show(it)
                }
                ft.commit()
            } else {
                finish()
            }
        } else if (id == R.id.search_view_close) {
            // Only clears the text; the text watcher then restores the tab view through
            // updateSearchResults.
            searchView?.setText(null)
            GlobalMediaPlayer.pause()
        }
    }

    /**
     * Called from a SheetMusicFragment and gives the same result as finishWithMusic, so a tab
     * selection and a search selection look alike to the caller.
     */
    override fun onSelected(info: MusicInfo) {
        val intent = Intent()
        intent.putExtra("search_music", info)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A tapped suggestion is searched by its song name or author off the main thread, and the songs
     * found fill the result list.
     */
    private fun onSuggestionClick(position: Int) {
        BackgroundExecutor.getExecutor()?.execute(LoadMusicLambda(this, position))
    }

    override fun onItemClick(position: Int) {
        // Set before the null checks, because the download outcome arrives later in onComplete,
        // which needs to know that play was the request.
        isPlayClicked = true
        val musicInfo = musicAdapter?.getItem(position)
        val url = musicInfo?.audioUrl
        val filename = musicInfo?.getMp3FileName()
        if (musicInfo != null && url != null && filename != null) {
            if (!MusicManager.fileExists(filename)) {
                // Remembered so that onComplete or onError can name the song in the download
                // report.
                pendingPosition = position
                // A missing file is handed to a worker together with the save directory and row;
                // playback waits for onComplete.
                BackgroundExecutor.getExecutor()?.execute(MusicReportAction(filename, MusicManager.currentSavePath(), this, musicInfo, position))
            } else {
                // A file already on disk plays straight from the save directory joined with "/"
                // and the file name; no download is left pending to play.
                isPlayClicked = false
                togglePlayback(MusicManager.currentSavePath() + "/" + filename, position)
            }
        }
    }

    override fun onApplyClick(position: Int) {
        // Tells onComplete to return the song to the caller once its file arrives.
        isApplyClicked = true
        val musicInfo = musicAdapter?.getItem(position)
        val url = musicInfo?.audioUrl
        val filename = musicInfo?.getMp3FileName()
        if (musicInfo != null && url != null && filename != null) {
            if (!MusicManager.fileExists(filename)) {
                pendingPosition = position
                BackgroundExecutor.getExecutor()?.execute(MusicReportRetryAction(filename, MusicManager.currentSavePath(), this, musicInfo, position))
            } else {
                // The file is already on disk, so the song is returned at once with no download.
                finishWithMusic(musicInfo)
            }
        }
    }

    private fun finishWithMusic(musicInfo: MusicInfo) {
        val intent = Intent()
        intent.putExtra("search_music", musicInfo)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onProgress(progress: Float) {

    }

    /**
     * Both flags can be set if play and apply were both tapped while downloading; playback then
     * starts and the activity finishes with the row at the same position.
     */
    override fun onComplete(path: String?, position: Int) {
        if (isPlayClicked) {
            togglePlayback(path, position)
        }
        if (isApplyClicked) {
            val info = musicAdapter?.getItem(position)
            if (info != null) finishWithMusic(info)
        }
        isPlayClicked = false
        isApplyClicked = false
        val total = musicAdapter?.getItemCount()
        // Range check against the current adapter size: with 5 items, a pendingPosition of 3 is
        // reported, while -1 or 5 reports nothing.
        val downloaded = if (pendingPosition in 0 until (total ?: 0)) {
            musicAdapter?.getItem(pendingPosition)
        } else null
        downloaded?.let {
            // The download is logged as "success" only for a row that is still in range; the
            // pending slot is then cleared.
            VideoEditorAppLog.reportMusicDownload(it.id.toString(), it.lyricUrl, it.duration.toInt(), "success")
        }
        pendingPosition = -1
    }

    override fun onError(error: String?) {
        // A failure toast is shown whatever the error text, including null.
        CustomToast.showToast(this, getString(R.string.music_download_fail))

        val total = musicAdapter?.getItemCount()
        val failed = if (pendingPosition in 0 until (total ?: 0)) {
            musicAdapter?.getItem(pendingPosition)
        } else null
        failed?.let {
            VideoEditorAppLog.reportMusicDownload(it.id.toString(), it.lyricUrl, it.duration.toInt(), "fail")
        }
        // As in onComplete, the failed click acts no more.
        isPlayClicked = false
        isApplyClicked = false
        pendingPosition = -1
    }

    /**
     * Records the local path in the item's album field before playing. If the item is already
     * playing, or can't be found, this pauses instead and clears the playing row with NO_POSITION.
     */
    private fun togglePlayback(path: String?, position: Int) {
        val playItem = musicAdapter?.getItem(position)
        if (path != null && playItem != null) {
            playItem.album = path
        }

        // The song starts only if this id is not already playing; a tap on the playing row, or a
        // row that is missing, pauses instead, so a second tap acts as stop.
        if (playItem != null && !GlobalMediaPlayer.isPlayingTrack(playItem.id.toLong())) {
            // The path recorded in album just above is what the player opens; a null path leaves
            // the earlier album value in use.
            GlobalMediaPlayer.play(playItem.id.toLong(), playItem.album, playAnim = VisibilityToggleAction.instance, onPlayComplete = NoOpAction.instance)
            musicAdapter?.setPlayingPosition(position)
            // An audition is logged only when playback starts, not when it pauses.
            VideoEditorAppLog.reportMusicAudition(playItem.id.toString(), playItem.lyricUrl, playItem.tag)
        } else {
            GlobalMediaPlayer.pause()
            musicAdapter?.setPlayingPosition(RecyclerView.NO_POSITION)
        }
    }

    /**
     * The empty-result state hides both lists, the tabs and every sheet fragment, so only the
     * message is left; back then brings the tabs again because the tab list is gone.
     */
    fun showNoResult() {
        noResultText?.visibility = View.VISIBLE
        musicSheetTabLayout?.visibility = View.GONE
        musicViewPager?.visibility = View.GONE
        searchResultDetailRecycler?.visibility = View.GONE
        searchResultRecycler?.visibility = View.GONE

        val ft = supportFragmentManager.beginTransaction()
        for (it in sheetMusicFragments) {
            ft.hide(it)
        }
        ft.commit()
    }

    override fun onDownloadStart() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the callbacks set up in onCreate, so a download that finishes later no longer
        // reaches this activity.
        MusicManager.removeListener(this)
    }

    /**
     * 切换软键盘的显示与隐藏
     */
    private fun toggleKeyboard(show: Boolean) {
        //获取InputMethodManager，切换软键盘
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Runs on both focus gain and focus loss: the keyboard shows with the focus and hides
        // without it.
        if (show) imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT) else imm.hideSoftInputFromWindow(searchView?.windowToken, 0)
    }

    /** The views, lists and state that the search and tab steps beside this class read and set. */
    companion object {
        fun getSearchAdapter(activity: SearchMusicActivity) = activity.searchResultAdapter
        fun getMusicAdapter(activity: SearchMusicActivity) = activity.musicAdapter
        fun getViewPager(activity: SearchMusicActivity) = activity.musicViewPager
        fun getTabRecyclerView(activity: SearchMusicActivity) = activity.musicSheetTabLayout
        fun getSuggestionListView(activity: SearchMusicActivity) = activity.searchResultRecycler
        fun getResultView(activity: SearchMusicActivity) = activity.searchResultDetailRecycler
        fun getEmptyView(activity: SearchMusicActivity) = activity.noResultText
        fun getEmptyLayout(activity: SearchMusicActivity) = activity.noNetworkLayout
        fun getTitleView(activity: SearchMusicActivity) = activity.selectMusicText
        fun getFocusIconView(activity: SearchMusicActivity) = activity.searchViewIcon
        fun getClearTextView(activity: SearchMusicActivity) = activity.searchViewClose
        fun getSheetFragments(activity: SearchMusicActivity) = activity.sheetMusicFragments
        fun getPlaylistState(activity: SearchMusicActivity) = activity.playlistState
        fun setPlaylistState(activity: SearchMusicActivity, state: PlaylistsResponse?) {
            activity.playlistState = state
        }
        fun getSearchState(activity: SearchMusicActivity) = activity.searchResults
        fun setSearchResult(activity: SearchMusicActivity, result: AudioSearchResponse?) {
            activity.searchResults = result
        }
        fun setSearchText(activity: SearchMusicActivity, text: String) {
            activity.searchText = text
        }
        fun getTabAdapter(activity: SearchMusicActivity) = activity.tabFragmentAdapter
        fun setTabAdapter(activity: SearchMusicActivity, adapter: TabFragmentAdapter?) {
            activity.tabFragmentAdapter = adapter
        }
        /**
         * Searches with the stored searchText rather than the text in the field, so it sees
         * whatever was last passed to setSearchText.
         */
        fun performSearch(activity: SearchMusicActivity) = activity.performSearch(activity.searchText)

        /** The result rows replace the suggestions. */
        fun onSearchResultsUpdated(activity: SearchMusicActivity) {
            activity.searchResultRecycler?.visibility = View.GONE
        }
    }
}
