/*
 * Adapter for a RecyclerView strip that lays out video segments with an "add" slot before, between
 * and after them. Position 2k is the add slot before segment k, position 2k+1 shows segment k, and
 * the last even position is a trailing add slot. segments and bitmaps are parallel lists indexed
 * by position / 2, and each edit re-chains the segments' startTime values. Two separate snapshot
 * pairs hold copies that can be restored later. currentItem and overlayPosition are adapter
 * positions, not list indices, and taps are reported through SegmentListener.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.RoundedImageView
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R

class SegmentAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: SegmentListener? = null
    /**
     * Adapter position of the highlighted item, where -1 means none; each assignment rebinds every
     * row.
     */
    var currentItem: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val inflater: LayoutInflater
    /**
     * bitmaps[i] is the cover for segments[i], so both lists must always keep the same length
     * because binding reads both at the same index.
     */
    var segments: MutableList<SegmentVideo> = mutableListOf()
    val bitmaps: MutableList<Bitmap?> = mutableListOf()
    private val snapshotSegments: MutableList<SegmentVideo> = mutableListOf()
    private var snapshotBitmaps: MutableList<Bitmap?> = mutableListOf()
    private val altSnapshotSegments: MutableList<SegmentVideo> = mutableListOf()
    private var altSnapshotBitmaps: MutableList<Bitmap?> = mutableListOf()
    var isOverlayVisible: Boolean = false
    private var overlayPosition: Int = 0
    private var translationX: Float = 0f
    var isAddDisabled: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        inflater = LayoutInflater.from(context)
        notifyItemInserted(0)
    }

    // Even positions hold the "add" buttons, odd positions hold the segments between them.
    override fun getItemViewType(i: Int): Int {
        return if (i and 1 == 0) {
            VIEW_TYPE_ADD
        } else {
            VIEW_TYPE_SEGMENT
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is AddViewHolder) {
            viewHolder.addButton?.setImageResource(if (isAddDisabled) R.drawable.ic_add_video_disable else R.drawable.ic_add_video)
            viewHolder.addButton?.setOnClickListener {
                listener?.onAddClick(position)
            }
        }
        if (viewHolder is SegmentViewHolder) {
            // Maps the odd adapter position to a list index; for example, position 3 gives index
            // 1.
            val index = position / 2
            val segmentVideo = segments[index]
            val bitmap = bitmaps[index]
            viewHolder.coverView?.setImageBitmap(bitmap)
            // offset is the value that updateStartTimes adds to chain start times, and it is
            // divided by 1000 before formatting.
            viewHolder.durationView?.text = TimeFormatUtils.formatDuration(segmentVideo.offset / 1000).toString()
            if (position == currentItem) {
                viewHolder.coverView?.setDrawBorder(true)
            } else {
                viewHolder.coverView?.setDrawBorder(false)
            }
            // The marker shows only on overlayPosition while the overlay is on; other rows reset
            // translationX because recycled views may keep an earlier shift.
            if (!isOverlayVisible || position != overlayPosition) {
                viewHolder.progressView?.visibility = View.GONE
                viewHolder.progressView?.translationX = 0f
            } else {
                viewHolder.progressView?.visibility = View.VISIBLE
                viewHolder.progressView?.translationX = translationX
            }
            // Returning true consumes every touch, so only ACTION_DOWN changes the selection.
            // position is captured at bind time, which is why structural edits rebind everything.
            viewHolder.coverView?.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    currentItem = position
                    listener?.onSegmentSelected(position)
                    notifyDataSetChanged()
                }
                true
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(if (i == VIEW_TYPE_ADD) R.layout.add_video_headview else R.layout.add_video_item, viewGroup, false)
        return if (i == VIEW_TYPE_ADD) {
            AddViewHolder(view)
        } else {
            SegmentViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // With n segments there are 2n + 1 rows, so an empty list still shows one add slot.
        return segments.size * 2 + 1
    }

    /**
     * Start times are recomputed from the following segment, since this one keeps its start but
     * its offset may change.
     */
    fun replaceSegment(segmentVideo: SegmentVideo, bitmap: Bitmap?, position: Int) {
        val index = position / 2
        segments[index] = segmentVideo
        bitmaps[index] = bitmap
        updateStartTimes(index + 1)
        notifyDataSetChanged()
    }

    fun getSegment(position: Int): SegmentVideo? {
        // The trailing add slot 2n gives index n, which is past the end, so null is returned.
        if (segments.size > 0 && position / 2 < segments.size) {
            return segments[position / 2]
        }
        return null
    }

    /**
     * The new segment goes in at list index position / 2, and start times are re-chained from that
     * index onward.
     */
    fun insertSegment(segmentVideo: SegmentVideo, bitmap: Bitmap?, position: Int) {
        val i = position / 2
        segments.add(i, segmentVideo)
        bitmaps.add(i, bitmap)
        updateStartTimes(i)
        currentItem = position
        notifyItemInserted(position)
        notifyItemInserted(position + 1)
        notifyDataSetChanged()
    }

    fun removeSegment(position: Int) {
        val index: Int = position / 2
        segments.removeAt(index)
        bitmaps.removeAt(index)
        updateStartTimes(index)
        // Removing the last segment moves the selection back one segment. For example, with 3
        // segments, removing position 5 leaves 2, so currentItem becomes 3. Removing the only
        // segment at position 1 gives -1. Otherwise the same position now shows the next segment.
        currentItem = if (index == segments.size) {
            position - 2
        } else {
            position
        }
        notifyItemRemoved(position)
        notifyItemRemoved(position + 1)
        notifyDataSetChanged()
    }

    fun selectFirstSegment() {
        currentItem = 1
        notifyDataSetChanged()
    }

    fun clearSelection() {
        currentItem = -1
        notifyDataSetChanged()
    }

    /**
     * Each startTime is the previous segment's startTime plus its offset. For example, offsets
     * 3000 and 2000 give starts 0, 3000 and 5000. A start greater than 0 relies on the entry
     * before it already being correct.
     */
    fun updateStartTimes(start: Int) {
        for (i in start until segments.size) {
            if (i == 0) {
                segments[i].startTime = 0L
            } else {
                val index = i - 1
                segments[i].startTime = segments[index].startTime + segments[index].offset
            }
        }
    }

    fun saveSnapshot() {
        clearSnapshot()
        // Segments are copied with copy(). The bitmap list is a new list, but it refers to the
        // same Bitmap objects.
        segments.forEach { snapshotSegments.add(it.copy()) }
        snapshotBitmaps = bitmaps.toMutableList()
    }

    fun clearSnapshot() {
        snapshotSegments.clear()
        snapshotBitmaps.clear()
    }

    /**
     * The snapshot is left in place, so it can be restored more than once, and currentItem is not
     * reset.
     */
    fun restoreSnapshot() {
        segments.clear()
        bitmaps.clear()
        // Copies again, so later edits to the live segments leave the snapshot as saved.
        snapshotSegments.forEach { segments.add(it.copy()) }
        snapshotBitmaps.forEach { bitmaps.add(it) }
        notifyDataSetChanged()
    }

    /**
     * This is kept apart from saveSnapshot, so each pair can be saved and restored without
     * touching the other.
     */
    fun saveAltSnapshot() {
        clearAltSnapshot()
        segments.forEach { altSnapshotSegments.add(it.copy()) }
        altSnapshotBitmaps = bitmaps.toMutableList()
    }

    private fun clearAltSnapshot() {
        altSnapshotSegments.clear()
        altSnapshotBitmaps.clear()
    }

    fun restoreAltSnapshot() {
        segments.clear()
        bitmaps.clear()
        altSnapshotSegments.forEach { segments.add(it.copy()) }
        altSnapshotBitmaps.forEach { bitmaps.add(it) }
        notifyDataSetChanged()
    }

    fun setOverlayPosition(overlayPosition: Int, fraction: Float) {
        this.overlayPosition = overlayPosition
        // fraction scales a 92 dp step. For example, fraction = 0.5 shifts the marker by 46 dp.
        translationX = fraction * DisplayUtils.dpToPx(92.0f)
        // The fields are set at once, while the rebind is posted to the main thread so that
        // callers on other threads can use this method.
        MainThread.postToMainThread {
            notifyDataSetChanged()
        }
    }

    fun setListener(listener: SegmentListener?) {
        this.listener = listener
    }

    class SegmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverView: RoundedImageView? = null
        var progressView: ImageView? = null
        var durationView: TextView? = null

        init {
            // Each lookup can yield null, so binding reaches these views only through safe calls.
            coverView = itemView.findViewById<View>(R.id.video_cover) as RoundedImageView?
            progressView = itemView.findViewById<View>(R.id.segment_progress) as ImageView?
            durationView = itemView.findViewById<View>(R.id.segment_duration) as TextView?
        }
    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var addButton: ImageView? = null

        init {
            addButton = itemView.findViewById<View>(R.id.video_add_btn) as ImageView?
        }
    }

    companion object {

        /**
         * These values match the parity test in getItemViewType.
         */
        const val VIEW_TYPE_ADD = 0
        const val VIEW_TYPE_SEGMENT = 1
    }

    /**
     * Both callbacks receive adapter positions, not segment indices.
     */
    interface SegmentListener {
        fun onAddClick(position: Int)

        fun onSegmentSelected(position: Int)
    }
}
