/*
 * Drives a panel that lists recommended music tracks, lets the user pick one and hands the chosen
 * track's local file path to a MusicPanelCallback. The list is fetched on a background executor
 * and published on the main thread. Picking a row either applies a file already on disk or starts
 * a download, whose completion, reported through the MusicManager listener methods, applies it
 * later. The fragment registers with MusicManager when its view is created and unregisters in
 * onDestroy, and the download handlers act only while it is resumed. Slot 1 of the list holds the
 * default or externally chosen track, and the save button moves the selected track there.
 */
package jaldalix.optional.videoeditor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.BottomLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.MusicLoadingView
import com.volcengine.zeus.fragment.ZeusFragmentV4

import android.support.v4.app.ActivityCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R

class AddMusicFragment : ZeusFragmentV4(), View.OnClickListener, MusicListAdapter.SelectionListener, MusicManager.MusicDownloadListener {

    private var bottomLayout: BottomLayout? = null
    private var musicList: RecyclerView? = null
    private var cancelButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var editMusicButton: LinearLayout? = null
    private var editMusicText: TextView? = null
    private var editMusicIcon: ImageView? = null
    private var volumeButton: LinearLayout? = null
    private var volumeText: TextView? = null
    private var volumeIcon: ImageView? = null
    private var loadingView: MusicLoadingView? = null
    private var controlPanel: RelativeLayout? = null

    private var musicAdapter: MusicListAdapter? = null
    /**
     * Set through setCallback; every outward event goes to it, and while it is null those events
     * are dropped.
     */
    private var callback: MusicPanelCallback? = null
    /**
     * True once chooseMusic has put a track into slot 1. It makes chooseMusic replace rather than
     * insert, makes loadMusicList re-add that track at the head of a freshly loaded list, and
     * makes save remove the moved row instead of swapping.
     */
    private var hasSelection = false
    /**
     * Index of the track last applied to the callback, or -1 for none; while a download is pending
     * it differs from the row the adapter marks.
     */
    private var selectedIndex = -1
    private var selectedMusic: MusicInfo? = null
    /**
     * Set only after a list has been published; onHiddenChanged uses it to retry loading when the
     * panel reappears.
     */
    private var listLoaded = false
    /**
     * Reported to onCancelClicked; it turns true on a user-driven selection or on chooseMusic and
     * is reset by selectDefaultMusic.
     */
    private var musicChanged = false
    private var videoDuration = 0

    companion object {
        @JvmStatic fun _GET_PLUGIN_PKG(): String {
            return "jaldalix.plugin.videoeditor"
        }
    }

    /**
     * Lookup cache for findViewCached, keyed by view id and created on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null;

    /**
     * Implemented by the host of this panel; each method is one outward event, and onMusicApplied
     * carries the track's local file path.
     */
    interface MusicPanelCallback {
        fun onMusicApplied(path: String, info: MusicInfo)
        fun onCancelClicked(changed: Boolean)
        fun onSaveClicked()
        fun onEditMusic(info: MusicInfo)
        fun onVolumeClicked()
        fun onSelectionCleared()
        fun onSearchMusic()
    }

    /**
     * Registers for download events here and unregisters only in onDestroy, so events can arrive
     * while this view is not showing; the handlers act only when isResumed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MusicManager.addListener(this)
        val root = inflater.inflate(R.layout.add_music_panel, container, false)
        bottomLayout = root.findViewById(R.id.add_music_panel_content)
        musicList = root.findViewById(R.id.music_list)

        musicAdapter = MusicListAdapter(requireContext())
        musicAdapter?.setListener(this)

        musicList?.let {
            it.adapter = musicAdapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
        }

        cancelButton = root?.findViewById(R.id.add_music_cancel)
        cancelButton?.setOnClickListener(this)
        saveButton = root?.findViewById(R.id.add_music_save)
        saveButton?.setOnClickListener(this)
        editMusicButton = root?.findViewById(R.id.edit_music)
        editMusicButton?.setOnClickListener(this)
        editMusicText = root?.findViewById(R.id.edit_music_text)
        editMusicIcon = root?.findViewById(R.id.edit_music_img)
        volumeButton = root?.findViewById(R.id.music_volume)
        volumeButton?.setOnClickListener(this)
        volumeText = root?.findViewById(R.id.music_volume_text)
        volumeIcon = root?.findViewById(R.id.music_volume_img)
        loadingView = root?.findViewById(R.id.music_loading_view)
        controlPanel = root?.findViewById(R.id.add_music_control_panel)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listLoaded = false
        // selectedIndex is -1 on first creation, so no row is auto-selected; a recreated view
        // reselects the index applied before.
        loadMusicList(selectedIndex)
        bottomLayout?.onPanelShown()
        musicAdapter?.notifyDataSetChanged()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            bottomLayout?.onPanelHidden()
        } else {
            bottomLayout?.onPanelShown()
            // Shown again before any list arrived: controls and list are hidden, the loading view
            // shows, and the fetch is retried with slot 1 preselected.
            if (!listLoaded) {
                controlPanel?.visibility = View.GONE
                musicList?.visibility = View.GONE
                loadingView?.visibility = View.VISIBLE
                loadMusicList(1)
            }
        }
    }

    /**
     * Selects slot 1 without logging and clears musicChanged, so a cancel right after still
     * reports no change.
     */
    fun selectDefaultMusic() {
        musicChanged = false
        selectItem(1, true, false)
    }

    /**
     * defaultIndex is applied only when above 0, so -1 or null loads the list without selecting a
     * row.
     */
    private fun loadMusicList(defaultIndex: Int?) {
        val executor = BackgroundExecutor.getExecutor()
        executor?.execute {
            val playlists = MusicManager.fetchPlayList(2, 2)
            // Each audio id is appended with a leading comma, and the first character is dropped
            // below: ids 5 and 7 give ",5,7", then "5,7". tag ends as the name of the last
            // playlist iterated.
            var ids = ""
            var tag = ""
            playlists?.playlists?.forEach {
                tag = it.name
                it.audioIds.forEach {
                    ids += "," + it.toInt()
                }
            }
            // With no ids nothing is published, so the loading view stays up and listLoaded stays
            // false; the next onHiddenChanged(false) fetches again.
            if (TextUtils.isEmpty(ids)) return@execute

            val result = MusicManager.fetchMusicByIds(ids.substring(1, ids.length))
            result?.audios?.forEach {
                // Every fetched track gets the playlist name in lyricUrl, which the click and
                // download logs later pass along, plus the fixed tag string.
                it.lyricUrl = tag
                it.tag = "recommend"
            }
            // Adapter and view changes run on the main thread; a null result leaves the loading
            // state as it was.
            MainThread.postToMainThread {
                val audios = result?.audios
                if (audios != null) {
                    if (hasSelection) {
                        selectedMusic?.let { audios.add(0, it) }
                    }
                    musicAdapter?.setItems(audios)
                    defaultIndex?.takeIf { it > 0 }?.let {
                        selectItem(it, true, false)
                    }
                    listLoaded = true
                    controlPanel?.visibility = View.VISIBLE
                    musicList?.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Adapter clicks reuse selectItem: fromSelected chooses select or clear, and fromUser decides
     * logging.
     */
    override fun onItemSelected(index: Int, fromSelected: Boolean, fromUser: Boolean) = selectItem(index, fromSelected, fromUser)

    /**
     * select true applies or downloads the row, while false clears the selection; reportEvent
     * marks the change as user-made and logs "add" or "cancel".
     */
    fun selectItem(index: Int, select: Boolean, reportEvent: Boolean) {
        val info = musicAdapter?.getItem(index)
        if (reportEvent) {
            musicChanged = true
            info?.let {
                val action = if (select) "add" else "cancel"
                VideoEditorAppLog.reportMusicClick(it.id.toString(), it.lyricUrl, action)
            }
        }

        if (select) {
            // A row without an audio URL or MP3 file name is ignored, and the current selection
            // stays.
            val url = info?.audioUrl ?: return
            val fileName = info.getMp3FileName() ?: return
            if (!MusicManager.fileExists(fileName)) {
                // The row is marked first, so the download progress shows on it. The index goes
                // along as the download tag; onComplete gets it back to know which item to apply.
                musicAdapter?.setSelectedIndex(index)
                BackgroundExecutor.getExecutor()?.execute { MusicManager.downloadMusic(fileName, index, url, null, null) }
            } else {
                // A file already on disk is applied at once; album gets the full path, the same
                // field applySelectedMusic writes.
                val path = MusicManager.currentSavePath() + "/" + fileName
                info.album = path
                applySelectedMusic(index, path)
            }
        } else {
            selectedIndex = -1
            musicAdapter?.setSelectedIndex(selectedIndex)
            callback?.onSelectionCleared()
            setActionsEnabled(false)
        }
    }

    /**
     * Commits index as the applied track, marks it in the adapter, passes its path to the callback
     * and enables the edit and volume buttons.
     */
    private fun applySelectedMusic(index: Int, path: String) {
        selectedIndex = index
        musicAdapter?.setSelectedIndex(selectedIndex)
        val info = musicAdapter?.getItem(index)
        info?.album = path
        info?.let { callback?.onMusicApplied(path, it) }
        setActionsEnabled(true)
    }

    /**
     * Colours need a context, so a detached fragment updates only the enabled state and the icons.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        editMusicButton?.isEnabled = enabled
        volumeButton?.isEnabled = enabled
        val context = this.context
        if (context != null) {
            val color = ActivityCompat.getColor(context, if (enabled) R.color.enable_color else R.color.disable_color)
            editMusicText?.setTextColor(color)
            volumeText?.setTextColor(color)
        }
        editMusicIcon?.setImageResource(if (enabled) R.drawable.ic_edit_music_enable else R.drawable.ic_edit_music)
        volumeIcon?.setImageResource(if (enabled) R.drawable.ic_music_volume_enable else R.drawable.ic_music_volume)
    }

    /**
     * The more entry only forwards to the callback's search and logs the click.
     */
    override fun onMoreClicked(position: Int) {
        callback?.onSearchMusic()
        VideoEditorAppLog.reportMusicSearchMoreClick()
    }

    override fun onDownloadStart() {
        if (isResumed) {
            ALogger.d("GameEdit", "start download")
            musicAdapter?.showCheckMode()
        }
    }

    override fun onProgress(progress: Float) {
        ALogger.d("GameEdit", "progress is $progress")
    }

    /**
     * tag is the row index that selectItem handed to downloadMusic, so the finished file is
     * applied to that row and its track is logged as a successful download.
     */
    override fun onComplete(path: String?, tag: Int) {
        ALogger.d("GameEdit", "finish $path resume $isResumed")
        if (isResumed) {
            path?.let { applySelectedMusic(tag, it) }
            musicAdapter?.hideCheckModeDelayed()
            val info = musicAdapter?.getItem(tag)
            info?.let { VideoEditorAppLog.reportMusicDownload(it.id.toString(), it.lyricUrl, it.duration.toInt(), "success") }
        }
    }

    override fun onError(reason: String?) {
        if (isResumed) {
            ALogger.d("GameEdit", "fail $reason")
            CustomToast.showToast(context, getString(R.string.music_download_fail))
            musicAdapter?.hideCheckModeDelayed()
            // The adapter's marked row is the one that was downloading, because selectItem marked
            // it before starting.
            val info = musicAdapter?.getSelectedIndex()?.let { musicAdapter?.getItem(it) }
            info?.let { VideoEditorAppLog.reportMusicDownload(it.id.toString(), it.lyricUrl, it.duration.toInt(), "fail") }
            // The mark goes back to the applied track, or to none, so Clip and Volume act on what the engine holds.
            musicAdapter?.setSelectedIndex(selectedIndex)
        }
    }

    fun setCallback(callback: MusicPanelCallback?) {
        this.callback = callback
    }

    /**
     * Download events stop only when the fragment itself is destroyed, not when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicManager.removeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Passes whether the selection changed since the last default selection.
            R.id.add_music_cancel -> callback?.onCancelClicked(musicChanged)
            R.id.add_music_save -> {
                callback?.onSaveClicked()
                // Moves the saved track to slot 1; nothing moves when slot 1 is already selected
                // or no row is selected.
                val position = musicAdapter?.getSelectedIndex()
                if (position == 1 || position == -1) return
                val selected = position?.let { musicAdapter?.getItem(it) }
                // With a chosen track in slot 1, the saved row leaves its place and overwrites
                // slot 1, so one copy remains. Otherwise the two rows swap: saving row 4 puts its
                // track at 1 and the old slot-1 track at 4.
                if (hasSelection) {
                    position?.let { musicAdapter?.removeItem(it) }
                    selected?.let { musicAdapter?.replaceItem(1, it) }
                    hasSelection = false
                } else {
                    val item = musicAdapter?.getItem(1)
                    selected?.let { musicAdapter?.replaceItem(1, it) }
                    if (position != null && item != null) {
                        musicAdapter?.replaceItem(position, item)
                    }
                }
            }
            R.id.edit_music -> {
                val position = musicAdapter?.getSelectedIndex()
                // Edit and volume act on the adapter's marked row and do nothing when no row is
                // marked.
                if (position == null || position == -1) return
                val info = musicAdapter?.getItem(position)
                info?.let { callback?.onEditMusic(it) }
            }
            R.id.music_volume -> {
                val position = musicAdapter?.getSelectedIndex()
                if (position == null || position == -1) return
                callback?.onVolumeClicked()
            }
        }
    }

    /**
     * Puts an externally picked track into slot 1, replacing an earlier pick rather than stacking,
     * and selects it without logging.
     */
    fun chooseMusic(musicInfo: MusicInfo) {
        if (hasSelection) {
            musicAdapter?.replaceItem(1, musicInfo)
        } else {
            musicAdapter?.insertItem(1, musicInfo)
        }
        hasSelection = true
        musicChanged = true
        selectedMusic = musicInfo
        selectItem(1, true, false)
    }

    fun setVideoDuration(videoDuration: Int) {
        this.videoDuration = videoDuration;
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks up views under this fragment's root and remembers them by id, returning null when
     * there is no view. A null lookup is stored as well, but because get then returns null, it is
     * searched again next time.
     */
    fun findViewCached(resourceId: Int): View?  {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resourceId)

        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(resourceId)
            viewCache?.put(resourceId, view)
        }

        return view
    }

    /**
     * Cached views belong to the destroyed hierarchy, so the cache is emptied.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
