/*
 * Drives a RecyclerView of music tracks in which position 0 is a header row and every later
 * position is a track row, and getItemViewType picks between them from the position alone.
 * setItems copies the caller's list and puts a blank MusicInfo at index 0 for that header, so each
 * adapter position is one more than the caller's index. The mutators change musicList,
 * selectedIndex or checkVisible and then call notifyDataSetChanged. onBindViewHolder then redraws
 * the highlight, marquee, text colour and duration/progress swap from that shared state, while
 * taps are only forwarded to SelectionListener.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.RoundedImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R

/**
 * 音乐列表adapter
 */
class MusicListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wrapped once, then reused for the inflater, the track text colours and the header strings.
     */
    val context:Context = ZeusTransformUtils.wrapperContext(ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.videoeditor") as Context, "jaldalix.plugin.videoeditor") as Context
    private var listener: SelectionListener? = null
    /**
     * Starts empty, so getItemCount is 0 and nothing shows until setItems runs.
     */
    private var musicList: MutableList<MusicInfo> = ZeusTransformUtils.preCheckCast(ArrayList<MusicInfo>(), List::class.java, "jaldalix.plugin.videoeditor") as MutableList<MusicInfo>
    private val inflater: LayoutInflater = LayoutInflater.from(this.context)
    /**
     * Adapter position of the highlighted track, counting the header, and -1 highlights nothing.
     * For example, the caller's third track (index 2) sits at position 3 after setItems.
     */
    private var selectedIndex = -1
    /**
     * When true, the selected row shows progressView in place of durationView, and all other rows
     * are unaffected.
     */
    private var checkVisible = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // When PatchProxy.proxy returns non-null, its result is returned instead of a new view,
        // and most methods below follow the same early-return pattern.
        PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, "fdb0414045f900019f3b8c3a990289ba")?.run {
            return@onCreateViewHolder result as RecyclerView.ViewHolder
        }
        // The view type picks both the layout and the holder: TYPE_HEADER gets music_item_header
        // with MusicHeaderViewHolder, and any other type gets music_item_view with
        // MusicItemViewHolder.
        val view = ZeusTransformUtils.inflate(
            inflater,
            if (viewType == TYPE_HEADER) ZeusTransformUtils.mapRes(R.layout.music_item_header, "layout", "music_item_header") else ZeusTransformUtils.mapRes(R.layout.music_item_view, "layout", "music_item_view"),
            parent,
            false,
            "jaldalix.plugin.videoeditor"
        ) as View
        return ZeusTransformUtils.preCheckCast(if (viewType == TYPE_HEADER) MusicHeaderViewHolder(view) else MusicItemViewHolder(view), RecyclerView.ViewHolder::class.java, "jaldalix.plugin.videoeditor") as RecyclerView.ViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, "1da9fa7a4ac5788f105ff40b94f5e2e4") != null) {
            return
        }
        // On track rows, every visual property is set in both branches on each bind, because
        // holders are reused and would otherwise keep the previous row's highlight, marquee or
        // visibility. The stored duration is multiplied by 1000 before formatting, so it is read
        // as seconds: 95 becomes 95000 ms. The selected name gets MARQUEE together with isSelected
        // true, since a TextView marquee only runs while the view is selected.
        if (ZeusTransformUtils.instanceOf(holder, MusicItemViewHolder::class.java)) {
            val item = ZeusTransformUtils.preCheckCast(musicList[position], MusicInfo::class.java, "jaldalix.plugin.videoeditor") as MusicInfo
            val itemView = holder.itemView
            Glide.with(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(itemView.context ,"jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context).load(item.coverUrl)
                .into(ZeusTransformUtils.preCheckCast((ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).imageView, ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView)
            (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).imageView.setDrawBorder(selectedIndex == position)
            (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).imageView.setOnClickListener(ZeusTransformUtils.preCheckCast(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, "f8bbe21b5fe08c4ed6312c4a612b909d") != null) {
                        return
                    }
                    // The adapter never changes selectedIndex on a tap; it only reports the tap,
                    // and the listener must call setSelectedIndex. The second argument is false
                    // when the tapped row is already selected (selectedIndex 3, tap on 3) and true
                    // otherwise. The third argument is always true on this path, and position is
                    // the value captured at bind time.
                    listener?.onItemSelected(position, position != selectedIndex, true)
                }
            }, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener)

            (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).durationView.text =
                ZeusTransformUtils.preCheckCast(
                    TimeUtils.formatDurationMillis((item.duration * 1000L).toLong()),
                    CharSequence::class.java,
                    "jaldalix.plugin.videoeditor"
                ) as CharSequence
            (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).durationView.visibility =
                if (checkVisible && position == selectedIndex) View.GONE else View.VISIBLE
            (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).progressView.visibility =
                if (checkVisible && position == selectedIndex) View.VISIBLE else View.GONE

            (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).nameView.text = ZeusTransformUtils.preCheckCast(item.name, CharSequence::class.java, "jaldalix.plugin.videoeditor") as CharSequence?
            if (selectedIndex == position) {
                (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
                (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).nameView.isSelected = true
            } else {
                (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).nameView.ellipsize = TextUtils.TruncateAt.END
                (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).nameView.isSelected = false
            }
            // context is declared non-null, so this block always runs. The selected row gets
            // music_item_select_color and every other row gets music_item_text_color.
            context?.run {
                val textColor = ContextCompat.getColor(
                    this,
                    if (selectedIndex == position) ZeusTransformUtils.mapRes(R.color.music_item_select_color, "color", "music_item_select_color") else ZeusTransformUtils.mapRes(R.color.music_item_text_color, "color", "music_item_text_color")
                )
                (ZeusTransformUtils.preCheckCast(holder, MusicItemViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicItemViewHolder).nameView.setTextColor(textColor)
            }
        }
        // The header branch is checked separately from the track branch, since a holder is only
        // ever one of the two holder classes.
        if (ZeusTransformUtils.instanceOf(holder, MusicHeaderViewHolder::class.java)) {
            (ZeusTransformUtils.preCheckCast(holder, MusicHeaderViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicHeaderViewHolder).headerImage.setOnClickListener(
                ZeusTransformUtils.preCheckCast(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, "95e7aa88a261be626e70831a710e33b4") != null) {
                            return
                        }
                        // Passes the bound position, which is 0 for the header while the list is
                        // built by setItems.
                        listener?.onMoreClicked(position)
                    }
                }, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener
            )

            // A moreEntryType of 1 labels the header with search_more, and any other value uses
            // check_more.
            val showMoreBtnDirectly = VideoEditConfig.getInstance().moreEntryType == 1
            val moreText = (ZeusTransformUtils.preCheckCast(holder, MusicHeaderViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicHeaderViewHolder).moreText
            if (showMoreBtnDirectly) moreText.text = ZeusTransformUtils.preCheckCast(context?.getString(ZeusTransformUtils.mapRes(R.string.search_more, "string", "search_more")), CharSequence::class.java, "jaldalix.plugin.videoeditor") as CharSequence? else moreText.text = ZeusTransformUtils.preCheckCast(context?.getString(ZeusTransformUtils.mapRes(R.string.check_more, "string", "check_more")), CharSequence::class.java, "jaldalix.plugin.videoeditor") as CharSequence?
        }


    }


    /**
     * The count includes the header entry, so three tracks give 4.
     */
    override fun getItemCount(): Int {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "1300c6ea851076fdae09cbaf3509e943")?.run {
            return@getItemCount result as Int
        }
        return musicList.size
    }

    /**
     * index is an adapter position, with the header at 0, and ArrayList.add throws
     * IndexOutOfBoundsException outside 0..size. selectedIndex keeps its number, so inserting at
     * or before it moves the highlight onto another track unless setSelectedIndex is called.
     * notifyDataSetChanged follows notifyItemInserted, so every row is rebound.
     */
    fun insertItem(index: Int, musicInfo: MusicInfo) {
        if (PatchProxy.proxy(arrayOf(index, musicInfo), this, changeQuickRedirect, false, "5bc6bfe2b0be6023bb321960a587e3fe") != null) {
            return
        }
        musicList.add(index, musicInfo)
        notifyItemInserted(index)
        notifyDataSetChanged()
    }

    /**
     * Indices outside the list are ignored without error, and nothing is refreshed.
     */
    fun replaceItem(index: Int, musicInfo: MusicInfo) {
        if (PatchProxy.proxy(arrayOf(index, musicInfo), this, changeQuickRedirect, false, "4510f74d113fdbb6ce6e2be2eaa91a5a") != null) {
            return
        }
        if (index >= 0 && index < musicList.size) {
            musicList[index] = musicInfo
            notifyDataSetChanged()
        }
    }

    /**
     * There is no range check: ArrayList.removeAt throws IndexOutOfBoundsException for an index
     * outside 0 until size. As with insertItem, selectedIndex keeps its number.
     */
    fun removeItem(index: Int) {
        if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, "93821e54d5302846b3a6fad5e4e24887") != null) {
            return
        }
        musicList.removeAt(index)
        notifyDataSetChanged()
    }


    fun setItems(list: List<MusicInfo>) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, "795ef5dc79c2c4aa94c208a9945eb24d") != null) {
            return
        }
        musicList.clear()
        // A copy, so a read-only list can be given and the header entry stays out of the
        // caller's list.
        musicList = (ZeusTransformUtils.wrapperContextForParams(list, List::class.java, "jaldalix.plugin.videoeditor") as List<MusicInfo>).toMutableList()
        // This blank entry fills position 0 for the header row, so three tracks become positions 1
        // to 3 and getItemCount returns 4. selectedIndex and checkVisible keep their values.
        musicList.add(0, MusicInfo())
        notifyDataSetChanged()
    }


    /**
     * Returns null instead of throwing for indices outside the list. Index 0 returns the blank
     * header entry, not a track.
     */
    fun getItem(index: Int): MusicInfo? {
        PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, "52ad4a6d8130f3609e1b3c15c8b61f4e")?.run {
            return@getItem (result as MusicInfo?)
        }
        return if (index < musicList.size && index >= 0) ZeusTransformUtils.preCheckCast(musicList[index], MusicInfo::class.java, "jaldalix.plugin.videoeditor") as MusicInfo else null
    }




    /**
     * Passing null drops the listener, after which taps reach no one.
     */
    fun setListener(listener: SelectionListener?) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, "b5fabf962dee6c1f976a840ae4cd1562") != null) {
            return
        }
        this.listener = ZeusTransformUtils.wrapperContextForParams(listener, SelectionListener::class.java, "jaldalix.plugin.videoeditor") as SelectionListener?
    }

    /**
     * Takes an adapter position without checking it, so -1 or any position past the end leaves no
     * row highlighted. The whole list is rebound so that both the old and the new row update.
     */
    fun setSelectedIndex(index: Int) {
        if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, "e537b83ea7d3b408b1efe2c2ffd5e525") != null) {
            return
        }
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Rebinds every row so the selected one swaps durationView for progressView, and
     * hideCheckModeDelayed undoes this.
     */
    fun showCheckMode() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "fc02793abde62ce99edc2c71093e97c0") != null) {
            return
        }
        checkVisible = true
        notifyDataSetChanged()
    }

    fun hideCheckModeDelayed() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "c612e2608fc696de9fecbdcba75f77d8") != null) {
            return
        }
        // Clears the flag 200 ms later on the main thread. Nothing here cancels the post, so a
        // showCheckMode call made within that window is undone when the post runs.
        MainThread.postToMainThread(200L) {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "e4085e26afd30af34b3db8ab05e2d155") != null) {
                return@postToMainThread
            }
            checkVisible = false
            notifyDataSetChanged()
        }
    }

    /**
     * Position 0 is treated as the header whatever entry it holds, which relies on setItems having
     * put the blank entry there.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class MusicItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: RoundedImageView = itemView.findViewById(ZeusTransformUtils.mapRes(R.id.music_item_img, "id", "music_item_img"))
        var durationView: TextView = itemView.findViewById(ZeusTransformUtils.mapRes(R.id.music_item_duration, "id", "music_item_duration"))
        var nameView: TextView = itemView.findViewById(ZeusTransformUtils.mapRes(R.id.music_item_name, "id", "music_item_name"))
        var progressView: FrameLayout = itemView.findViewById(ZeusTransformUtils.mapRes(R.id.download_progress, "id", "download_progress"))

        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    /**
     * headerImage carries the more click, and moreText shows the label chosen in onBindViewHolder.
     */
    class MusicHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerImage: RoundedImageView = itemView.findViewById(ZeusTransformUtils.mapRes(R.id.music_item_header, "id", "music_item_header"))
        val moreText: TextView = itemView.findViewById(ZeusTransformUtils.mapRes(R.id.search_more, "id", "search_more"))

        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * onItemSelected gets the adapter position, whether it differs from the current selection and
     * whether the user triggered it. onMoreClicked gets the header's position.
     */
    interface SelectionListener {
        fun onItemSelected(index: Int, fromSelected: Boolean, fromUser: Boolean)
        fun onMoreClicked(index: Int)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * These are the values getItemViewType returns and onCreateViewHolder compares against.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
