/*
 * Shows a list of SearchResult keywords in a RecyclerView, with one TextView row per entry, and
 * reports taps by position to an optional OnItemClickListener. The caller supplies the list
 * through setItems, which replaces the held reference and triggers a full refresh. getItems
 * returns that same list object. Each holder looks up its TextView once and is then rebound for
 * each position it shows.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v7.widget.RecyclerView

class SearchResultAdapter(inContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private val inflater: LayoutInflater
    private var items: MutableList<SearchResult?>

    val context: Context
    private var listener: OnItemClickListener? = null

    init {
        context = inContext
        items = ArrayList()
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchResultViewHolder(inflater.inflate(jaldalix.plugin.videoeditor.R.layout.search_result_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchResultViewHolder) {
            // A null entry in items throws here, even though the list type allows nulls, so
            // callers must not store null results.
            holder.nameView.setText(items[position]!!.keyword)
            holder.nameView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives the click, and the click is reported with the position this row was
                    // bound with.
                    if (listener != null) {
                        listener!!.onItemClick(position)
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: MutableList<SearchResult?>) {
        // Clearing first empties the old list object, which affects any caller still holding it
        // from getItems; the same list handed back is kept as it is.
        if (items !== this.items) this.items.clear()
        // The passed list is kept by reference, so later changes the caller makes to it appear
        // only after another notify call.
        this.items = items
        notifyDataSetChanged()
    }

    fun getItems(): MutableList<SearchResult?> {
        return items
    }

    fun getItem(position: Int): SearchResult? {
        return items[position]
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Single view type.
        return VIEW_TYPE_ITEM
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView

        init {
            nameView = itemView.findViewById<View>(jaldalix.plugin.videoeditor.R.id.result_name) as TextView
        }
    }

    companion object {

        const val VIEW_TYPE_ITEM = 1
    }
}
