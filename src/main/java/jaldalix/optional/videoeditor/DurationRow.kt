/*
 * Shows a horizontal row in the container, aligned to the left edge of a given frame view, holding
 * a lazily created white duration label. setDurationText creates the label if needed, puts it back
 * at the front of the row and makes the row visible, while hide removes the label and sets the row
 * to GONE. Both paths copy maxWidth into the row's width and post a main-thread recount of
 * contentWidth. setOffsetX shifts the whole row sideways through translation.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.plugin.videoeditor.R

/**
 * The row is added to the container as soon as an instance is built, so each instance adds exactly
 * one row.
 */
class DurationRow(private val container: ViewGroup, frameLayout: ViewGroup) {
    private var durationView: TextView? = null
    private val rowLayout = LinearLayout(ZeusTransformUtils.wrapperContext(container.context, "jaldalix.plugin.videoeditor") as Context)
    private val rowParams: RelativeLayout.LayoutParams
    private val textParams: ViewGroup.MarginLayoutParams
    /**
     * Updated only inside a posted task, so reading it right after setDurationText may still give
     * the previous value.
     */
    var contentWidth: Int = 0
        private set
    /**
     * Starts at 0 and only reaches the layout when show or hide runs, so setMaxWidth should come
     * before setDurationText.
     */
    private var maxWidth: Int

    init {
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.setBackgroundResource(ZeusTransformUtils.mapRes(R.color.transparent, "color", "transparent"))
        maxWidth = 0
        rowParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        rowParams.topMargin = DisplayUtils.dpToPx(5f)
        // The rule points at frameLayout's id.
        rowParams.addRule(RelativeLayout.ALIGN_LEFT, frameLayout.id)
        rowLayout.layoutParams = rowParams
        container.addView(rowLayout, rowParams)

        textParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        rowLayout.setPadding(DisplayUtils.dpToPx(3f),
            0,
            0,
            0)
    }

    fun getRowLayout(): LinearLayout {
        return rowLayout
    }

    fun getRowParams(): RelativeLayout.LayoutParams {
        return rowParams
    }

    fun hide() {
        durationView?.let {
            rowParams.width = maxWidth
            rowLayout.removeView(it)
            scheduleOffsetUpdate()
        }
        rowLayout.visibility = View.GONE
    }

    private fun show() {
        ensureDurationView()
        durationView?.let {
            rowParams.width = maxWidth
            // Removing first stops addView from failing when the label already has a parent;
            // removing a view that isn't a child leaves the row as it is.
            rowLayout.removeView(it)
            rowLayout.addView(it, 0, textParams)
            scheduleOffsetUpdate()
        }
        rowLayout.visibility = View.VISIBLE
    }

    /**
     * 在主线程重新计算 contentWidth：左内边距 + 各子控件宽度与左边距
     */
    private fun scheduleOffsetUpdate() {
        MainThread.postToMainThread {
            // Example: 3dp padding at density 2 is 6px, plus a label measured at 40px with no left
            // margin, gives 46.
            contentWidth = rowLayout.paddingLeft

            for (i in 0..<rowLayout.childCount) {
                val childAt = rowLayout.getChildAt(i)
                contentWidth+=childAt?.measuredWidth ?: 0
                // The label is added with textParams, so this cast holds for it.
                contentWidth+=(childAt?.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
            }
        }
    }

    fun setMaxWidth(width: Int) {
        this.maxWidth = width
    }

    fun setDurationText(text: String) {
        show()
        durationView?.setText(text)
    }

    fun setOffsetX(x: Float) {
        rowLayout.translationX = x
    }

    private fun ensureDurationView() {
        // The label is created once and reused after that.
        if (durationView != null) return
        durationView = TextView(ZeusTransformUtils.wrapperContext(container.context, "jaldalix.plugin.videoeditor") as Context)
        durationView?.run {
            setTextColor(Color.WHITE)
            background = getDrawable(ZeusTransformUtils.mapRes(R.drawable.segment_edit_duration_bg, "drawable", "segment_edit_duration_bg"))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            gravity = Gravity.CENTER
            setPadding(dpToPx(4f), dpToPx(2f), dpToPx(4f), dpToPx(1f))
            maxLines = 1
            paint.isFakeBoldText = true
        }
    }

    private fun getDrawable(id: Int): Drawable {
        val context = ZeusTransformUtils.wrapperContext(container.context, "jaldalix.plugin.videoeditor") as Context
        // The drawable id comes from mapRes, so it is looked up in the plugin's own resources.
        return ZeusTransformUtils.getResources(context, "jaldalix.plugin.videoeditor").getDrawable(id)
    }

    private fun dpToPx(dp: Float): Int {
        return DisplayUtils.dpToPx(dp)
    }
}
