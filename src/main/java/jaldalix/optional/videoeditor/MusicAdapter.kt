/*
 * Shows a list of music tracks as rows with cover, name, author, duration, a play/pause icon and
 * an apply button, and passes each row click to one listener by position. The caller fills the
 * list with updateItems, marks the previewing row with setPlayingPosition, and starts a download
 * with startPlayback or startApplying, ending it with resetPlaybackAfterDelay or stopApplying.
 * These calls share two values, the playing position and one loading flag. Each change rebinds
 * every row, so icons, dimming and enabled state are redrawn from the current values. Views, lists
 * and the listener pass through ZeusTransformUtils calls tagged with the plugin package name.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.RoundedImageView
import com.volcengine.zeus.transform.ZeusTransformUtils

import android.support.v7.widget.RecyclerView
import jaldalix.plugin.videoeditor.R

class MusicAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The given context goes through two ZeusTransformUtils wrappers, and the inflater and
     * getContext use the wrapped result, not the argument.
     */
    private val context = (ZeusTransformUtils.wrapperContext(ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.videoeditor") as Context, "jaldalix.plugin.videoeditor") as Context)
    /**
     * Starts empty. updateItems replaces this reference, so getItems and getItem read whichever
     * list was handed in last.
     */
    private var items = (ZeusTransformUtils.preCheckCast(mutableListOf<MusicInfo>(), List::class.java, "jaldalix.plugin.videoeditor") as MutableList<MusicInfo>)

    /**
     * Made once from the wrapped context and reused for every row that is inflated.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(this.context)
    private var listener: OnMusicActionListener? = null

    // Position whose preview is currently playing; NO_POSITION when nothing plays.
    private var playingPosition: Int = RecyclerView.NO_POSITION

    // True while a track downloads to be played or applied; the rows take no clicks meanwhile.
    private var loading = false

    /**
     * Returns the wrapped context, not the one passed to the constructor.
     */
    fun getContext(): Context = this.context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        val view = ZeusTransformUtils.inflate(layoutInflater, ZeusTransformUtils.mapRes(R.layout.search_music_item_view, "layout", "search_music_item_view"), parent, false, "jaldalix.plugin.videoeditor") as View
        return (ZeusTransformUtils.preCheckCast(MusicViewHolder(view), RecyclerView.ViewHolder::class.java, "jaldalix.plugin.videoeditor") as RecyclerView.ViewHolder)
    }

    /**
     * Every field of the row is set on each bind, because holders are recycled and would otherwise
     * keep the values of an earlier track.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder makes only MusicViewHolder rows, so this check passes for every row
        // it created.
        if (ZeusTransformUtils.instanceOf(holder, MusicAdapter.MusicViewHolder::class.java)) {
            // RecyclerView asks only for positions below getItemCount, which is items.size.
            // Further down, the play button shows the pause icon only on the row equal to
            // playingPosition: with playingPosition 3, row 3 shows pause and every other row shows
            // play.
            val item = (ZeusTransformUtils.preCheckCast(items[position], MusicInfo::class.java, "jaldalix.plugin.videoeditor") as MusicInfo)
            // Glide loads the cover URL into the cover image using the row's own view context. The
            // duration in seconds is then turned into milliseconds for TimeUtils, so 95 becomes
            // 95000 ms.
            Glide.with(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(holder.itemView.context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context).load(item.coverUrl).into((ZeusTransformUtils.preCheckCast((ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getCoverImage(), ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView))
            // The duration is given in seconds
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getDurationText().setText(ZeusTransformUtils.preCheckCast(TimeUtils.formatDurationMillis(item.duration.toLong() * 1000), CharSequence::class.java, "jaldalix.plugin.videoeditor") as CharSequence)
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getNameText().setText(ZeusTransformUtils.preCheckCast(item.name, CharSequence::class.java, "jaldalix.plugin.videoeditor") as CharSequence)
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getNameText().ellipsize = TextUtils.TruncateAt.END
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getAuthorText().setText(ZeusTransformUtils.preCheckCast(item.author, CharSequence::class.java, "jaldalix.plugin.videoeditor") as CharSequence)
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getPlayButton().setImageResource(ZeusTransformUtils.mapRes(if (playingPosition != position) R.drawable.ic_play_search else R.drawable.ic_pause_search, "drawable", if (playingPosition != position) "ic_play_search" else "ic_pause_search"))
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getCoverImage().setOnClickListener((ZeusTransformUtils.preCheckCast(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // position is captured when the row is bound. Each notifyDataSetChanged
                    // rebinds the row and refreshes it. With no listener set, the click does
                    // nothing.
                    listener?.onItemClick(position)
                }
            }, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener))
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getDetailLayout().setOnClickListener((ZeusTransformUtils.preCheckCast(object : View.OnClickListener {
                // The text area reports the same onItemClick as the cover, so tapping either part
                // of the row starts the same action.
                override fun onClick(v: View) {
                    listener?.onItemClick(position)
                }
            }, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener))
            (ZeusTransformUtils.preCheckCast(holder, MusicAdapter.MusicViewHolder::class.java, "jaldalix.plugin.videoeditor") as MusicAdapter.MusicViewHolder).getApplyButton().setOnClickListener((ZeusTransformUtils.preCheckCast(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The apply button is the only control that calls onApplyClick.
                    listener?.onApplyClick(position)
                }
            }, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener))
            // The instanceOf check above guarantees this plain cast matches the holder already
            // used.
            val row = holder as MusicViewHolder
            // While loading, the row is drawn at half opacity and its three clickable parts are
            // disabled. The play icon gets no listener in this method, so it is left as it is.
            row.itemView.alpha = if (loading) 0.5f else 1f
            row.getCoverImage().isEnabled = !loading
            row.getDetailLayout().isEnabled = !loading
            row.getApplyButton().isEnabled = !loading
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the live list, not a snapshot. A later updateItems with a different list clears this
     * one, so a caller still holding it sees it empty.
     */
    fun getItems(): List<MusicInfo> = items

    /**
     * A position outside 0 until getItemCount fails on the list index.
     */
    fun getItem(position: Int): MusicInfo = (ZeusTransformUtils.preCheckCast(items[position], MusicInfo::class.java, "jaldalix.plugin.videoeditor") as MusicInfo)

    fun updateItems(list: MutableList<MusicInfo>) {
        val newItems = ZeusTransformUtils.wrapperContextForParams(list, List::class.java, "jaldalix.plugin.videoeditor") as MutableList<MusicInfo>
        // The old list is emptied before its reference is replaced, unless the same list is handed
        // back. notifyDataSetChanged then rebinds every row, because no per-item difference is
        // computed.
        if (newItems !== this.items) this.items.clear()
        this.items = newItems
        notifyDataSetChanged()
    }

    fun setListener(listener: OnMusicActionListener?) {
        // A null listener is allowed, and clicks are then ignored.
        this.listener = ZeusTransformUtils.wrapperContextForParams(listener, OnMusicActionListener::class.java, "jaldalix.plugin.videoeditor") as OnMusicActionListener?
    }

    /**
     * Passing NO_POSITION returns every row to the play icon. Any other value shows pause only on
     * the row at that position.
     */
    fun setPlayingPosition(playingPosition: Int) {
        this.playingPosition = playingPosition
        notifyDataSetChanged()
    }

    /**
     * startPlayback and startApplying set the same single flag. Overlapping starts are not
     * counted, so one stopApplying or resetPlaybackAfterDelay clears it, whichever call set it.
     */
    fun startPlayback() = setLoading(true)

    fun startApplying() = setLoading(true)

    /** Ends the loading state 200 ms later; the playing row is left as it is. */
    fun resetPlaybackAfterDelay() {
        // The delayed reset runs on the main thread, where notifyDataSetChanged is called. If
        // startPlayback runs within those 200 ms, it is undone when this callback fires.
        MainThread.postToMainThread(200L) { setLoading(false) }
    }

    /**
     * Clears loading at once, unlike resetPlaybackAfterDelay.
     */
    fun stopApplying() = setLoading(false)

    /**
     * Every call rebinds all rows, even when the value is unchanged, so alpha and enabled state
     * follow the flag.
     */
    private fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    /**
     * Positions are the ones captured at the row's most recent bind.
     */
    interface OnMusicActionListener {
        fun onItemClick(position: Int)
        fun onApplyClick(position: Int)
    }

    /**
     * Finds each row view by id once, when the holder is created, so each bind reuses the stored
     * references.
     */
    class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var coverImage: RoundedImageView = (ZeusTransformUtils.preCheckCast(itemView.findViewById(ZeusTransformUtils.mapRes(R.id.search_music_item_img, "id", "search_music_item_img")), RoundedImageView::class.java, "jaldalix.plugin.videoeditor") as RoundedImageView)
        private var playButton: ImageView = (ZeusTransformUtils.preCheckCast(itemView.findViewById(ZeusTransformUtils.mapRes(R.id.music_play, "id", "music_play")), ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView)
        private var durationText: TextView = (ZeusTransformUtils.preCheckCast(itemView.findViewById(ZeusTransformUtils.mapRes(R.id.search_music_duration, "id", "search_music_duration")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView)
        private var nameText: TextView = (ZeusTransformUtils.preCheckCast(itemView.findViewById(ZeusTransformUtils.mapRes(R.id.search_music_item_name, "id", "search_music_item_name")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView)
        private var authorText: TextView = (ZeusTransformUtils.preCheckCast(itemView.findViewById(ZeusTransformUtils.mapRes(R.id.search_music_author, "id", "search_music_author")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView)
        private var applyButton: TextView = (ZeusTransformUtils.preCheckCast(itemView.findViewById(ZeusTransformUtils.mapRes(R.id.music_apply, "id", "music_apply")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView)
        private var detailLayout: LinearLayout = (ZeusTransformUtils.preCheckCast(itemView.findViewById(ZeusTransformUtils.mapRes(R.id.search_music_detail, "id", "search_music_detail")), LinearLayout::class.java, "jaldalix.plugin.videoeditor") as LinearLayout)

        fun getCoverImage(): RoundedImageView = this.coverImage

        /**
         * The setters only replace the stored reference. The old view stays in the row layout, and
         * onBindViewHolder fills the new view from then on.
         */
        fun setCoverImage(coverImage: RoundedImageView) {
            this.coverImage = coverImage
        }

        fun getPlayButton(): ImageView = this.playButton

        fun setPlayButton(playButton: ImageView) {
            this.playButton = playButton
        }

        fun getDurationText(): TextView = this.durationText

        fun setDurationText(durationText: TextView) {
            this.durationText = durationText
        }

        fun getNameText(): TextView = this.nameText

        fun setNameText(nameText: TextView) {
            this.nameText = nameText
        }

        fun getAuthorText(): TextView = this.authorText

        fun setAuthorText(authorText: TextView) {
            this.authorText = authorText
        }

        fun getApplyButton(): TextView = this.applyButton

        fun setApplyButton(applyButton: TextView) {
            this.applyButton = applyButton
        }

        fun getDetailLayout(): LinearLayout = this.detailLayout

        fun setDetailLayout(detailLayout: LinearLayout) {
            this.detailLayout = detailLayout
        }
    }
}
