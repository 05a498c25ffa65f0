/*
 * Fills a RecyclerView with exactly five rows, each inflated from the music_loading_item layout
 * with no per-row data. When PatchProxy.proxy returns a non-null result, onCreateViewHolder
 * returns that result and onBindViewHolder returns at once.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R

/**
 * 占位
 */
class LoadingPlaceholderAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context:Context = ZeusTransformUtils.wrapperContext(ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.videoeditor") as Context, "jaldalix.plugin.videoeditor") as Context
    /**
     * Built from the wrapped context, so every inflation in onCreateViewHolder goes through that
     * context.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(this.context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, "713c6bcc78663d4f9ccd45605ec7ef62")?.run {
            return@onCreateViewHolder result as RecyclerView.ViewHolder
        }
        val view = ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.music_loading_item, "layout", "music_loading_item"), parent, false, "jaldalix.plugin.videoeditor") as View
        return ZeusTransformUtils.preCheckCast(LoadingViewHolder(view), RecyclerView.ViewHolder::class.java, "jaldalix.plugin.videoeditor") as RecyclerView.ViewHolder
    }


    override fun getItemCount(): Int {
        // The count is fixed at five whatever data exists elsewhere, and this method has no
        // PatchProxy check.
        return 5
    }

    /**
     * There is nothing to bind, because each row's look comes only from the layout, so reused
     * holders need no reset.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, "373981e7fbe70e4c9ffee3e87c180081") != null) {
            return
        }
    }


    /**
     * This holder keeps no view references, because nothing is bound.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
