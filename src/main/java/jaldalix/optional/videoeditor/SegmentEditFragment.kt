/*
 * Runs a panel for playing, scrubbing, trimming and saving one video segment. Playback and seeking
 * go through a VideoEditorController, and every change is reported through an EditorCallback set
 * by the host. Track panel events reach onTrackSelected and onSegmentResized, which seek the
 * editor or trim the clip and then move the panel's cursor. While playing, a loop on a background
 * executor advances editPosition by elapsed wall-clock time and pushes it to both the track panel
 * and the callback. The host feeds player positions to checkEndOfSegment to loop playback, and
 * until setEditorCallback and setEditorControllerRef are called, the null-safe calls skip every
 * event and editor action.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.BottomLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.TrackPanel
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.clipparam.VEClipSourceParam
import com.ss.android.vesdk.clipparam.VEClipTimelineParam
import com.volcengine.zeus.fragment.ZeusFragmentV4
import jaldalix.plugin.videoeditor.R
import java.util.concurrent.TimeUnit

class SegmentEditFragment : ZeusFragmentV4(), View.OnClickListener {

    private var bottomLayout: BottomLayout? = null

    private var trackPanel: TrackPanel? = null

    private var playPauseButton: ImageView? = null

    // 取消按钮
    private var cancelButton: ImageView? = null

    // 保存按钮
    private var saveButton: ImageView? = null

    /**
     * Host receiver for playback, trim, save and cancel events; every use is a null-safe call, so
     * events are dropped until setEditorCallback supplies one.
     */
    private var editorCallback: EditorCallback? = null

    /**
     * Gives playback control and access to the underlying VEEditor; set by setEditorControllerRef,
     * and each use is skipped while it is null.
     */
    private var editorController: VideoEditorController? = null

    /** Read by the polling thread. */
    @Volatile
    private var isPlaying = false

    /** Counts the polling loops started; a loop runs on only while it is the last one started. */
    @Volatile
    private var pollCount = 0

    /**
     * Snapshot of isPlaying taken by pause, so resume knows whether to restart playback.
     */
    private var wasPlayingBeforePause = false

    /**
     * True from the loop-back seek in checkEndOfSegment until its onSeekDone fires, so repeated
     * end-of-segment positions start only one seek at a time.
     */
    private var seekPending = false

    /**
     * Playback position in milliseconds, written by the polling thread and by checkEndOfSegment.
     */
    @Volatile
    private var editPosition = 0L

    /**
     * Set when the user resizes the segment and cleared by loadSegment, cancel and save.
     */
    private var segmentEdited = false

    /**
     * Set by trimSegment and cleared by loadSegment; passed to saveSegment to tell the host
     * whether the clip was cut.
     */
    private var segmentTrimmed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root: View = inflater.inflate(R.layout.edit_segment_panel, container, false)

        bottomLayout = root.findViewById(R.id.segment_panel)
        trackPanel = root.findViewById(R.id.segment_track_panel)

        // 取消按钮
        cancelButton = root.findViewById(R.id.segment_edit_cancel)
        cancelButton?.setOnClickListener(this)

        // 保存按钮
        saveButton = root.findViewById(R.id.segment_save)
        saveButton?.setOnClickListener(this)

        playPauseButton = root.findViewById(R.id.segment_play_pause)
        playPauseButton?.setOnClickListener(this)

        // 添加 TrackPanel 监听器
        bindTrackPanelListener()
        return root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            bottomLayout?.onPanelHidden()
        } else {
            // When the panel is shown again, the button returns to the play icon while isPlaying
            // is left as it is.
            bottomLayout?.onPanelShown()
            playPauseButton?.setImageResource(R.drawable.ic_play)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unmatched id falls through and nothing happens.
        when(v?.id) {
            R.id.segment_play_pause -> {
                togglePlayback()
            }
            R.id.segment_edit_cancel -> {
                // 取消编辑
                onCancelClicked()
            }
            R.id.segment_save -> {
                // 保存编辑
                onSaveClicked()
            }
        }
    }

    private fun bindTrackPanelListener() {

        trackPanel?.setTrackPanelActionListener(object : TrackChangeListener {
            override fun onFrameReady(bitmap: Bitmap, fullView: Boolean) {}

            override fun onTrackSelected(seekInfo: SeekInfo) {
                // Only user drags act here. The loop is stopped through isPlaying, and the seek
                // target is the segment start plus the drag offset, both in microseconds:
                // startTime 2,000,000 with position 500,000 seeks to 2500 ms.
                if (seekInfo.isFromUser) {

                    editorController?.pausePlayback()

                    playPauseButton?.setImageResource(R.drawable.ic_play)

                    isPlaying = false

                    trackPanel?.segmentVideo?.startTime?.let {
                        editorController?.seekTo(
                            TimeUnit.MICROSECONDS.toMillis(it.plus(seekInfo.position)).toInt(),
                            VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_OnGoing
                        )
                    }

                    // The host receives the editor's position after the seek, not the requested
                    // target.
                    editorController?.veEditor?.curPosition?.toLong()?.let {
                        seekPlayerTo(it)
                    }
                }
            }

            override fun onSegmentRemoved(segmentVideo: SegmentVideo?) {

                // A null segment leaves playback running.
                if (segmentVideo != null) {

                    editorController?.pausePlayback()
                }
            }

            override fun onTrackMoved(
                trackIndex: Int,
                slotIndex: Int,
                start: Long,
                end: Long
            ) {
            }

            override fun onSegmentMoved(
                segmentVideo: SegmentVideo,
                fromPos: Long,
                toPos: Long
            ) {
            }

            override fun onSegmentResized(
                segmentVideo: SegmentVideo,
                startMs: Int,
                lengthMs: Int,
                edge: Int
            ) {

                segmentEdited = true

                // 执行裁剪
                trimSegment(segmentVideo, startMs, lengthMs, edge)

                // Edge 0 puts the cursor at 0. Any other edge puts it at the segment's end: lengthMs
                // is in milliseconds, so 4000 ms gives 4,000,000 microseconds.
                if (edge == 0) {
                    trackPanel?.syncPlayPosition(
                        PlayPositionState(0, false, false), true
                    )
                } else {
                    trackPanel?.syncPlayPosition(
                        PlayPositionState(
                            lengthMs.times(1000L),
                            false,
                            false,
                        ), true
                    )
                }

            }
        })
    }

    /**
     * Starts a fresh edit: both flags reset, the panel works on the object returned by copy()
     * instead of the argument, and the host is told the segment changed.
     */
    fun loadSegment(segmentVideo: SegmentVideo) {
        segmentTrimmed = false
        segmentEdited = false
        val copy = segmentVideo.copy()
        trackPanel?.segmentVideo = copy
        trackPanel?.refreshSegment()
        notifySegmentChanged()
    }

    /**
     * Keeps the icon, the controller and isPlaying in step. isPlaying must turn true before
     * startPositionPolling, because the loop checks it on entry and would exit at once.
     */
    private fun togglePlayback() {
        if (isPlaying) {
            playPauseButton?.setImageResource(R.drawable.ic_play)
            editorController?.pausePlayback()
            onPlaybackStopped()
            isPlaying = false
        } else {
            playPauseButton?.setImageResource(R.drawable.ic_pause)
            editorController?.startPlayback()
            isPlaying = true
            startPositionPolling()
        }
    }

    private fun onPlaybackStopped() {
        editorCallback?.onSegmentPlaybackStopped()
    }


    private fun startPositionPolling() {

        // 播放期间在后台线程每 16ms 推进一次编辑位置
        val loop = ++pollCount
        // With no executor, nothing runs and the position never advances.
        BackgroundExecutor.getExecutor()?.execute {

            // Seeds editPosition from the editor's current position so the loop starts where the
            // player is; a null position keeps the previous value.
            editorController?.veEditor?.curPosition?.toLong().also {
                if (it != null) {
                    editPosition = it
                }
            }
            var lastTime = System.currentTimeMillis()
            ALogger.d("GameEdit", "editSegmentPosition $editPosition isPlayingEditSegment $isPlaying")
            // Ends once isPlaying turns false, from togglePlayback, resetEdit, save, trim or
            // resetPlayState, or once a newer loop starts. Each pass adds the wall-clock time
            // elapsed, so 16 ms sleeps advance the position by about 16 per pass.
            while (isPlaying && loop == pollCount) {
                editPosition += System.currentTimeMillis() - lastTime
                lastTime = System.currentTimeMillis()
                refreshSegmentPosition()
                Thread.sleep(16)
            }
        }
    }

    /**
     * Runs on the polling thread. editPosition is in milliseconds and the segment start in
     * microseconds, so the cursor offset is editPosition times 1000 minus startTime: 2500 ms with
     * startTime 2,000,000 gives 500,000. With no segment, only the host is updated.
     */
    private fun refreshSegmentPosition() {

        val segmentStart = trackPanel?.segmentVideo?.startTime

        if (segmentStart != null) {
            trackPanel?.updatePlayPosition(
                PlayPositionState(
                    editPosition.times(1000).minus(segmentStart),
                    false,
                    false,
                )
            )
        }

        seekPlayerTo(editPosition)
    }

    private fun seekPlayerTo(position: Long) {
        editorCallback?.onSegmentPositionChanged(position)
    }

    private fun onCancelClicked() {
        // 取消编辑
        resetEdit(false)
    }

    private fun resetEdit(confirm: Boolean) {

        // Ends any polling loop, returns the cursor to 0 and tells the host; cancel passes false
        // for confirm.
        isPlaying = false
        segmentEdited = false

        trackPanel?.updatePlayPosition(
            PlayPositionState(
                0,
                false,
                false,
            )
        )

        editorCallback?.onSegmentEditCancelled(confirm)
    }

    private fun trimSegment(segmentVideo: SegmentVideo, startMs: Int, lengthMs: Int, edge: Int) {

        segmentTrimmed = true

        // startMs and lengthMs are in milliseconds, from and to in microseconds, and trimIn and
        // trimOut go back to milliseconds. For example, 3000 and 4000 give trimIn 3000, trimOut 7000.
        val from = startMs.times(1000L)
        val to = from.plus(lengthMs.times(1000L))

        // After the round trip through microseconds, trimIn and trimOut equal startMs and startMs
        // plus lengthMs.
        val timelineParam = VEClipTimelineParam().apply {
            trimIn = from.div(1000).toInt()
            trimOut = to.div(1000).toInt()
        }

        val sourceParam = VEClipSourceParam()
        sourceParam.clipFilePath = segmentVideo.path
        // The host applies the clip, then the panel updates the segment's times in microseconds
        // for the dragged edge.
        editorCallback?.applyClip(sourceParam, timelineParam)

        // 更新 片段开始时间和偏移
        trackPanel?.applyTrim(from, to, edge)

        // The seek target is half a second past the segment start: startTime 2,000,000
        // microseconds gives 2500 ms.
        val startTimeMs =
            TimeUnit.MICROSECONDS.toMillis(segmentVideo.startTime.plus(500 * 1000)).toInt()

        editorController?.run {
            pausePlayback()
            seekTo(startTimeMs, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
        }


        // 重置播放按钮为播放状态，但不自动播放
        playPauseButton?.setImageResource(R.drawable.ic_play)

        // Ends any running polling loop.
        isPlaying = false

        notifySegmentChanged()
    }

    private fun notifySegmentChanged() {
        editorCallback?.notifyChanged()
    }

    private fun onSaveClicked() {
        // 保存编辑
        isPlaying = false

        segmentEdited = false

        // Segment and bitmap are read before the cursor is reset, and the host is called only when
        // both exist.
        val segment = trackPanel?.segmentVideo

        val bitmap = trackPanel?.segmentBitmap

        // 关闭面板的时候，恢复 TrackPanel 的状态
        trackPanel?.updatePlayPosition(
            PlayPositionState(
                0,
                false,
                false,
            )
        )

        if (segment != null && bitmap != null) {
            editorCallback?.saveSegment(segment, bitmap, segmentTrimmed)
        }
    }

    /**
     * 播放位置到达片段末尾时跳回片段开头
     * @return 是否正在播放编辑片段
     * */
    fun checkEndOfSegment(position: Long): Boolean {

        // The result is true whenever the segment is playing, whether or not the end was reached.
        if (isPlaying) {

            val segmentVideo = trackPanel?.segmentVideo

            // The segment end in milliseconds is startTime plus offset, converted from
            // microseconds: startTime 2,000,000 and offset 3,000,000 give 5000.
            val endPos =
                segmentVideo?.run { startTime.plus(offset) }.let { TimeUnit.MICROSECONDS.toMillis(it ?: 0) }

            // Being within 100 ms of the end counts as the end, so position 4920 against 5000
            // triggers; position 0 triggers too.
            if (position.plus(100) >= endPos || position == 0L) {

                if (!seekPending) {

                    seekPending = true

                    // The restart point is 1000 microseconds past the segment start, so 2,000,000
                    // gives 2001 ms; editPosition jumps there so polling continues from the start.
                    val startMs =
                        segmentVideo?.run {
                            TimeUnit.MICROSECONDS.toMillis(startTime.plus(1000)).toInt()
                        }

                    if (startMs != null) {
                        editPosition = startMs.toLong()
                    }

                    startMs?.apply {
                        editorController?.veEditor?.seek(
                            this,
                            VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek,
                            object : VEListener.VEEditorSeekListener {
                                override fun onSeekDone(p0: Int) {
                                    seekPending = false
                                }
                            })
                    }

                    // Playback restarts right after the seek is issued, without waiting for
                    // onSeekDone.
                    editorController?.startPlayback()
                }
            }

            return true
        }

        return false
    }

    fun setEditorCallback(callback: EditorCallback?) {
        editorCallback = callback
    }

    fun setEditorControllerRef(controller: VideoEditorController?) {
        editorController = controller
    }

    /**
     * 重置播放状态和播放按钮
     * */

    fun resetPlayState() {

        // Clearing isPlaying ends the polling loop, but the controller itself is not paused here.
        isPlaying = false

        playPauseButton?.setImageResource(R.drawable.ic_play)

    }

    fun pause() {

        // Records whether playback was running before resetPlayState clears it.
        wasPlayingBeforePause = isPlaying

        resetPlayState()
    }

    fun resume() {
        // 恢复播放状态
        if (wasPlayingBeforePause) {

            // Because pause cleared isPlaying, togglePlayback takes its start branch and also
            // restarts polling.
            togglePlayback()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host; positions passed to onSegmentPositionChanged are in milliseconds.
     */
    interface EditorCallback {

        fun onSegmentPlaybackStopped()

        fun notifyChanged()

        fun applyClip(param: VEClipSourceParam, timeParam: VEClipTimelineParam)

        fun saveSegment(segment: SegmentVideo, segmentBitmap: Bitmap, segmentTrimmed: Boolean)

        fun onSegmentPositionChanged(position: Long)

        fun onSegmentEditCancelled(confirm: Boolean)
    }
}
