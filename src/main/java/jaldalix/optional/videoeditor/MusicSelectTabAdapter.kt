/*
 * RecyclerView adapter that shows a row of text tabs from a list of names and highlights one
 * selected tab. Creating a holder inflates the tab and sets its width from the screen width and
 * the tab count. Binding sets the name, the selected or normal color and underline, and a click
 * listener that passes the tab's position to the onItemClick callback. Callers move the highlight
 * with setSelectedPosition.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.volcengine.zeus.transform.ZeusTransformUtils

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R

class MusicSelectTabAdapter(private val items: List<String>, private val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<MusicSelectTabAdapter.TabViewHolder>() {
    /**
     * Starts at 0, so the first tab is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(ZeusTransformUtils.mapRes(R.id.tab_name, "id", "tab_name"))
        val lineView: ImageView = view.findViewById(ZeusTransformUtils.mapRes(R.id.tab_line, "id", "tab_line"))
    }

    /**
     * Holds the position from bind time, and every bind installs a new listener, so a rebind after
     * notifyDataSetChanged keeps the position current.
     */
    private class TabClickListener(private val adapter: MusicSelectTabAdapter, private val position: Int, context: Context) : android.view.View.OnClickListener {
        private val context: Context = context

        override fun onClick(v: View?) {
            adapter.onItemClick(position)
        }
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        bindTabItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return createTabViewHolder(parent, viewType)
    }

    fun createTabViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val itemView = ZeusTransformUtils.inflate(LayoutInflater.from(ZeusTransformUtils.wrapperContext(parent.context, "jaldalix.plugin.videoeditor") as Context), ZeusTransformUtils.mapRes(R.layout.music_select_tab_adapter, "layout", "music_select_tab_adapter"), parent, false, "jaldalix.plugin.videoeditor")
        // Example: with a screen width of 1080 and three tabs, each tab is 360 wide. With five
        // tabs, each is 1080 * 2 / 9 = 240 wide, so the row is wider than the screen.
        val screenWidth = DisplayUtils.getScreenWidth(ZeusTransformUtils.wrapperContext(itemView.context, "jaldalix.plugin.videoeditor") as Context)
        // Up to four tabs share the screen width; with more tabs each one takes 2/9 of it.
        if (screenWidth > 0) {
            if (itemCount > 4) {
                val layoutParams = itemView.layoutParams
                // If the inflated view has no layout params, its width stays as inflated.
                if (layoutParams != null) {
                    layoutParams.width = (screenWidth * 2) / 9
                }
            } else {
                val layoutParams = itemView.layoutParams
                if (layoutParams != null) {
                    layoutParams.width = screenWidth / itemCount
                }
            }
        }
        return TabViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This does not call onItemClick. It redraws every item so that both the old and the new
     * selection rebind.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun bindTabItem(holder: TabViewHolder, position: Int) {
        val context: Context = ZeusTransformUtils.wrapperContext(holder.itemView.context, "jaldalix.plugin.videoeditor") as Context
        holder.itemView.setOnClickListener(TabClickListener(this, position, context))
        holder.nameView.text = items[position]
        // Both branches set the color and the underline visibility, because a recycled holder may
        // still show the state of an earlier selection.
        if (position == selectedPosition) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, ZeusTransformUtils.mapRes(R.color.music_item_select_color, "color", "music_item_select_color")))
            holder.lineView.setVisibility(View.VISIBLE)
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, ZeusTransformUtils.mapRes(R.color.music_item_text_color, "color", "music_item_text_color")))
            holder.lineView.setVisibility(View.GONE)
        }
    }
}
