/*
 * Shows a panel for choosing a time window, no longer than maxDuration, from a music track's
 * waveform. The host sets maxDuration, binds a MusicInfo and a listener, then feeds playback
 * positions, and the panel shows the track name, current position and total length. Each time the
 * panel is shown, it binds a control to the wave view. That control reports progress and turns
 * scroll fractions into a new start and end window, which it sends through onSeek. Cancel rolls
 * the window back to the offsets saved at bind time and save leaves it as it is. Any click clears
 * the wave view and stops position updates until the next bind.
 */
package jaldalix.optional.videoeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.BottomLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.audio.MusicWavePreviewContent
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.ZeusTransformUtils
import jaldalix.plugin.videoeditor.R

/**
 * 音乐剪辑面板
 */
class MusicEditFragment : ZeusFragmentV4(), View.OnClickListener {

    /**
     * Callbacks to the host for cancel and save clicks, and for each new selection window given as
     * start and end offsets.
     */
    interface EditListener {
        fun onEditCancel()
        fun onEditSave()
        fun onSeek(start: Long, end: Long)
    }

    /**
     * Created lazily by findCachedView and emptied when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var tipsView: TextView? = null
    private var maxDuration = 0
    private var waveView: MusicWavePreviewContent? = null
    private var bottomLayout: BottomLayout? = null
    private var cancelButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var durationView: TextView? = null
    private var musicInfo: MusicInfo? = null
    private var currentPosition = 0
    private var listener: EditListener? = null
    var startOffset: Long = 0 // 当前选择区间起点
        private set
    var endOffset: Long = 0 // 当前选择区间终点
        private set
    var savedStartOffset: Long = startOffset // 保存起点
        private set
    var savedEndOffset: Long = endOffset // 保存终点
        private set
    /**
     * Set by bindMusicInfo and cleared by any click; while it is false, updateCurrentPosition
     * ignores positions.
     */
    private var musicSet = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(ZeusTransformUtils.mapRes(R.layout.edit_music_panel, "layout", "edit_music_panel"), container, false)
        waveView = view?.findViewById<View?>(ZeusTransformUtils.mapRes(R.id.music_wave, "id", "music_wave")) as MusicWavePreviewContent?
        bottomLayout = view?.findViewById<View?>(ZeusTransformUtils.mapRes(R.id.edit_music_panel_content, "id", "edit_music_panel_content")) as BottomLayout?
        cancelButton = view?.findViewById<View?>(ZeusTransformUtils.mapRes(R.id.edit_music_cancel, "id", "edit_music_cancel")) as ImageView?
        cancelButton?.setOnClickListener(this)
        saveButton = view?.findViewById<View?>(ZeusTransformUtils.mapRes(R.id.edit_music_save, "id", "edit_music_save")) as ImageView?
        saveButton?.setOnClickListener(this)
        tipsView = view?.findViewById<View?>(ZeusTransformUtils.mapRes(R.id.edit_music_tips, "id", "edit_music_tips")) as TextView?
        durationView = view?.findViewById<View?>(ZeusTransformUtils.mapRes(R.id.music_duration_info, "id", "music_duration_info")) as TextView?
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindMusicInfo may run before the view exists, while tipsView is still null, so the name
        // is applied again here.
        tipsView?.apply {
            text = musicInfo?.name
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // These are the same mapped ids that were registered in onCreateView. Cancel restores
            // the offsets saved at the last bindMusicInfo before it tells the listener.
            ZeusTransformUtils.mapRes(R.id.edit_music_cancel, "id", "edit_music_cancel") -> {
                startOffset = savedStartOffset
                endOffset = savedEndOffset
                listener?.onEditCancel()
            }
            ZeusTransformUtils.mapRes(R.id.edit_music_save, "id", "edit_music_save") -> {
                listener?.onEditSave()
            }
        }
        waveView?.reset()
        musicSet = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            bottomLayout?.onPanelHidden()
        } else {
            bottomLayout?.onPanelShown()
            waveView?.bindMusicControl(object : MusicWavePreviewContent.MusicControl {
                override fun getFilePath(): String? {
                    return musicInfo?.album
                }

                override fun getProgress(): Float {
                    return currentPosition.toFloat() / maxDuration.toFloat()
                }

                override fun seekTo(fraction: Float) {
                    musicInfo?.apply {
                        // The track duration is multiplied by 1000 before the comparison, and only
                        // a track longer than maxDuration can move the window. For example,
                        // maxDuration 15000 and fraction 0.5 give start 7500 and end 22500.
                        if (maxDuration < duration * 1000) {
                            startOffset = (maxDuration * fraction).toLong()
                            endOffset = startOffset + maxDuration
                            listener?.onSeek(startOffset, endOffset)
                        }
                    }
                }

                override fun canScroll(): Boolean {
                    val duration = musicInfo?.run { duration * 1000 }
                    return duration != null && maxDuration < duration
                }
            }, maxDuration)

            // Runs in a later main-thread message. The start offset is mapped to pixels: start
            // 7500 of 15000 over a 300 px wave gives 150; a track that fits in maxDuration starts
            // at 0.
            MainThread.postToMainThread(0L) {
                val offset = (startOffset.toFloat() / maxDuration * resources.getDimensionPixelSize(ZeusTransformUtils.mapRes(R.dimen.music_wave_width, "dimen", "music_wave_width"))).toInt()
                val duration = musicInfo?.run { duration * 1000 }
                waveView?.setInitialScroll(if (duration != null && maxDuration < duration) offset else 0)
            }
        }
    }

    fun bindMusicInfo(musicInfo: MusicInfo, reset: Boolean) {
        // Without reset, the window restarts at 0 to maxDuration, so setMaxDuration must be called
        // first. With reset, the current window is kept. Either way, that window becomes the saved
        // one.
        if (!reset) {
            startOffset = 0
            endOffset = maxDuration.toLong()
        }
        savedStartOffset = startOffset
        this.musicInfo = musicInfo
        updateDurationText(savedStartOffset)
        savedEndOffset = endOffset
        tipsView?.text = musicInfo.name
        musicSet = true
    }

    fun setListener(listener: EditListener) {
        this.listener = listener
    }

    private fun updateDurationText(currentTime: Long) {
        var currentStr = "00"
        var totalStr: String? = null
        musicInfo?.apply {
            val durationSeconds = this.duration.toLong()
            // The modulo wraps a time past the track end. For example, a 30 s track and time 32000
            // give 32000 % 31000 = 1000.
            currentStr = TimeUtils.formatDurationMillis(currentTime % ((1L + durationSeconds) * 1000))
            totalStr = TimeUtils.formatDurationMillis(durationSeconds * 1000)
        }
        durationView?.text = currentStr + " / " + totalStr
    }

    fun setMaxDuration(maxDuration: Int) {
        this.maxDuration = maxDuration
    }

    fun updateCurrentPosition(position: Int) {
        if (musicSet) {
            currentPosition = position
            // Positions count from the window start, so position 2000 with startOffset 7500 shows
            // 9500.
            updateDurationText(position + startOffset)
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>()
                .also { viewCache = it }
        // Returns null when the fragment has no view. A null lookup is stored in the cache but is
        // treated as a miss on the next call.
        return cache[id] ?: (view ?: return null).findViewById<View?>(id).also { cache[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
