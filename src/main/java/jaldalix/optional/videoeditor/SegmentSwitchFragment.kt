/*
 * Runs a panel where the user reorders video segments by dragging thumbnails in a horizontal list,
 * previews playback, then saves or cancels. Drag events from SwitchAdapter reach onItemMoved,
 * which moves the segment in TimelineModel and in the VEEditor clips, swaps orderedIndices, and
 * seeks so playback stays at the same moment inside the selected segment. Playback runs a
 * background loop that advances a shared volatile position and pushes it to the adapter and the
 * model. resetTimeline starts a session by saving the alt snapshot and filling the index lists.
 * onSaveClicked keeps the new order, while cancelSegmentSwitch restores the snapshot.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.BottomLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.vesdk.VEEditor
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.ZeusTransformUtils
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import jaldalix.plugin.videoeditor.R
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * The fragment is the click listener for its own three buttons. Most methods first offer the call
 * to PatchProxy.proxy with changeQuickRedirect, and skip their body when that returns a result.
 */
class SegmentSwitchFragment : ZeusFragmentV4(), View.OnClickListener {

    /**
     * The model side of the timeline, set through setTimelineModel. Every use is a null-safe call,
     * so with no model set the fragment only updates its own views.
     */
    interface TimelineModel {
        /**
         * Maps a time in ms to a model index and a fraction inside it. Callers halve the index to
         * get the adapter position, and use (0, 0f) when null comes back.
         */
        fun getFramePosition(position: Int?): Pair<Int, Float>?
        fun seekTo(ms: Long)
        /**
         * Model indices are interleaved: the segment at adapter position p sits at 2p+1, so
         * adapter position 2 reads index 5.
         */
        fun getSegment(position: Int): SegmentVideo?
        fun moveSegment(from: Int, to: Int)
        fun getClipList(): SegmentAdapter?
        fun commitChanges()
        fun stopPlayback()
        fun clearSelections()
        fun finishEditing()
        fun finishSwitch(confirm: Boolean)
    }

    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var editorController: VideoEditorController? = null
    private var bottomLayout: BottomLayout? = null
    private var cancelBtn: ImageView? = null
    private var saveBtn: ImageView? = null
    private var playBtn: ImageView? = null
    private var timelineRecycler: RecyclerView? = null
    private var adapter: SwitchAdapter? = null
    private var moved = false
    /**
     * The background playback loop reads this on every pass, hence volatile. Setting it false ends
     * the loop.
     */
    @Volatile
    private var playing = false
    /** Counts the playback loops started; a loop runs on only while it is the last one started. */
    @Volatile
    private var loopCount = 0
    /**
     * pause sets this to whether playback was running, so that resume can restart it.
     */
    private var resumeOnResume = false
    /**
     * Set when a drag starts during playback, so that onDragEnd resumes playback.
     */
    private var resumeAfterDrag = false
    @Volatile
    private var position = 0L
    private var timelineModel: TimelineModel? = null
    /**
     * getThumbIndices returns this list itself, so callers see every later clear and add.
     */
    private var initialIndices: MutableList<Int> = ZeusTransformUtils.preCheckCast(ArrayList<Int>(), MutableList::class.java, "jaldalix.plugin.videoeditor") as MutableList<Int>
    private var orderedIndices: MutableList<Int> = ZeusTransformUtils.preCheckCast(ArrayList<Int>(), MutableList::class.java, "jaldalix.plugin.videoeditor") as MutableList<Int>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A non-null patch result replaces the whole method, including the inflated view.
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "7d0b185ef8d27b8c17a80faf08d4eb9d")
        if (result != null) return result.result as View?
        val view =
            ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.switch_segment_panel, "layout", "switch_segment_panel"), container, false, "jaldalix.plugin.videoeditor")
        // The buttons and the list are bound only when inflation produced a view.
        if (null != view) {
            bottomLayout =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.segment_switch_panel, "id", "segment_switch_panel")), BottomLayout::class.java, "jaldalix.plugin.videoeditor") as BottomLayout?
            cancelBtn =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.segment_switch_cancel, "id", "segment_switch_cancel")), ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView?
            cancelBtn?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener)
            saveBtn =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.segment_switch_save, "id", "segment_switch_save")), ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView?
            saveBtn?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener)
            playBtn =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.segment_switch_play_pause, "id", "segment_switch_play_pause")), ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView?
            playBtn?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener)
            // timelineRecycler must be assigned before initTimeline, which attaches the adapter,
            // the drag helper and the layout manager to it.
            timelineRecycler =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.segment_switch_list, "id", "segment_switch_list")), RecyclerView::class.java, "jaldalix.plugin.videoeditor") as RecyclerView?
            initTimeline()
        }
        return view
    }

    /**
     * Forwards the visibility change to bottomLayout after the superclass has handled it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (hidden) 1 else 0).toByte()), this, changeQuickRedirect, false, "d747f494b895da1f581a5af68067c1cc") != null) return
        super.onHiddenChanged(hidden)
        if (hidden) {
            bottomLayout?.onPanelHidden()
        } else {
            bottomLayout?.onPanelShown()
        }
    }

    /**
     * Matches the clicked id against the mapped ids of the three buttons. A null view or any other
     * id does nothing.
     */
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, "28dafa97321a2b48e83a731a681954bd") != null) return
        val id = v?.id
        if (id != null && id == ZeusTransformUtils.mapRes(R.id.segment_switch_cancel, "id", "segment_switch_cancel")) {
            onCancelClicked()
            return
        }
        if (id != null && id == ZeusTransformUtils.mapRes(R.id.segment_switch_save, "id", "segment_switch_save")) {
            onSaveClicked()
            return
        }
        if (id != null && id == ZeusTransformUtils.mapRes(R.id.segment_switch_play_pause, "id", "segment_switch_play_pause")) {
            togglePlayback()
        }
    }

    /**
     * Builds the SwitchAdapter and the drag helper. The ItemTouchHelper callback wraps the
     * adapter's swapCallback, and drag events come back through the DragListener below.
     */
    private fun initTimeline() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "aa3f8d9cf46f5e8d4cebf1fd8fe7db4f") != null) return
        val adapter = SwitchAdapter(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context)
        this.adapter = adapter
        val callback = VideoItemTouchCallback(this.adapter?.swapCallback)
        val helper = ItemTouchHelper(ZeusTransformUtils.preCheckCast(callback, ItemTouchHelper.Callback::class.java, "jaldalix.plugin.videoeditor") as ItemTouchHelper.Callback)
        helper.attachToRecyclerView(timelineRecycler)
        this.adapter?.setDragListener(ZeusTransformUtils.preCheckCast(object : SwitchAdapter.DragListener {
            // Keeps playback at the same moment inside the selected segment after a swap. Example:
            // a play position of 3000 ms is 3,000,000 µs. If the selected segment starts at
            // 2,000,000 µs, the offset is 1,000,000. If that segment starts at 5,000,000 µs after
            // the move, seekMs is 6000.
            override fun onItemMoved(from: Int, to: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(from, to), this, changeQuickRedirect, false, "75936c252a2a43f6ccada450ec2d83bf") != null) return
                val currentAdapterPos = this@SegmentSwitchFragment.adapter?.selectedPosition
                // The segment start is read before moveSegment, so it is the start in the old
                // order.
                val segStart = currentAdapterPos?.let { timelineModel?.getSegment(it * 2 + 1)?.startTime }
                // getCurPosition is multiplied by 1000 to match startTime, which the later
                // MICROSECONDS conversion treats as microseconds.
                val playPos = editorController?.veEditor?.getCurPosition()?.times(1000L)
                val offset = if (segStart != null && playPos != null) (playPos - segStart) else null
                timelineModel?.moveSegment(from, to)
                // The same from/to move is applied to the editor's clips, so the model and the
                // editor keep one order.
                editorController?.veEditor?.moveClip(0, from, to)
                // The selection follows the swap. With position 3 selected, a swap between 3 and 4
                // in either direction leaves position 4 selected. Any other swap leaves the
                // selection as it was.
                val segAdapterPos = when {
                    currentAdapterPos == null -> null
                    from == currentAdapterPos -> to
                    to == currentAdapterPos -> from
                    else -> currentAdapterPos
                }
                val segModelPos = segAdapterPos?.let { it * 2 + 1 }
                val targetStart = segModelPos?.let { timelineModel?.getSegment(it)?.startTime }
                val seekMs = if (offset != null && targetStart != null) TimeUnit.MICROSECONDS.toMillis(targetStart + offset) else null
                if (seekMs != null) {
                    editorController?.seekTo(seekMs.toInt(), VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
                }
                // Marks that the order has changed since resetTimeline. hasMoved reports
                // this.
                moved = true
                // Swaps the two entries in place through also. For example, [0,1,2] with from 0
                // and to 1 becomes [1,0,2].
                orderedIndices[from] = orderedIndices[to].also { orderedIndices[to] = orderedIndices[from] }
                // With no seek target, getFramePosition receives null. A null result selects
                // adapter position 0 at fraction 0.
                val result = timelineModel?.getFramePosition(seekMs?.toInt())
                val (pos, fraction) = result ?: Pair(0, 0f)
                this@SegmentSwitchFragment.adapter?.updateSelection(pos / 2, fraction, false)
                if (seekMs != null) {
                    seekModelTo(seekMs)
                }
            }

            override fun onDragStart(viewHolder: RecyclerView.ViewHolder) {
                if (PatchProxy.proxy(arrayOf<Any?>(viewHolder), this, changeQuickRedirect, false, "cbaa061fe13e665be7120afecfb8d3d9") != null) return
                // Pausing through togglePlayback also ends the background loop.
                if (playing) {
                    resumeAfterDrag = true
                    togglePlayback()
                }
            }

            override fun onDragEnd(viewHolder: RecyclerView.ViewHolder) {
                if (PatchProxy.proxy(arrayOf<Any?>(viewHolder), this, changeQuickRedirect, false, "4d54272f7ca02422e1d0f30123df5316") != null) return
                if (resumeAfterDrag) {
                    // Playback restarts 150 ms after the drop, not at once.
                    MainThread.postToMainThread(150L) {
                        togglePlayback()
                    }
                }
                // Cleared in every case, so a later drag that starts while paused does not resume
                // playback.
                resumeAfterDrag = false
            }
        }, SwitchAdapter.DragListener::class.java, "jaldalix.plugin.videoeditor") as SwitchAdapter.DragListener)
        val recycler = timelineRecycler
        if (recycler != null) {
            recycler.adapter = ZeusTransformUtils.preCheckCast(this.adapter, RecyclerView.Adapter::class.java, "jaldalix.plugin.videoeditor") as RecyclerView.Adapter<*>?
            val lm = LinearLayoutManager(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(recycler.context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context, LinearLayoutManager.HORIZONTAL, false)
            recycler.layoutManager = ZeusTransformUtils.preCheckCast(lm, RecyclerView.LayoutManager::class.java, "jaldalix.plugin.videoeditor") as RecyclerView.LayoutManager?
        }
    }

    /**
     * Starts a switch session. It clears moved, saves the alt snapshot that cancel later restores,
     * builds the index map, and selects adapter position frameIndex/2 (frame 5 selects position 2)
     * with the play icon shown.
     */
    fun resetTimeline(frameIndex: Int, offset: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(frameIndex, offset), this, changeQuickRedirect, false, "059faf874d31b059300c486a7aa48e30") != null) return
        moved = false
        adapter?.saveAltSnapshot()
        adapter?.buildIndexMap()
        adapter?.updateSelection(frameIndex / 2, offset, true)
        playBtn?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
        // Both lists restart as 0..n-1, one entry per thumbnail. initialIndices keeps that
        // order, and orderedIndices is permuted by each drag.
        initialIndices.clear()
        orderedIndices.clear()
        // With no adapter or no bitmaps, both lists stay empty.
        val bitmaps = adapter?.bitmaps
        bitmaps?.let {
            for ((i, _) in it.withIndex()) {
                initialIndices.add(i)
                orderedIndices.add(i)
            }
        }
    }

    private fun seekModelTo(ms: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(ms), this, changeQuickRedirect, false, "f03683b0dc042201b868ae97cce5d1f9") != null) return
        timelineModel?.seekTo(ms)
    }

    /**
     * Flips playing. setDragging receives the value from before the flip: true when pausing, false
     * when starting. Pausing also calls resetPlayback, which stops playback in the model.
     */
    private fun togglePlayback() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "23eaf578080a8faf5ab9d2e3fa514ad1") != null) return
        if (playing) {
            adapter?.setDragging(playing)
            playBtn?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
            editorController?.pausePlayback()
            // Clearing playing makes the running loop exit after its current sleep.
            playing = false
            resetPlayback()
        } else {
            adapter?.setDragging(playing)
            playBtn?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_pause, "drawable", "ic_pause"))
            editorController?.startPlayback()
            playing = true
            startPlaybackLoop()
        }
    }

    private fun startPlaybackLoop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "c88a4e5b39e4d802a6de13fb3a16732e") != null) return
        // The loop runs off the main thread until `playing` turns false or a newer loop starts.
        // `position` is volatile because both this thread and rewindIfAtStart write it.
        val loop = ++loopCount
        // Each call captures its own loop number. If pause and play are pressed within 64 ms, the
        // first loop holds 1 while loopCount is 2, so it exits instead of running beside the new
        // loop.
        BackgroundExecutor.getExecutor()?.execute {
            // Advances the position locally while playing and refreshes the timeline about every 64 ms.
            val cur = editorController?.veEditor?.getCurPosition()
            // Starts from the editor's position when there is one, otherwise from the last stored
            // position.
            if (cur != null) {
                position = cur.toLong()
            }
            var timestamp = System.currentTimeMillis()
            while (playing && loop == loopCount) {
                // Adds the elapsed wall time: position 1000 with 70 ms since the last pass becomes
                // 1070.
                position += (System.currentTimeMillis() - timestamp)
                timestamp = System.currentTimeMillis()
                refreshPosition()
                Thread.sleep(64L)
            }
        }
    }

    /**
     * Runs on the loop thread. It clamps position to the editor's duration (5030 with a duration
     * of 5000 becomes 5000), then updates the adapter selection and seeks the model.
     */
    private fun refreshPosition() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "b9c133d5a0e6120f78698db8174566e0") != null) return
        val duration = editorController?.veEditor?.getDuration()
        val clamped = duration?.let { min(it.toLong(), position) }
        if (clamped != null) {
            position = clamped
        }
        val result = timelineModel?.getFramePosition(position.toInt())
        val (pos, fraction) = result ?: Pair(0, 0f)
        adapter?.updateSelection(pos / 2, fraction, true)
        seekModelTo(position)
    }

    private fun onCancelClicked() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "9c1e23bd6a8726fbdc956b02be9925d8") != null) return
        cancelSegmentSwitch(false)
    }

    /**
     * Undoes the session. It restores the adapter's alt snapshot, clears the model's selections
     * and commits, then seeks to the same offset inside the segment that was selected. curIndex,
     * read from orderedIndices, is the starting index of the thumbnail in the selected slot, and
     * it indexes getClipList().segments.
     */
    private fun cancelSegmentSwitch(confirm: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (confirm) 1 else 0).toByte()), this, changeQuickRedirect, false, "03eaf2429c2788b99d52c6dff322a66e") != null) return
        moved = false
        val currentAdapterPos = adapter?.selectedPosition
        val curIndex = currentAdapterPos?.let { orderedIndices[it] }
        val currentPlayPos = editorController?.veEditor?.getCurPosition()
        val segStart = currentAdapterPos?.let { timelineModel?.getSegment(it * 2 + 1)?.startTime }
        // The offset is in microseconds, as in onItemMoved, and is computed before the adapter and
        // model are reset.
        val offset = if (segStart != null && currentPlayPos != null) ((currentPlayPos * 1000L) - segStart) else null
        adapter?.clearMoves()
        adapter?.clearIndexMap()
        adapter?.restoreAltSnapshot()
        adapter?.clearAltSnapshot()
        timelineModel?.clearSelections()
        // Ends the playback loop without calling the editor.
        playing = false
        timelineModel?.commitChanges()
        val targetModelIdx = curIndex
        val targetData = targetModelIdx?.let { timelineModel?.getClipList()?.segments?.get(it) }
        val resultMs = if (offset != null && targetData != null) TimeUnit.MICROSECONDS.toMillis(targetData.startTime + offset) else null
        if (resultMs != null) {
            editorController?.seekTo(resultMs.toInt(), VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
        }
        // onCancelClicked passes false.
        timelineModel?.finishSwitch(confirm)
    }

    /**
     * Keeps the reordered state. It drops the alt snapshot without restoring it, pauses and stops
     * the editor, ends editing in the model, and empties both index lists.
     */
    private fun onSaveClicked() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "5e5909d55bc7436cf12b8b8a8cd75846") != null) return
        adapter?.clearMoves()
        adapter?.clearIndexMap()
        adapter?.clearAltSnapshot()
        playing = false
        val editor = editorController
        if (editor != null) {
            editor.pausePlayback()
            editor.stop()
        }
        timelineModel?.finishEditing()
        initialIndices.clear()
        orderedIndices.clear()
    }

    /**
     * Called only when pausing, to stop playback on the model side.
     */
    private fun resetPlayback() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "48df51e6bccce412762a8eca66a6963d") != null) return
        timelineModel?.stopPlayback()
    }

    /**
     * Both setters store the object as returned by wrapperContextForParams.
     */
    fun setTimelineModel(model: TimelineModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, "ba643bb86362991469988e59445a52f4") != null) return
        timelineModel = ZeusTransformUtils.wrapperContextForParams(model, TimelineModel::class.java, "jaldalix.plugin.videoeditor") as TimelineModel?
    }

    fun setEditorController(controller: VideoEditorController?) {
        if (PatchProxy.proxy(arrayOf<Any?>(controller), this, changeQuickRedirect, false, "380519d2e76d6e76c92690008bcf64e4") != null) return
        editorController = ZeusTransformUtils.wrapperContextForParams(controller, VideoEditorController::class.java, "jaldalix.plugin.videoeditor") as VideoEditorController?
    }

    /**
     * The thumbnail edits go straight to the adapter and leave the index lists unchanged until the
     * next resetTimeline.
     */
    fun updateThumbnail(index: Int, bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any?>(index, bitmap), this, changeQuickRedirect, false, "6661c702007bef675139268ee5a3d74d") != null) return
        adapter?.replaceBitmap(index, bitmap)
    }

    fun insertThumbnail(index: Int, bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any?>(index, bitmap), this, changeQuickRedirect, false, "bffccea6d587ae03c582105c9798bb1d") != null) return
        adapter?.insertBitmap(index, bitmap)
    }

    fun removeThumbnail(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(index), this, changeQuickRedirect, false, "fe4341daecedca60e3b8e4003c27feb8") != null) return
        adapter?.removeBitmap(index)
    }

    /**
     * This getter and getOrderedThumbs return the live lists, not copies.
     */
    fun getThumbIndices(): MutableList<Int> = initialIndices

    fun getOrderedThumbs(): MutableList<Int> = orderedIndices

    fun hasMoved(): Boolean = moved

    /**
     * While playing, a reported time of 0 resets position, so the loop goes on from the start
     * instead of staying clamped at the duration. Returns whether it reset. Unlike most methods,
     * it has no patch hook.
     */
    fun rewindIfAtStart(currentTimeMs: Long): Boolean {
        return if (playing && currentTimeMs == 0L) {
            position = 0L
            true
        } else {
            false
        }
    }

    /**
     * Works the same as insertThumbnail(0, bitmap).
     */
    fun setFirstThumbnail(bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any?>(bitmap), this, changeQuickRedirect, false, "3f2dd693840f457199cc98d8f382ef9f") != null) return
        adapter?.insertBitmap(0, bitmap)
    }

    /**
     * saveThumbnails and restoreThumbnails use the adapter's snapshot. The alt snapshot is the
     * separate one that resetTimeline saves and cancel restores.
     */
    fun restoreThumbnails() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "d382b3c4171c923a4a61cbb11118b3ee") != null) return
        adapter?.restoreSnapshot()
    }

    /**
     * Drops both adapter snapshots.
     */
    fun clearThumbnailSnapshots() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "cd349a5717e60d1f03b73fb5e2b00203") != null) return
        adapter?.clearSnapshot()
        adapter?.clearAltSnapshot()
    }

    fun saveThumbnails() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "bc3942aa4ace891ae13529658f4f7023") != null) return
        adapter?.saveSnapshot()
    }

    /**
     * Also ends the playback loop, without pausing the editor.
     */
    fun resetPlayIcon() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "3a6cf35cef52b3c72059170f5cbe9ae9") != null) return
        playing = false
        playBtn?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
    }

    /**
     * Records playing before resetPlayIcon clears it.
     */
    fun pause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "caa514fded5b1c3e9072ff264fa3fd93") != null) return
        resumeOnResume = playing
        resetPlayIcon()
    }

    /**
     * Because pause left playing false, togglePlayback here starts playback and a new loop.
     */
    fun resume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "83955e0cb17bb05ada34cc1acd40c791") != null) return
        if (resumeOnResume) {
            togglePlayback()
        }
    }

    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "8cbc41c0b8b35add92c5dc5d48ff927c") != null) return
        viewCache?.clear()
    }

    /**
     * Looks views up under the fragment's root and caches them by id. Without a root view it
     * returns null. A null lookup is stored, but it reads back as null, so the next call searches
     * again.
     */
    fun findCachedView(id: Int): View? {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, "4b2453bdd794827eb5bda7dea607dd0f")
        if (result != null) return result.result as View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = ZeusTransformUtils.preCheckCast(viewCache?.get(id), View::class.java, "jaldalix.plugin.videoeditor") as View?
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache?.put(id, cached)
        }
        return cached
    }

    /**
     * The cache is emptied after super, so views of the destroyed layout are not returned later.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "f6477e3a7b0aa0802ec5a87c4203f13b") != null) return
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the package string that the ZeusTransformUtils calls pass.
         */
        @JvmStatic
        fun _GET_PLUGIN_PKG(): String {
            return "jaldalix.plugin.videoeditor"
        }
    }

}
