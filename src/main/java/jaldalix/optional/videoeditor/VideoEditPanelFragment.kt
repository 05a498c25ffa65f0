/*
 * Runs the segment-editing panel of a video editor. It inflates the panel through
 * ZeusTransformUtils, keeps a SegmentAdapter timeline of segments and thumbnails in a horizontal
 * RecyclerView, and turns clicks into edits on the VEEditor of a VideoEditorController and into
 * EditCallback events. Two background loops share volatile state: the elapsed loop follows full
 * playback while `playing` is set, and the tick loop previews the selected segment while
 * `positionTicking` is set. The code maps segment s to adapter item 2s+1, and an add click at item
 * i inserts into slot i/2. prepareEditing takes the snapshot that clearAllClips restores and
 * saveEdit drops.
 */
package jaldalix.optional.videoeditor

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.BottomLayout
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.clipparam.VEClipSourceParam
import com.ss.android.vesdk.clipparam.VEClipTimelineParam
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.ZeusTransformUtils
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R
import java.util.concurrent.TimeUnit

/**
 * Acts as its own click listener for the six panel controls. Every view field below stays null
 * until onCreateView finds it, so each use goes through a safe call.
 */
class VideoEditPanelFragment : ZeusFragmentV4(), View.OnClickListener {

    private var bottomLayout: BottomLayout? = null

    private var playButton: ImageView? = null
    private var playText: TextView? = null
    private var editorController: VideoEditorController? = null
    private var cancelButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var clipSlideLayout: LinearLayout? = null
    private var clipSlideImage: ImageView? = null
    private var clipSlideText: TextView? = null
    private var changePositionLayout: LinearLayout? = null
    private var changePositionImage: ImageView? = null
    private var changePositionText: TextView? = null
    private var deleteSlideLayout: LinearLayout? = null
    private var deleteSlideImage: ImageView? = null
    private var deleteSlideText: TextView? = null
    private var videoPlayLayout: LinearLayout? = null
    private var addSlidePanel: RecyclerView? = null
    private var timelineAdapter: SegmentAdapter? = null

    /**
     * Playback and preview states captured by pause() before resetPlayUi clears them, so resume()
     * can restart whichever was running.
     */
    private var resumePlaying: Boolean = false
    private var resumeTicking: Boolean = false
    /**
     * Counters reset by prepareEditing. addSegment bumps replaceCount on the replacing path and
     * insertCount otherwise; they are read only through getters.
     */
    private var replaceCount: Int = 0
    private var insertCount: Int = 0
    /**
     * Segment-preview position in ms. startTicking seeds it from the selected segment's start, and
     * the tick loop adds wall time from a background thread, hence volatile.
     */
    @Volatile private var playPositionMs: Long = 0L
    /**
     * Full-playback position in ms, advanced by the elapsed loop; shouldStopAt resets it to 0 when
     * position 0 is reported while playing.
     */
    @Volatile private var elapsedMs: Long = 0L
    /**
     * Trim bounds, in µs, of the segment last opened by the clip button or of the clip last
     * inserted; exposed only through getters.
     */
    private var segmentStartTime: Long = 0L
    private var segmentEndTime: Long = 0L
    /**
     * Taken from the opened segment's offset, the µs length locateSegment divides by, converted
     * with toInt().
     */
    private var segmentDuration: Int = 0

    /**
     * Set by an add click in the timeline and cleared by addSegment or removeCurrentSegment; it
     * picks which branch addSegment takes.
     */
    private var replacing: Boolean = false
    /**
     * Keeps the segment-preview loop alive. The loop sets it itself, and resetPlayUi, togglePlay,
     * saveEdit and clearAllClips clear it.
     */
    @Volatile private var positionTicking: Boolean = false
    /** Count the tick and elapsed loops started; a loop runs on only while it is the last of its kind. */
    @Volatile private var tickLoopCount: Int = 0
    @Volatile private var elapsedLoopCount: Int = 0
    /**
     * Button states recomputed by refreshControls. While one is false, a click on that button only
     * stops playback at the current position.
     */
    private var hasSelection: Boolean = false
    private var canChangePosition: Boolean = false
    private var canDelete: Boolean = false

    /**
     * Edit flags reset by prepareEditing; the cancel button reports their OR to the host.
     * pendingChange is set only by a confirmed delete.
     */
    private var hasInserted: Boolean = false
    private var hasReplaced: Boolean = false
    private var hasDeleted: Boolean = false
    private var pendingChange: Boolean = false
    /**
     * Adapter item index of the last add click, -1 until one happens; addSegment inserts the new
     * segment at pendingIndex + 1.
     */
    private var pendingIndex: Int = -1
    /**
     * Segment slot (item / 2) used for clip insertion and deletion on the editor's track 0.
     */
    private var currentIndex: Int = -1
    @Volatile private var playing: Boolean = false
    /**
     * Last item handled by scrollToSegment, so repeated syncs for the same item skip the layout
     * queries.
     */
    private var lastScrollPosition: Int = -1

    private var callback: EditCallback? = null
    /**
     * Created lazily by findCachedViewById and cleared in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Indices passed out are mixed: onChangePosition gets an adapter item index, while
     * onSegmentDeleted gets a segment slot (item / 2).
     */
    interface EditCallback {
        fun onPositionChanged(position: Long)
        fun onPlayStopped()
        fun onEditCancelled(hasChanges: Boolean)
        fun onSegmentInserted(index: Int, segment: SegmentVideo)
        fun onChangePosition(itemIndex: Int, fraction: Float)
        fun onEditSegment(segment: SegmentVideo)
        fun onSegmentDeleted(index: Int)
        fun onSaved()
    }

    /**
     * Closes the given dialog on any click; the delete confirmation uses it for its cancel button.
     */
    class DismissClickListener : View.OnClickListener {
        private val dialog: AlertDialog

        constructor(dialog: AlertDialog) {
            this.dialog = dialog
        }

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Every resource id is resolved through mapRes and every found view goes through preCheckCast
     * with the package from _GET_PLUGIN_PKG. If inflation returns null, no field is set and
     * initAdapter is not called, so all later calls fall through their safe calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = ZeusTransformUtils.inflate(
            inflater,
            ZeusTransformUtils.mapRes(R.layout.edit_video_panel, "layout", "edit_video_panel"),
            container, false, _GET_PLUGIN_PKG()
        )
        if (view != null) {
            bottomLayout = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.bottom_layout_view, "id", "bottom_layout_view")), BottomLayout::class.java, _GET_PLUGIN_PKG()) as BottomLayout?
            playButton = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_play_btn, "id", "video_play_btn")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView?
            playText = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_play_text, "id", "video_play_text")), TextView::class.java, _GET_PLUGIN_PKG()) as TextView?
            cancelButton = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_edit_cancel, "id", "video_edit_cancel")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView?
            cancelButton?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
            saveButton = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_save, "id", "video_save")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView?
            saveButton?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
            clipSlideLayout = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.clip_slide, "id", "clip_slide")), LinearLayout::class.java, _GET_PLUGIN_PKG()) as LinearLayout?
            clipSlideLayout?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
            clipSlideImage = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.clip_slide_image, "id", "clip_slide_image")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView?
            clipSlideText = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.clip_slide_text, "id", "clip_slide_text")), TextView::class.java, _GET_PLUGIN_PKG()) as TextView?
            changePositionLayout = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.change_position, "id", "change_position")), LinearLayout::class.java, _GET_PLUGIN_PKG()) as LinearLayout?
            changePositionLayout?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
            changePositionImage = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.change_position_image, "id", "change_position_image")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView?
            changePositionText = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.change_position_text, "id", "change_position_text")), TextView::class.java, _GET_PLUGIN_PKG()) as TextView?
            deleteSlideLayout = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.delete_slide, "id", "delete_slide")), LinearLayout::class.java, _GET_PLUGIN_PKG()) as LinearLayout?
            deleteSlideLayout?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
            deleteSlideImage = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.delete_slide_image, "id", "delete_slide_image")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView?
            deleteSlideText = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.delete_slide_text, "id", "delete_slide_text")), TextView::class.java, _GET_PLUGIN_PKG()) as TextView?
            videoPlayLayout = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_play_layout, "id", "video_play_layout")), LinearLayout::class.java, _GET_PLUGIN_PKG()) as LinearLayout?
            videoPlayLayout?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
            // Found before initAdapter runs, since that method attaches the adapter and layout
            // manager to this panel.
            addSlidePanel = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.add_slide_panel, "id", "add_slide_panel")), RecyclerView::class.java, _GET_PLUGIN_PKG()) as RecyclerView?
            initAdapter()
        }
        return view
    }

    /**
     * Forwards the fragment's visibility changes to the bottom layout; no other state changes
     * here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            bottomLayout?.onPanelHidden()
        } else {
            bottomLayout?.onPanelShown()
        }
    }

    /**
     * Ids are compared after the same mapRes lookup used when binding, so each branch matches a
     * view registered in onCreateView. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ZeusTransformUtils.mapRes(R.id.clip_slide, "id", "clip_slide") -> {
                onClipSlideClicked()
                return
            }
            ZeusTransformUtils.mapRes(R.id.change_position, "id", "change_position") -> {
                onChangePositionClicked()
                return
            }
            ZeusTransformUtils.mapRes(R.id.delete_slide, "id", "delete_slide") -> {
                showDeleteConfirm()
                return
            }
            ZeusTransformUtils.mapRes(R.id.video_edit_cancel, "id", "video_edit_cancel") -> {
                onEditCancelClicked()
                return
            }
            ZeusTransformUtils.mapRes(R.id.video_save, "id", "video_save") -> saveEdit()
            ZeusTransformUtils.mapRes(R.id.video_play_layout, "id", "video_play_layout") -> togglePlay()
        }
    }

    /**
     * Horizontal list, not reversed.
     */
    private fun initAdapter() {
        timelineAdapter = SegmentAdapter(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), _GET_PLUGIN_PKG()), Context::class.java, _GET_PLUGIN_PKG()) as Context)
        // An add click at item i marks the insert as replacing, remembers i and inserts into
        // editor slot i / 2. For example, item 4 inserts at slot 2, right after the segment at
        // item 3.
        timelineAdapter?.setListener(ZeusTransformUtils.preCheckCast(object : SegmentAdapter.SegmentListener {
            override fun onAddClick(index: Int) {
                pendingIndex = index
                currentIndex = index / 2
                replacing = true
                insertSegment()
            }

            // Selecting a segment runs stopPlayback, which ends full playback and starts looping
            // the newly selected segment.
            override fun onSegmentSelected(index: Int) {
                stopPlayback()
            }
        }, SegmentAdapter.SegmentListener::class.java, _GET_PLUGIN_PKG()) as SegmentAdapter.SegmentListener)
        val panel = addSlidePanel
        if (panel != null) {
            panel.adapter = ZeusTransformUtils.preCheckCast(timelineAdapter, RecyclerView.Adapter::class.java, _GET_PLUGIN_PKG()) as RecyclerView.Adapter<*>?
            panel.layoutManager = ZeusTransformUtils.preCheckCast(LinearLayoutManager(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(panel.context, _GET_PLUGIN_PKG()), Context::class.java, _GET_PLUGIN_PKG()) as Context?, LinearLayoutManager.HORIZONTAL, false), RecyclerView.LayoutManager::class.java, _GET_PLUGIN_PKG()) as RecyclerView.LayoutManager?
        }
    }

    /**
     * Resets all edit flags and counters, then takes the adapter snapshot that clearAllClips
     * restores and saveEdit discards. The snapshot is taken at once, while resetEditor, which
     * selects the first segment and starts its preview, runs 300 ms later on the main thread.
     */
    fun prepareEditing() {
        hasDeleted = false
        hasInserted = false
        hasReplaced = false
        pendingChange = false
        replaceCount = 0
        insertCount = 0
        currentIndex = 0
        MainThread.postToMainThread(300) { resetEditor() }
        timelineAdapter?.saveSnapshot()
    }

    /**
     * The first segment is selected before stopPlayback so that startTicking seeks to that
     * segment's start.
     */
    private fun resetEditor() {
        timelineAdapter?.selectFirstSegment()
        stopPlayback()
    }

    /**
     * With no selected item, the click only stops full playback at the playhead. Otherwise the
     * playback UI is reset and the selected segment's trim bounds and length are stored for the
     * getters. The editor then seeks to its start, converted from µs to ms, and the segment goes
     * to onEditSegment. A null currentItem gives slot 0.
     */
    private fun onClipSlideClicked() {
        if (!hasSelection) {
            stopAtCurrentPosition()
            return
        }
        resetPlayUi()
        val position = timelineAdapter?.currentItem
        currentIndex = if (position != null) position / 2 else 0
        val segment = if (position != null) timelineAdapter?.getSegment(position) else null
        segment?.trimStart?.let { segmentStartTime = it }
        segment?.trimEnd?.let { segmentEndTime = it }
        segment?.startTime?.let { start ->
            val startMs = TimeUnit.MICROSECONDS.toMillis(start).toInt()
            editorController?.seekTo(startMs, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
        }
        segment?.let { segmentDuration = it.offset.toInt() }
        segment?.let { callback?.onEditSegment(it) }
    }

    /**
     * Maps the editor's current position to an adapter item and a fraction through that segment.
     * It then clears the selection, saves the alternate snapshot that cancelSelection restores and
     * reports both values to onChangePosition. A null position reports item 0 and 0f.
     */
    private fun onChangePositionClicked() {
        if (!canChangePosition) {
            stopAtCurrentPosition()
            return
        }
        resetPlayUi()
        val position = editorController?.veEditor?.curPosition
        val located = locateSegment(position)
        timelineAdapter?.clearSelection()
        timelineAdapter?.saveAltSnapshot()
        callback?.onChangePosition(located.first, located.second)
    }

    /**
     * Only reports whether anything changed since prepareEditing; no state is reset here.
     */
    private fun onEditCancelClicked() {
        val hasChanges = hasInserted || hasDeleted || pendingChange || hasReplaced
        callback?.onEditCancelled(hasChanges)
    }

    /**
     * Removes one editor clip on track 0 per adapter segment, from the last, before the
     * prepareEditing snapshot is restored. The callbacks then describe the restored list.
     */
    fun clearAllClips() {
        playing = false
        positionTicking = false
        timelineAdapter?.isAddDisabled = false
        playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
        playText?.visibility = View.VISIBLE
        // Walks from the last index down, so each deleteClip targets an index that is still valid
        // after the earlier removals; with three segments it deletes clips 2, 1, 0.
        timelineAdapter?.segments?.indices?.reversed()?.forEach { index ->
            editorController?.veEditor?.deleteClip(0, index)
        }
        timelineAdapter?.restoreSnapshot()
        notifySegmentCallbacks()
    }

    /**
     * Stops both loops and resets the play button without calling pausePlayback. It then drops the
     * prepareEditing snapshot, so clearAllClips has nothing to restore, re-sends every segment and
     * finally calls onSaved.
     */
    private fun saveEdit() {
        playing = false
        positionTicking = false
        timelineAdapter?.isAddDisabled = false
        playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
        playText?.visibility = View.VISIBLE
        timelineAdapter?.clearSnapshot()
        notifySegmentCallbacks()
        callback?.onSaved()
    }

    /**
     * Enabled only with more than one segment and a selected item; otherwise the click just stops
     * playback at the playhead.
     */
    private fun showDeleteConfirm() {
        if (!canDelete) {
            stopAtCurrentPosition()
            return
        }
        // The dialog uses MyDialogTheme and the plugin's confirm layout, inflated without a
        // parent.
        val builder = AlertDialog.Builder(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, _GET_PLUGIN_PKG()), Context::class.java, _GET_PLUGIN_PKG()) as Context?, ZeusTransformUtils.mapRes(R.style.MyDialogTheme, "style", "MyDialogTheme"))
        val dialogView: View = ZeusTransformUtils.inflate(
            LayoutInflater.from(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, _GET_PLUGIN_PKG()), Context::class.java, _GET_PLUGIN_PKG()) as Context?),
            ZeusTransformUtils.mapRes(R.layout.video_edit_confirm_exit_delete, "layout", "video_edit_confirm_exit_delete"),
            null, _GET_PLUGIN_PKG()
        )
        builder.setView(dialogView)
        val dialog = builder.create()
        val cancelBtn = ZeusTransformUtils.preCheckCast(dialogView.findViewById<View>(ZeusTransformUtils.mapRes(R.id.btn_cancel, "id", "btn_cancel")), Button::class.java, _GET_PLUGIN_PKG()) as Button
        cancelBtn.setOnClickListener(ZeusTransformUtils.preCheckCast(DismissClickListener(dialog), View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
        val confirmBtn = ZeusTransformUtils.preCheckCast(dialogView.findViewById<View>(ZeusTransformUtils.mapRes(R.id.btn_confirm, "id", "btn_confirm")), Button::class.java, _GET_PLUGIN_PKG()) as Button
        confirmBtn.setOnClickListener(ZeusTransformUtils.preCheckCast(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null currentItem (no adapter) still marks the change, while -1 (no selection)
                // skips removal. The adapter removes by item index, but the host gets the segment
                // slot, so item 5 becomes slot 2. Controls are refreshed and the dialog closed in
                // every case.
                val pos = timelineAdapter?.currentItem
                if (pos == null || pos != -1) {
                    if (pos != null) {
                        timelineAdapter?.removeSegment(pos)
                    }
                    pos?.let { callback?.onSegmentDeleted(it / 2) }
                    pendingChange = true
                    stopPlayback()
                }
                refreshControls()
                dialog.dismiss()
            }
        }, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener)
        dialog.show()
    }

    /**
     * Places the new clip right after the previous segment (startTime + offset) or at 0 for slot
     * 0. Trim values are µs and become ms for the timeline param.
     */
    private fun insertSegment() {
        // Pauses playback and clears both loop flags before the editor's clip list changes.
        resetPlayUi()
        val clipParam = editorController?.clip?.copy()

        if (currentIndex == 0) {
            clipParam?.startTime = 0L
        } else {
            // The previous segment sits at item currentIndex*2 - 1, and its end (startTime +
            // offset, in µs) becomes the new clip's start. For slot 2 that is item 3, and start
            // 5_000_000 plus offset 7_000_000 gives 12_000_000. If no segment is found, startTime
            // stays as copied.
            val prevSegment = timelineAdapter?.getSegment(currentIndex * 2 - 1)
            val prevEnd = if (prevSegment != null) (prevSegment.startTime + prevSegment.offset) else null
            if (prevEnd != null && clipParam != null) {
                clipParam.startTime = prevEnd
            }
        }

        clipParam?.let { segmentStartTime = it.trimStart }
        clipParam?.let { segmentEndTime = it.trimEnd }

        val timeline = VEClipTimelineParam()
        // Converts µs to ms by integer division: a trimStart of 2_500_000 gives trimIn 2500, and a
        // missing clip gives 0.
        timeline.trimIn = ((clipParam?.trimStart ?: 0L) / 1000).toInt()
        timeline.trimOut = ((clipParam?.trimEnd ?: 0L) / 1000).toInt()

        val source = VEClipSourceParam()
        source.clipFilePath = clipParam?.path

        val editor = editorController?.veEditor
        if (editor != null) {
            // Inserts on track 0 at slot currentIndex, then applies the same timeline param to
            // that one clip; both calls are skipped without an editor.
            editor.insertClip(0, currentIndex, source, timeline)
            editor.updateClipsTimelineParam(0, intArrayOf(currentIndex), arrayOf(timeline))
        }

        // The host receives the adjusted clip param with its new startTime.
        clipParam?.let { callback?.onEditSegment(it) }
    }

    /**
     * In this class pausePlayback() is the call on every stop path and startPlayback() on every
     * start or seek path. Keep that pairing consistent when editing.
     */
    fun resetPlayUi() {
        editorController?.pausePlayback()
        positionTicking = false
        playing = false
        timelineAdapter?.isAddDisabled = false
        playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
        playText?.visibility = View.VISIBLE
    }

    /**
     * Records what was running before resetPlayUi clears playing and positionTicking. A second
     * pause in a row records false for both.
     */
    fun pause() {
        resumePlaying = playing
        resumeTicking = positionTicking
        resetPlayUi()
    }

    /**
     * togglePlay starts full playback because resetPlayUi left playing false. If the preview loop
     * was also running, startTicking seeks back to the selected segment's start.
     */
    fun resume() {
        if (resumePlaying) {
            togglePlay()
        }
        if (resumeTicking) {
            startTicking()
        }
    }

    /**
     * Does nothing unless full playback is running. In that case the item under the playhead
     * becomes current and stopPlayback loops that segment. Disabled buttons fall back to this.
     */
    private fun stopAtCurrentPosition() {
        if (playing) {
            val pos = editorController?.veEditor?.curPosition
            val located = locateSegment(pos)
            val index = located.first
            timelineAdapter?.currentItem = index
            stopPlayback()
        }
    }

    /**
     * playing is set true before startElapsedTicking because that loop's condition reads it; set
     * afterwards, the new loop could exit at once. Both branches then end the segment-preview
     * loop, block add buttons only while playing and clear the selection.
     */
    fun togglePlay() {
        if (playing) {
            playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
            playText?.visibility = View.VISIBLE
            editorController?.pausePlayback()
            notifyEditStopped()
            playing = false
        } else {
            playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_pause, "drawable", "ic_pause"))
            playText?.visibility = View.GONE
            editorController?.startPlayback()
            timelineAdapter?.isOverlayVisible = true
            playing = true
            startElapsedTicking()
        }
        positionTicking = false
        timelineAdapter?.isAddDisabled = playing
        timelineAdapter?.clearSelection()
        refreshControls()
    }

    /**
     * Clearing playing ends the elapsed loop. startTicking then seeks to the selected segment and
     * starts its preview, so control passes from full playback to the segment loop.
     */
    private fun stopPlayback() {
        playing = false
        timelineAdapter?.isOverlayVisible = false
        timelineAdapter?.isAddDisabled = playing
        playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
        playText?.visibility = View.VISIBLE
        refreshControls()
        startTicking()
    }

    private fun startTicking() {
        // With no adapter the segment is null, so no seek happens and playPositionMs keeps its
        // value, yet playback still starts. A segment starting at 5_000_000 µs seeks to 5000 ms.
        val segment = timelineAdapter?.getSegment(timelineAdapter?.currentItem ?: 0)
        val offsetMs = segment?.let { TimeUnit.MICROSECONDS.toMillis(0L + it.startTime).toInt() }

        offsetMs?.let {
            editorController?.seekTo(it, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_OnGoing)
        }
        editorController?.startPlayback()
        offsetMs?.let { playPositionMs = it.toLong() }

        // positionTicking is set inside the worker, not before execute, so the loop keeps running
        // until another path clears the flag or a newer loop starts. No loop starts if the
        // executor is null.
        if (!positionTicking) {
            // Each new loop takes the next count. An older loop sees the mismatch at its next
            // check, about 250 ms later at most, and ends.
            val loop = ++tickLoopCount
            val executor = BackgroundExecutor.getExecutor()
            executor?.execute {
                positionTicking = true
                var lastTime = System.currentTimeMillis()
                while (positionTicking && loop == tickLoopCount) {
                    // Adds the wall time measured since the last pass rather than a fixed 250 ms.
                    // The callback is invoked on the executor thread, not the main thread.
                    playPositionMs += System.currentTimeMillis() - lastTime
                    lastTime = System.currentTimeMillis()
                    dispatchPosition(playPositionMs)
                    Thread.sleep(250)
                }
            }
        }
    }

    private fun notifyEditStopped() {
        callback?.onPlayStopped()
    }

    /**
     * Seeds from the editor's current position, then accumulates wall time about every 32 ms until
     * `playing` turns false or a newer loop starts. The list is synced on the main thread.
     */
    private fun startElapsedTicking() {
        // curPosition is treated as milliseconds, the unit locateSegment expects. A null editor
        // keeps the previous elapsedMs.
        val startMs = editorController?.veEditor?.curPosition
        if (startMs != null) {
            elapsedMs = startMs.toLong()
        }
        val loop = ++elapsedLoopCount
        val executor = BackgroundExecutor.getExecutor()
        executor?.execute {
            var lastTime = System.currentTimeMillis()
            while (playing && loop == elapsedLoopCount) {
                elapsedMs += System.currentTimeMillis() - lastTime
                lastTime = System.currentTimeMillis()
                // Posted once per pass, about 31 times a second, because syncPosition scrolls and
                // updates the RecyclerView.
                MainThread.postToMainThread { syncPosition() }
                Thread.sleep(32)
            }
        }
    }

    /**
     * Maps elapsedMs to an item and a fraction, scrolls the timeline if that item is out of view,
     * moves the overlay and reports the position.
     */
    private fun syncPosition() {
        val located = locateSegment(elapsedMs.toInt())
        scrollToSegment(located.first)
        timelineAdapter?.setOverlayPosition(located.first, located.second)
        dispatchPosition(elapsedMs)
    }

    /**
     * Returns item 2s+1 of the segment s holding timeMs, plus how far into that segment timeMs
     * lies. It finds the first segment that starts after timeMs and takes the one before it. For
     * starts 0, 5_000_000 and 12_000_000 µs with lengths 5_000_000, 7_000_000 and 3_000_000, 6000
     * ms gives (3, ≈0.14) and 13000 ms gives (5, ≈0.33). Null input or no segments give (0, 0f).
     */
    fun locateSegment(timeMs: Int?): Pair<Int, Float> {
        if (timeMs == null) {
            return Pair(0, 0f)
        }
        val segmentCount = timelineAdapter?.segments?.size
        val segments = timelineAdapter?.segments
        if (segments != null) {
            for (i in segments.indices) {
                // startTime is in µs, so it is divided by 1000 before the comparison with the ms
                // input.
                if (timeMs < (segments[i].startTime / 1000)) {
                    val segIdx = i - 1
                    val segItemIdx = segIdx * 2 + 1
                    val startTime = timelineAdapter?.segments?.get(segIdx)?.startTime
                    val offset = timelineAdapter?.segments?.get(segIdx)?.offset
                    return if (startTime != null && offset != null) {
                        Pair(segItemIdx, (timeMs * 1000L - startTime).toFloat() / offset.toLong())
                    } else Pair(segItemIdx, 0f)
                }
                // Reached only when no later segment starts after timeMs, so the last segment
                // covers everything past its start.
                if (segmentCount != null && i == segmentCount - 1) {
                    val segItemIdx = i * 2 + 1
                    val startTime = timelineAdapter?.segments?.get(i)?.startTime
                    val offset = timelineAdapter?.segments?.get(i)?.offset
                    return if (startTime != null && offset != null) {
                        Pair(segItemIdx, (timeMs * 1000L - startTime).toFloat() / offset.toLong())
                    } else Pair(segItemIdx, 0f)
                }
            }
        }
        return Pair(0, 0f)
    }

    /**
     * Scrolls only when the target lies outside the range from the first visible child up to, but
     * not including, the last. With items 2..7 laid out, 1 or 7 scrolls and 4 does not. Until
     * children exist nothing is recorded, so the same target is tried again on the next sync.
     */
    private fun scrollToSegment(index: Int) {
        if (index == lastScrollPosition) return

        val panel = addSlidePanel
        val firstChild = panel?.getChildAt(0)
        var firstVisible: Int? = null
        if (firstChild != null && panel != null) {
            firstVisible = panel.getChildLayoutPosition(firstChild)
        }

        var lastVisible: Int? = null
        if (panel != null) {
            val lastChild = panel.getChildAt(panel.childCount - 1)
            if (lastChild != null) {
                lastVisible = panel.getChildLayoutPosition(lastChild)
            }
        }

        if (firstVisible == null || lastVisible == null) return

        lastScrollPosition = index
        if (index < firstVisible || index >= lastVisible) {
            panel?.smoothScrollToPosition(index)
        }
    }

    private fun dispatchPosition(position: Long) {
        callback?.onPositionChanged(position)
    }

    /**
     * hasSelection counts as true when there is no adapter. canDelete and canChangePosition need
     * at least two segments, and with a null segment list both keep their earlier values. Icons
     * and label colors then follow the three flags; label colors are skipped when there is no
     * context.
     */
    private fun refreshControls() {
        hasSelection = timelineAdapter == null || (timelineAdapter?.currentItem != -1)

        val segments = timelineAdapter?.segments
        val count = segments?.size
        if (count != null) {
            canDelete = count > 1 && (timelineAdapter == null || timelineAdapter?.currentItem != -1)
        }
        if (count != null) {
            canChangePosition = count > 1
        }

        clipSlideImage?.setImageResource(if (hasSelection) ZeusTransformUtils.mapRes(R.drawable.ic_clip_segment_enable, "drawable", "ic_clip_segment_enable") else ZeusTransformUtils.mapRes(R.drawable.ic_clip_slide, "drawable", "ic_clip_slide"))
        changePositionImage?.setImageResource(if (canChangePosition) ZeusTransformUtils.mapRes(R.drawable.ic_change_position_enable, "drawable", "ic_change_position_enable") else ZeusTransformUtils.mapRes(R.drawable.ic_change_position, "drawable", "ic_change_position"))
        deleteSlideImage?.setImageResource(if (canDelete) ZeusTransformUtils.mapRes(R.drawable.ic_delete_segment_enable, "drawable", "ic_delete_segment_enable") else ZeusTransformUtils.mapRes(R.drawable.ic_delete, "drawable", "ic_delete"))

        val clipContext = ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, _GET_PLUGIN_PKG()), Context::class.java, _GET_PLUGIN_PKG()) as Context?
        if (clipContext != null) {
            val color = ContextCompat.getColor(clipContext, if (hasSelection) ZeusTransformUtils.mapRes(R.color.enable_color, "color", "enable_color") else ZeusTransformUtils.mapRes(R.color.disable_color, "color", "disable_color"))
            clipSlideText?.setTextColor(color)
        }

        val changeContext = ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, _GET_PLUGIN_PKG()), Context::class.java, _GET_PLUGIN_PKG()) as Context?
        if (changeContext != null) {
            val color = ContextCompat.getColor(changeContext, if (canChangePosition) ZeusTransformUtils.mapRes(R.color.enable_color, "color", "enable_color") else ZeusTransformUtils.mapRes(R.color.disable_color, "color", "disable_color"))
            changePositionText?.setTextColor(color)
        }

        val deleteContext = ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, _GET_PLUGIN_PKG()), Context::class.java, _GET_PLUGIN_PKG()) as Context?
        if (deleteContext != null) {
            val color = ContextCompat.getColor(deleteContext, if (canDelete) ZeusTransformUtils.mapRes(R.color.enable_color, "color", "enable_color") else ZeusTransformUtils.mapRes(R.color.disable_color, "color", "disable_color"))
            deleteSlideText?.setTextColor(color)
        }
    }

    /**
     * from and to index the segment list, not adapter items. Segments and thumbnails swap in
     * place, updateStartTimes gets the lower index, and the whole list is redrawn. A null segment
     * leaves the other slot unchanged, and editor clips are not touched.
     */
    fun swapSegments(from: Int, to: Int) {
        val segment = timelineAdapter?.segments?.get(from)
        val bitmap = timelineAdapter?.bitmaps?.get(from)

        val toSegment = timelineAdapter?.segments?.get(to)
        if (toSegment != null) {
            timelineAdapter?.segments?.set(from, toSegment)
        }

        if (segment != null) {
            timelineAdapter?.segments?.set(to, segment)
        }

        if (from < to) {
            timelineAdapter?.updateStartTimes(from)
        } else {
            timelineAdapter?.updateStartTimes(to)
        }

        val toBitmap = timelineAdapter?.bitmaps?.get(to)
        timelineAdapter?.bitmaps?.set(from, toBitmap)
        timelineAdapter?.bitmaps?.set(to, bitmap)
        timelineAdapter?.notifyDataSetChanged()
    }

    fun getSegment(index: Int): SegmentVideo? = timelineAdapter?.getSegment(index)

    fun getTimelineAdapter(): SegmentAdapter? = timelineAdapter

    /**
     * Reports each segment with its list index (the segment slot, not the adapter item) through
     * onSegmentInserted.
     */
    fun notifySegmentCallbacks() {
        timelineAdapter?.segments?.forEachIndexed { index, segment ->
            callback?.onSegmentInserted(index, segment)
        }
    }

    /**
     * Restores the alternate snapshot saved when the change-position button was pressed.
     */
    fun cancelSelection() {
        timelineAdapter?.restoreAltSnapshot()
    }

    /**
     * pendingChange has no setter, so only a confirmed delete or prepareEditing changes it.
     */
    fun setHasDeleted(value: Boolean) { hasDeleted = value }
    fun isHasDeleted(): Boolean = hasDeleted
    fun setHasReplaced(value: Boolean) { hasReplaced = value }
    fun isHasReplaced(): Boolean = hasReplaced
    fun isPendingChange(): Boolean = pendingChange
    fun setHasInserted(value: Boolean) { hasInserted = value }
    fun isHasInserted(): Boolean = hasInserted
    fun getReplaceCount(): Int = replaceCount
    fun getInsertCount(): Int = insertCount

    /**
     * The callback is stored as returned by wrapperContextForParams for this plugin package;
     * setEditorController does the same with the controller. Either may be null, which turns every
     * use into a no-op.
     */
    fun setCallback(callback: EditCallback?) {
        this.callback = ZeusTransformUtils.wrapperContextForParams(callback, EditCallback::class.java, _GET_PLUGIN_PKG()) as EditCallback?
    }

    fun setEditorController(controller: VideoEditorController?) {
        this.editorController = ZeusTransformUtils.wrapperContextForParams(controller, VideoEditorController::class.java, _GET_PLUGIN_PKG()) as VideoEditorController?
    }

    /**
     * When replacing is set by an add click, the segment goes in after the pending add item and
     * counts as a replacement. Otherwise it goes to replaceSegment at the selected item and counts
     * as an insert; without an adapter only the counters change. In both cases the flag is
     * cleared, controls are refreshed and the selected segment's preview restarts.
     */
    fun addSegment(segment: SegmentVideo, bitmap: Bitmap) {
        val currentPos = timelineAdapter?.currentItem
        if (replacing) {
            hasReplaced = true
            replaceCount++
            timelineAdapter?.insertSegment(segment, bitmap, pendingIndex + 1)
        } else {
            hasInserted = true
            insertCount++
            currentPos?.let { timelineAdapter?.replaceSegment(segment, bitmap, it) }
        }
        this.replacing = false
        refreshControls()
        stopPlayback()
    }

    /**
     * Deletes the editor clip at currentIndex on track 0 without touching the adapter list, then
     * re-sends all segments and restarts the preview.
     */
    fun removeCurrentSegment() {
        replacing = false
        editorController?.veEditor?.deleteClip(0, currentIndex)
        notifySegmentCallbacks()
        refreshControls()
        stopPlayback()
    }

    fun isReplacing(): Boolean = replacing
    fun getCurrentItemPosition(): Int? = timelineAdapter?.currentItem
    fun getSegmentStartTime(): Long = segmentStartTime
    fun getSegmentEndTime(): Long = segmentEndTime
    fun getSegmentDuration(): Int = segmentDuration
    fun getPendingIndex(): Int = pendingIndex
    fun getCurrentIndex(): Int = currentIndex

    /**
     * Returns true in two cases. First, position 0 while playing, which also resets elapsedMs.
     * Second, during the preview, any position within 100 ms of the selected segment's end, which
     * restarts the preview from its start. Start 5_000_000 µs plus length 7_000_000 µs ends at
     * 12000 ms, so 11900 ms triggers it. Without a segment the end is 0, so every non-negative
     * position triggers.
     */
    fun shouldStopAt(positionMs: Long): Boolean {
        if (playing && positionMs == 0L) {
            elapsedMs = 0L
            return true
        }
        if (positionTicking) {
            val segment = timelineAdapter?.getSegment(timelineAdapter?.currentItem ?: 0)
            val endTicks = if (segment != null) (0L + segment.startTime + segment.offset) else 0L
            if (positionMs + 100 >= TimeUnit.MICROSECONDS.toMillis(endTicks)) {
                startTicking()
                return true
            }
        }
        return false
    }

    /**
     * Inserts at adapter item 1, the first segment position under the 2s+1 mapping, whatever the
     * segment.
     */
    fun updateSegmentThumbnail(segment: SegmentVideo, bitmap: Bitmap) {
        timelineAdapter?.insertSegment(segment, bitmap, 1)
    }

    fun getSegments(): List<SegmentVideo>? = timelineAdapter?.segments

    /**
     * Creates the cache on first use. A view that is not found is stored as null and looked up
     * again on the next call. While no view exists, the method returns null and caches nothing.
     */
    fun findCachedViewById(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap<Int, View?>()
            viewCache = cache
        }
        var view = ZeusTransformUtils.preCheckCast(cache[id], View::class.java, _GET_PLUGIN_PKG()) as View?
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            cache[id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clears the cache once the view hierarchy is gone, so later lookups search the new hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Package name passed to the ZeusTransformUtils inflate, cast and wrapping calls in this
         * class.
         */
        @JvmStatic
        fun _GET_PLUGIN_PKG(): String = "jaldalix.plugin.videoeditor"
    }

}
