/*
 * Shows a list of bitmap covers in a RecyclerView and lets the user reorder them by dragging.
 * Whoever holds swapCallback calls it through a drag: onDragStarted lifts the item, onItemSwap
 * swaps entries in bitmaps, records the move and tells the DragListener, and onDragEnded sets the
 * item back down. Callers change the list through the insert, replace and remove methods. They can
 * copy it into either of two independent snapshots and later restore it in place. updateSelection
 * picks which item shows its progress indicator on the next bind.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.RoundedImageView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.TrackPanel
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R
import java.util.Collections

class SwitchAdapter internal constructor(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One entry per adapter position and the only source for getItemCount. Null entries are
     * allowed and are passed to setImageBitmap as they are.
     */
    val bitmaps: MutableList<Bitmap?> = ArrayList<Bitmap?>()
    /**
     * Holds a separate copy made by saveSnapshot, so later swaps or edits to bitmaps leave it
     * unchanged.
     */
    private var savedBitmaps: MutableList<Bitmap?> = ArrayList<Bitmap?>()
    private var savedBitmapsAlt: MutableList<Bitmap?> = ArrayList<Bitmap?>()
    /**
     * Swaps in the order they happened. Entries are added only by onItemSwap and removed only by
     * clearMoves.
     */
    private val moves: MutableList<SwitchResult?> = ArrayList<SwitchResult?>()
    /**
     * Filled by buildIndexMap. Because keys are bitmaps, a bitmap that appears twice, or several
     * nulls, keep only the last index.
     */
    private val bitmapIndexMap: MutableMap<Bitmap?, Int> = LinkedHashMap<Bitmap?, Int>()

    var trackPanel: TrackPanel? = null
    private var dragListener: DragListener? = null
    /**
     * Read in onBindViewHolder, so a change shows only after items are rebound.
     */
    var selectedPosition: Int = 0
        private set

    private var dragging = false

    private val inflater: LayoutInflater

    // Horizontal offset of the progress indicator on the selected item
    private var progressOffset = 0.0f

    init {
        this.inflater = LayoutInflater.from(context)
        this.progressOffset = DisplayUtils.dpToPx(10.0f).toFloat()
    }

    /**
     * Both drag callbacks act only on SwitchViewHolder. Any other holder gets no animation and no
     * listener call.
     */
    val swapCallback: SwapCallback = object : SwapCallback {
        override fun onDragStarted(viewHolder: RecyclerView.ViewHolder?) {
            if (viewHolder is SwitchViewHolder) {
                if (viewHolder.cover != null) {
                    // Lifts the cover by 30dp over 100ms and draws its border. onDragEnded
                    // reverses this in 50ms.
                    viewHolder.cover!!.animate()
                        .translationY(-DisplayUtils.dpToPx(30.0f).toFloat()).setDuration(100).start()
                    viewHolder.cover!!.setDrawBorder(true)
                }
                if (viewHolder.progressView != null) {
                    viewHolder.progressView!!.animate()
                        .translationY(-DisplayUtils.dpToPx(30.0f).toFloat()).setDuration(100).start()
                    viewHolder.progressView!!.setAlpha(0.0f)
                }

                if (dragListener != null) {
                    dragListener!!.onDragStart(viewHolder)
                }
            }
        }

        override fun onItemSwap(
            sourceViewHolder: RecyclerView.ViewHolder,
            targetViewHolder: RecyclerView.ViewHolder
        ) {
            val from = sourceViewHolder.adapterPosition
            val to = targetViewHolder.adapterPosition
            // A holder without a position (NO_POSITION until the layout after a full refresh) is
            // neither swapped nor reported.
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return
            // The upper bound is checked here. Each swap is recorded in order, so replaying the
            // moves from the first one rebuilds the current order.
            if (from < itemCount && to < itemCount) {
                Collections.swap(bitmaps, from, to)
                notifyItemMoved(from, to)
                moves.add(SwitchResult(from, to))
            }
            // The listener is told of the move once both positions exist, even when the bounds
            // check above skipped the swap.
            if (dragListener != null) {
                dragListener!!.onItemMoved(from, to)
            }
        }

        override fun onDragEnded(viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is SwitchViewHolder) {
                if (viewHolder.cover != null) {
                    viewHolder.cover!!.animate().translationY(0f).setDuration(50).start()
                    viewHolder.cover!!.setDrawBorder(false)
                }
                if (viewHolder.progressView != null) {
                    viewHolder.progressView!!.animate().translationY(0f).setDuration(50).start()
                    viewHolder.progressView!!.setAlpha(1.0f)
                }

                if (dragListener != null) {
                    dragListener!!.onDragEnd(viewHolder)
                }
            }
        }

        override fun onClearView(viewHolder: RecyclerView.ViewHolder) {
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val segmentItemView = inflater.inflate(R.layout.segment_switch_item, viewGroup, false)
        return SwitchViewHolder(segmentItemView)
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, i: Int) {
        if (vh is SwitchViewHolder) {
            vh.cover?.setImageBitmap(bitmaps[i])
            // Holders are recycled, so the border left by a drag is cleared on every bind.
            vh.cover?.setDrawBorder(false)
            if (i == selectedPosition) {
                vh.progressView?.apply {
                    visibility = View.VISIBLE
                    translationX = x
                }
            } else {
                vh.progressView?.apply {
                    // GONE with a zero offset keeps a recycled holder from still showing the
                    // indicator of the item it held before.
                    visibility = View.GONE
                    translationX = 0f
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return bitmaps.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every item uses one layout, so a single view type is enough.
        return 0
    }

    fun setDragListener(listener: DragListener) {
        this.dragListener = listener
    }

    fun insertBitmap(index: Int, bitmap: Bitmap?) {
        // index must be within 0..size, or ArrayList throws IndexOutOfBoundsException.
        bitmaps.add(index, bitmap)
        // Every insert, replace or remove rebinds the whole list instead of just the changed
        // position.
        notifyDataSetChanged()
    }

    fun replaceBitmap(index: Int, bitmap: Bitmap?) {
        // index must be within 0 until size.
        bitmaps[index] = bitmap
        notifyDataSetChanged()
    }

    fun removeBitmap(index: Int) {
        // index must be within 0 until size.
        bitmaps.removeAt(index)
        notifyDataSetChanged()
    }

    fun clearMoves() {
        moves.clear()
    }

    fun saveSnapshot() {
        // Clears the old snapshot copy, not bitmaps, because toMutableList made that copy a new
        // list.
        clearSnapshot()
        savedBitmaps = bitmaps.toMutableList()
    }

    fun clearSnapshot() {
        savedBitmaps.clear()
    }

    fun restoreSnapshot() {
        // Refills the same list object rather than replacing it, so holders of the public bitmaps
        // reference see the restored order. An empty snapshot leaves bitmaps empty.
        bitmaps.clear()
        savedBitmaps.forEach {
            bitmaps.add(it)
        }
        notifyDataSetChanged()
    }

    fun saveAltSnapshot() {
        clearAltSnapshot()
        savedBitmapsAlt = bitmaps.toMutableList()
    }

    fun clearAltSnapshot() {
        savedBitmapsAlt.clear()
    }

    fun restoreAltSnapshot() {
        bitmaps.clear()
        savedBitmapsAlt.forEach {
            bitmaps.add(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Maps each bitmap to its current position. Running it again without clearIndexMap overwrites
     * matching keys and keeps stale ones.
     */
    fun buildIndexMap() {
        bitmaps.forEachIndexed { index, bitmap ->
            bitmapIndexMap[bitmap] = index
        }
    }

    fun clearIndexMap() {
        bitmapIndexMap.clear()
    }

    fun updateSelection(position: Int, fraction: Float, notify: Boolean) {
        this.selectedPosition = position
        // The offset grows by 92dp per unit of fraction plus a fixed 5dp. With fraction = 0.5 it is
        // 46dp + 5dp = 51dp, converted to pixels.
        this.progressOffset = fraction * DisplayUtils.dpToPx(92.0f) +
                DisplayUtils.dpToPx(5.0f)
        if (notify) {
            // The rebind is posted to the main thread, so this method can be called from another
            // thread. Without notify, the new selection waits for the next rebind.
            MainThread.postToMainThread {
                notifyDataSetChanged()
            }
        }
    }

    fun setDragging(value: Boolean) {
        dragging = value
    }

    /**
     * findViewById returns null when the layout lacks that id, which is why both fields are
     * nullable and checked before use.
     */
    class SwitchViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var cover: RoundedImageView? = null
        var progressView: ImageView? = null

        init {
            this.cover = itemView.findViewById<RoundedImageView>(R.id.video_cover)
            this.progressView = itemView.findViewById<ImageView?>(R.id.switch_segment_progress)
        }
    }

    /**
     * One swap as adapter positions at that moment. Later entries depend on the ones before them.
     */
    data class SwitchResult(val fromPosition: Int, val toPosition: Int)

    interface DragListener {
        fun onDragStart(viewHolder: RecyclerView.ViewHolder)

        fun onDragEnd(viewHolder: RecyclerView.ViewHolder)

        fun onItemMoved(from: Int, to: Int)
    }

    interface SwapCallback {
        fun onDragStarted(viewHolder: RecyclerView.ViewHolder?)

        fun onItemSwap(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)

        fun onDragEnded(viewHolder: RecyclerView.ViewHolder)

        fun onClearView(viewHolder: RecyclerView.ViewHolder)
    }

    companion object {
        const val TAG: String = "Switch"
    }
}
