/*
 * Shows an album's tracks in a list and lets the user play them or pick one, downloading a track's
 * MP3 first when it is not yet stored. loadAlbum fetches the tracks on a background executor, then
 * fills the adapter on the main thread. A click either acts at once on the stored file or starts a
 * download. MusicManager then calls back into onDownloadStart, onComplete and onError, and the
 * pendingPlayback and pendingApply flags choose what those callbacks do. The listener is
 * registered in init and removed in onDestroy, and a chosen track is passed out through
 * SelectionListener.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.ZeusTransformUtils
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R

class SheetMusicFragment : ZeusFragmentV4(), MusicAdapter.OnMusicActionListener,
    MusicManager.MusicDownloadListener {

    private var recyclerView: RecyclerView? = null
    private var adapter: MusicAdapter? = null

    /**
     * Set by the click handlers before a download; when both are true, the callbacks handle
     * playback and ignore apply.
     */
    private var pendingPlayback = false
    private var pendingApply = false

    /**
     * Index of the row whose download is awaiting its report; -1 means none, and each handled
     * onComplete or onError sets it back to -1.
     */
    private var pendingPosition = -1
    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var selectionListener: SelectionListener? = null

    /** The tracks of the sheet, kept for a view that is created after they arrive. */
    private var sheetAudios: MutableList<MusicInfo>? = null

    companion object {
        @JvmStatic
        fun _GET_PLUGIN_PKG(): String = "jaldalix.plugin.videoeditor"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout id goes through mapRes with its type and name, and the plugin package name is
        // passed along to inflate.
        val root: View = ZeusTransformUtils.inflate(
            inflater,
            ZeusTransformUtils.mapRes(R.layout.music_sheet_tab, "layout", "music_sheet_tab"),
            container,
            false, _GET_PLUGIN_PKG()
        ) as View
        init(root)
        return root
    }

    /**
     * Runs once per created view and registers this fragment with MusicManager only at the end,
     * after the adapter and its listener are set.
     */
    private fun init(root: View) {
        recyclerView = root.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.sheet_music_list, "id", "sheet_music_list"
            )
        )
        adapter = MusicAdapter(
            ZeusTransformUtils.wrapperContext(
                context,
                _GET_PLUGIN_PKG()
            ) as Context
        )
        // Without the list view the adapter is still created and filled, but it is never attached.
        if (recyclerView != null) {
            recyclerView!!.setAdapter(adapter)
            val layoutManagerContext = ZeusTransformUtils.wrapperContext(recyclerView!!.getContext(), _GET_PLUGIN_PKG()) as Context
            val linearLayoutManager = LinearLayoutManager(
                layoutManagerContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            recyclerView!!.setLayoutManager(linearLayoutManager)
        }

        adapter?.setListener(this)
        // Applies tracks that loaded before the view existed: when loadAlbum finishes first, the
        // adapter is still null, so only sheetAudios keeps them.
        sheetAudios?.let { adapter?.updateItems(it) }
        MusicManager.addListener(this)
    }
    /**
     * If there is no executor, nothing is fetched; if the response or its audio list is null, the
     * current list stays as it is.
     */
    fun loadAlbum(ids: String, albumName: String) {
        BackgroundExecutor.getExecutor()
            ?.execute {
                val audioGroup: AudioListResponse? =
                    MusicManager.fetchMusicByIds(ids)
                MainThread.postToMainThread {
                    if (audioGroup != null) {
                        val audios = audioGroup.audios
                        if (audios != null) {
                            // Mark each item as coming from the music list of this album
                            for (musicItem in audios) {
                                musicItem.tag = "music_list"
                                // The album name is stored in lyricUrl, and the audition and
                                // download reports later send it from there.
                                musicItem.lyricUrl = albumName
                            }
                            sheetAudios = audios
                            adapter?.updateItems(audios)
                        }
                    }
                }
            }
    }

    // OnMusicActionListener implementation
    override fun onItemClick(position: Int) {
        pendingPlayback = true
        val musicItem = adapter?.getItems()?.get(position)
        val audioUrl = musicItem?.audioUrl
        val fileName: String? = musicItem?.getMp3FileName()
        if (audioUrl != null && fileName != null) {
            if (!MusicManager.fileExists(fileName)) {
                pendingPosition = position
                BackgroundExecutor.getExecutor()
                    ?.execute { MusicManager.downloadMusic(fileName, position, audioUrl, null, null) }
            } else {
                // No download starts, so none is left pending to play.
                pendingPlayback = false
                togglePlayback(
                    MusicManager.currentSavePath() + "/" + fileName,
                    position
                )
            }
        }
    }

    /**
     * Follows the same download path as onItemClick, but ends by handing the item to the selection
     * listener instead of playing it.
     */
    override fun onApplyClick(position: Int) {
        pendingApply = true
        val musicItem = adapter?.getItems()?.get(position)
        if (musicItem != null) {
            val audioUrl = musicItem.audioUrl
            if (audioUrl != null) {
                val fileName: String? = musicItem.getMp3FileName()
                if (fileName != null) {
                    if (!MusicManager.fileExists(fileName)) {
                        pendingPosition = position
                        BackgroundExecutor.getExecutor()
                            ?.execute { MusicManager.downloadMusic(fileName, position, audioUrl, null, null) }
                    } else {
                        notifyListener(musicItem)
                    }
                }
            }
        }
    }

    // MusicDownloadListener implementation
    override fun onDownloadStart() {
        ALogger.d("GameEdit", "onStartDownload")
        if (pendingPlayback) {
            adapter?.startPlayback()
        } else if (pendingApply) {
            adapter?.startApplying()
        }
    }

    override fun onProgress(progress: Float) {
        ALogger.d("GameEdit", "progress $progress")
    }

    /**
     * The position comes from the download callback, and togglePlayback uses it; pendingPosition
     * is used only for the report.
     */
    override fun onComplete(savePath: String?, position: Int) {
        ALogger.d("GameEdit", "tab finish " + savePath + " " + this.isResumed)
        // When the fragment is not resumed, nothing here runs: the flags and pendingPosition keep
        // their values and no report is sent.
        if (!this.isResumed) return


        if (pendingPlayback) {
            adapter?.resetPlaybackAfterDelay()
            togglePlayback(savePath, position)
        } else if (pendingApply) {
            // The apply result is handed out 200 ms later on the main thread, and the item is
            // looked up again at that time.
            MainThread.postToMainThread(200) {
                adapter?.stopApplying()
                val requestedItem = adapter?.getItems()?.get(position)
                notifyListener(requestedItem)
            }
        }

        // Cleared after acting, so a later callback with no new click does nothing but the report.
        pendingPlayback = false
        pendingApply = false

        val count = adapter?.getItemCount()
        // The list may have been replaced by loadAlbum while downloading, so the index is
        // checked against the current item count before use.
        if (pendingPosition >= 0 && count != null && pendingPosition < count) {
            val item = adapter?.getItems()?.get(pendingPosition)
            if (item != null) {
                VideoEditorAppLog.reportMusicDownload(
                    item.id.toString(),
                    item.lyricUrl,
                    item.duration.toInt(),
                    "success"
                )
            }
        }
        pendingPosition = -1
    }

    /**
     * Mirrors onComplete: it resets whichever state is pending, clears the flags and reports
     * "fail" for the pending row.
     */
    override fun onError(message: String?) {
        if (!this.isResumed) return
        ALogger.d("GameEdit", "tab onFail " + this.isResumed)

        if (pendingPlayback) {
            adapter?.resetPlaybackAfterDelay()
        } else if (pendingApply) {
            adapter?.stopApplying()
        }
        pendingPlayback = false
        pendingApply = false

        val count = adapter?.getItemCount()
        if (pendingPosition >= 0 && count != null && pendingPosition < count) {
            val item = adapter?.getItems()?.get(pendingPosition)
            if (item != null) {
                VideoEditorAppLog.reportMusicDownload(
                    item.id.toString(),
                    item.lyricUrl,
                    item.duration.toInt(),
                    "fail"
                )
            }
        }
        pendingPosition = -1
    }

    /**
     * Unregisters from MusicManager and clears the shared player, so playback does not outlive the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicManager.removeListener(this)
        GlobalMediaPlayer.clear()
    }

    // Helper methods
    private fun notifyListener(musicItem: MusicInfo?) {
        if (musicItem != null) {
            selectionListener?.onSelected(musicItem)
        }
    }

    /**
     * Plays or pauses a row. If the player is already on this track's id, it pauses and no row is
     * marked; otherwise it plays from the album field and sends an audition report.
     */
    private fun togglePlayback(savePath: String?, position: Int) {
        val musicItem = adapter?.getItems()?.get(position)
        if (musicItem != null) {
            val isPlaying: Boolean = GlobalMediaPlayer.isPlayingTrack(musicItem.id.toLong())

            if (savePath != null) {
                // album is overwritten with the local file path, for example currentSavePath() +
                // "/" + fileName, and the player reads that path.
                musicItem.album = savePath
            }
            if (!isPlaying) {
                GlobalMediaPlayer.play(musicItem.id.toLong(), musicItem.album, playAnim = {}, onPlayComplete = {})
                adapter?.setPlayingPosition(position)
                VideoEditorAppLog.reportMusicAudition(
                    musicItem.id.toString(),
                    musicItem.lyricUrl,
                    musicItem.tag
                )
            } else {
                GlobalMediaPlayer.pause()
                // NO_POSITION tells the adapter that no row is playing.
                adapter?.setPlayingPosition(RecyclerView.NO_POSITION)
            }
        }
    }

    fun setSelectionListener(listener: SelectionListener) {
        // The listener is wrapped through wrapperContextForParams with its interface class and the
        // plugin package before it is stored.
        this.selectionListener = ZeusTransformUtils.wrapperContextForParams(listener, SelectionListener::class.java, _GET_PLUGIN_PKG())
    }

    fun clearViewCache() {
        this.viewCache?.clear()
    }

    /**
     * A null result is stored too, but it counts as a miss, so the next call searches the
     * fragment's view again; with no view, null is returned and nothing is cached.
     */
    fun findCachedView(viewId: Int): View? {
        var cache = this.viewCache
        if (cache == null) {
            cache = HashMap()
            this.viewCache = cache
        }
        var view = cache[viewId]
        
        if (view == null && this.view != null) {
            view = this.view!!.findViewById(viewId)
            cache[viewId] = view
        }
        return view
    }


    /**
     * Emptied here so that views from a destroyed hierarchy are not returned after the view is
     * created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    /**
     * Receives the track chosen through the apply action once its file is available.
     */
    interface SelectionListener {
        fun onSelected(item: MusicInfo)
    }
}
