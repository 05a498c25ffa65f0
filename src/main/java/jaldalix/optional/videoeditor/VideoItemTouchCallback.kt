/*
 * Lets the user long-press a RecyclerView item and drag it left or right to reorder it, with
 * swiping turned off. ItemTouchHelper drives the callbacks. onSelectedChanged reports the start of
 * the drag, and chooseDropTarget picks the neighbour the dragged item has moved past. onMove
 * passes that pair to the SwapCallback, and clearView reports the end of the drag. While the
 * finger is down, onChildDraw paints a rounded highlight over the dragged item. The swap callback
 * is the only outside state and may be null.
 */
package jaldalix.optional.videoeditor

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

class VideoItemTouchCallback : ItemTouchHelper.Callback {
    /**
     * Every use is null-checked, so without a callback dragging and highlighting still run but no
     * swap, start or end is reported.
     */
    val swapCallback: SwitchAdapter.SwapCallback?
    private val highlightPaint: Paint

    constructor(swapCallback: SwitchAdapter.SwapCallback?) {
        // Created once and reused for every drawn frame of a drag. Anti-aliasing smooths the
        // rounded corners.
        highlightPaint = Paint()
        highlightPaint.isAntiAlias = true
        highlightPaint.setColor(0x14FFFFFF and Integer.MAX_VALUE)
        this.swapCallback = swapCallback
    }
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag may go left or right. The zero swipe flags match isItemViewSwipeEnabled returning
        // false.
        val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (swapCallback != null) {
            swapCallback!!.onItemSwap(source, target)
        }
        // Returns true even when swapCallback is null, so ItemTouchHelper treats the move as done
        // either way.
        return true
    }
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
    }
    // Picks the target the dragged item has moved furthest past; horizontal moves only need to pass
    // half of the target's width (minus spacing).
    override fun chooseDropTarget(selected: RecyclerView.ViewHolder, dropTargets: List<RecyclerView.ViewHolder>, curX: Int, curY: Int): RecyclerView.ViewHolder? {
        // Spacing between items in dp. It is converted to pixels and taken off the target's width
        // before halving.
        val spaceSize = 10f
        val left = curX
        val right = curX + selected.itemView.getWidth()
        val top = curY
        val bottom = curY + selected.itemView.getHeight()
        var winner: RecyclerView.ViewHolder? = null
        var maxOverlapArea = -1
        // dx and dy are the offsets from the item's laid-out position. Their signs choose which
        // branches below run, and a zero offset on an axis skips that axis.
        val dx = curX - selected.itemView.getLeft()
        val dy = curY - selected.itemView.getTop()
        for (dropTarget in dropTargets) {
            if (dx > 0) {
                // Example, if dpToPx(10f) gives 20: a target with right edge 300 and width 100 has
                // a threshold of 300 - (100 - 20) / 2 = 260. A dragged right edge of 270 gives
                // diffRight -10, which scores 10. Integer division truncates the half.
                val diffRight = dropTarget.itemView.getRight() - (dropTarget.itemView.getWidth() - DisplayUtils.dpToPx(spaceSize)) / 2 - right
                if (diffRight < 0 && dropTarget.itemView.getRight() > selected.itemView.getRight()) {
                    val deltaX = Math.abs(diffRight)
                    // The strict comparison keeps the earlier target on a tie. maxOverlapArea
                    // starts at -1 and is shared by all four directions, so the single largest
                    // pass wins.
                    if (deltaX > maxOverlapArea) {
                        maxOverlapArea = deltaX
                        winner = dropTarget
                    }
                }
            }
            if (dx < 0) {
                val diffLeft = dropTarget.itemView.getLeft() + (dropTarget.itemView.getWidth() - DisplayUtils.dpToPx(spaceSize)) / 2 - left
                if (diffLeft > 0 && dropTarget.itemView.getLeft() < selected.itemView.getLeft()) {
                    val deltaX = Math.abs(diffLeft)
                    if (deltaX > maxOverlapArea) {
                        maxOverlapArea = deltaX
                        winner = dropTarget
                    }
                }
            }

            // The vertical checks compare edges directly, with no half-height or spacing
            // allowance.
            if (dy < 0) {
                val diffTop = dropTarget.itemView.getTop() - top
                if (diffTop > 0 && dropTarget.itemView.getTop() < selected.itemView.getTop()) {
                    val deltaY = Math.abs(diffTop)
                    if (deltaY > maxOverlapArea) {
                        maxOverlapArea = deltaY
                        winner = dropTarget
                    }
                }
            }

            if (dy > 0) {
                val diffBottom = dropTarget.itemView.getBottom() - bottom
                if (diffBottom < 0 && dropTarget.itemView.getBottom() > selected.itemView.getBottom()) {
                    val deltaY = Math.abs(diffBottom)
                    if (deltaY > maxOverlapArea) {
                        maxOverlapArea = deltaY
                        winner = dropTarget
                    }
                }
            }
        }
        // Null when no target has been passed far enough. ItemTouchHelper then makes no move for
        // this step.
        return winner
    }
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // In the idle state viewHolder may be null. Any other state means a drag has begun.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (swapCallback != null) {
                swapCallback!!.onDragStarted(viewHolder)
            }
        }
    }
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // When clearView runs during a layout pass, onDragEnded is skipped and the end of that
        // drag goes unreported.
        if (!recyclerView.isComputingLayout) {
            if (swapCallback != null) {
                swapCallback!!.onDragEnded(viewHolder)
            }
        }
    }
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // The drawRoundRect overload that takes separate coordinates needs API 21, so older
        // devices show only the default drag drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isCurrentlyActive) {
                // Throws ClassCastException if the holder is not a SwitchViewHolder.
                val itemView: View = (viewHolder as SwitchAdapter.SwitchViewHolder).itemView
                // The rectangle is inset 10dp on the left, 30dp at the top and 8dp at the bottom,
                // with no inset on the right and 6dp corners. It is drawn after super, so it lies
                // over the item.
                c.drawRoundRect(itemView.left.toFloat() + DisplayUtils.dpToPx(10f), itemView.top.toFloat() + DisplayUtils.dpToPx(30f), itemView.right.toFloat(), itemView.bottom.toFloat() - DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(6f).toFloat(), DisplayUtils.dpToPx(6f).toFloat(), highlightPaint)
            }
        }
    }
}
