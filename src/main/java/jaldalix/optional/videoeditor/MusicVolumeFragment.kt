/*
 * A fragment panel with two seek bars that set the original video volume and the music volume,
 * plus cancel and save buttons, all reporting to a VolumeListener. Each seek bar change is turned
 * into a volume, passed to the listener, and shown as a percentage label that slides along with
 * the thumb. Callers store starting volumes with setVideoVolume and setAudioVolume before showing
 * the panel. onHiddenChanged then writes the labels at once and sets the seek bar positions
 * through a posted InitialProgressAction.
 */
package jaldalix.optional.videoeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.BottomLayout
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.plugin.videoeditor.R

import kotlin.math.roundToInt

class MusicVolumeFragment : ZeusFragmentV4(), View.OnClickListener {
    private var cancelButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var videoVolumeSeekBar: SeekBar? = null
    private var audioVolumeSeekBar: SeekBar? = null
    private var videoVolumeText: TextView? = null
    private var audioVolumeText: TextView? = null

    private var bottomLayout: BottomLayout? = null
    private var listener: VolumeListener? = null
    /**
     * Starting volumes set by the setters; they are read only when the panel is shown, and seek
     * bar moves do not write back to them.
     */
    private var audioVolume = 0f
    private var videoVolume = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every view is looked up with mapRes and preCheckCast using the plugin package, so if
        // inflation yields null every view field stays null and the later safe calls on them are
        // skipped.
        val rootView = ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.music_volume_panel, "layout", "music_volume_panel"), container, false, _GET_PLUGIN_PKG()) as View?
        bottomLayout = rootView?.let { ZeusTransformUtils.preCheckCast(it.findViewById<View>(ZeusTransformUtils.mapRes(R.id.music_volume_panel_content, "id", "music_volume_panel_content")), BottomLayout::class.java, _GET_PLUGIN_PKG()) as BottomLayout? }
        cancelButton = rootView?.let { ZeusTransformUtils.preCheckCast(it.findViewById<View>(ZeusTransformUtils.mapRes(R.id.music_volume_cancel, "id", "music_volume_cancel")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView? }
        // The fragment itself handles both button clicks; onClick tells them apart by id.
        cancelButton?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener?)
        saveButton = rootView?.let { ZeusTransformUtils.preCheckCast(it.findViewById<View>(ZeusTransformUtils.mapRes(R.id.music_volume_save, "id", "music_volume_save")), ImageView::class.java, _GET_PLUGIN_PKG()) as ImageView? }
        saveButton?.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, _GET_PLUGIN_PKG()) as View.OnClickListener?)
        videoVolumeText = rootView?.let { ZeusTransformUtils.preCheckCast(it.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_volume_value, "id", "video_volume_value")), TextView::class.java, _GET_PLUGIN_PKG()) as TextView? }
        audioVolumeText = rootView?.let { ZeusTransformUtils.preCheckCast(it.findViewById<View>(ZeusTransformUtils.mapRes(R.id.audio_volume_value, "id", "audio_volume_value")), TextView::class.java, _GET_PLUGIN_PKG()) as TextView? }
        videoVolumeSeekBar = rootView?.let { ZeusTransformUtils.preCheckCast(it.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_volume_progress, "id", "video_volume_progress")), SeekBar::class.java, _GET_PLUGIN_PKG()) as SeekBar? }
        videoVolumeSeekBar?.setOnSeekBarChangeListener(ZeusTransformUtils.preCheckCast(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Fires for user drags and for programmatic progress changes, so the posted
                // initial progress also reaches the listener.
                dispatchVideoProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends the final position once more when the drag ends; a null seek bar returns
                // without dispatching.
                dispatchVideoProgress(seekBar?.progress ?: return)
            }
        }, SeekBar.OnSeekBarChangeListener::class.java, _GET_PLUGIN_PKG()) as SeekBar.OnSeekBarChangeListener?)

        audioVolumeSeekBar = rootView?.let { ZeusTransformUtils.preCheckCast(it.findViewById<View>(ZeusTransformUtils.mapRes(R.id.audio_volume_progress, "id", "audio_volume_progress")), SeekBar::class.java, _GET_PLUGIN_PKG()) as SeekBar? }
        audioVolumeSeekBar?.setOnSeekBarChangeListener(ZeusTransformUtils.preCheckCast(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                dispatchAudioProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                dispatchAudioProgress(seekBar?.progress ?: return)
            }
        }, SeekBar.OnSeekBarChangeListener::class.java, _GET_PLUGIN_PKG()) as SeekBar.OnSeekBarChangeListener?)
        return rootView
    }

    companion object {
        @JvmStatic
        fun _GET_PLUGIN_PKG(): String = "jaldalix.plugin.videoeditor"
    }

    private fun dispatchVideoProgress(progress: Int) {
        updateVideoVolume(progress)
    }

    private fun dispatchAudioProgress(progress: Int) {
        updateAudioVolume(progress)
    }

    override fun onClick(view: View?) {
        // Ids are compared against the same mapRes values used when the buttons were found, so a
        // null view or any other id matches nothing and no listener call happens.
        val id = view?.id
        when (id) {
            ZeusTransformUtils.mapRes(R.id.music_volume_cancel, "id", "music_volume_cancel") -> listener?.onCancel()
            ZeusTransformUtils.mapRes(R.id.music_volume_save, "id", "music_volume_save") -> listener?.onSave()
        }
    }

    private fun updateAudioVolume(progress: Int) {
        // Seek bar progress is scaled by 1000 per 2.0 of volume
        val volume = progress.toFloat() / 1000.0f * 2.0f
        listener?.onMusicVolumeChanged(volume)
        // Truncates rather than rounds, so 0.999 shows as 99%.
        audioVolumeText?.text = "${(volume * 100).toInt()}%"

        // Moves the value label along with the seek bar position
        audioVolumeSeekBar?.let {
            // With a max of 1000 and progress 500, ratio is 0.5 and the label moves by half of 226
            // dp converted to pixels.
            val ratio = progress.toFloat() / it.max.toFloat()
            val translateX = DisplayUtils.dpToPx(226f) * ratio
            audioVolumeText?.translationX = translateX
        }
    }

    private fun updateVideoVolume(progress: Int) {
        // Seek bar progress is scaled by 1000 per 2.0 of volume
        val volume = progress.toFloat() / 1000.0f * 2.0f
        // Same mapping as updateAudioVolume, but reported through onOriginalVolumeChanged.
        listener?.onOriginalVolumeChanged(volume)
        videoVolumeText?.text = "${(volume * 100).toInt()}%"

        // Moves the value label along with the seek bar position
        videoVolumeSeekBar?.let {
            val ratio = progress.toFloat() / it.max.toFloat()
            val translateX = DisplayUtils.dpToPx(226f) * ratio
            videoVolumeText?.translationX = translateX
        }
    }

    fun setListener(listener: VolumeListener?) {
        // The listener is wrapped with ZeusTransformUtils before being stored; a null listener
        // means every callback is skipped.
        this.listener = ZeusTransformUtils.wrapperContextForParams(listener, VolumeListener::class.java, _GET_PLUGIN_PKG()) as VolumeListener?
    }

    fun setVideoVolume(volume: Float) {
        // Only stored; nothing on screen changes until the panel is next shown.
        this.videoVolume = volume
    }

    fun setAudioVolume(volume: Float) {
        this.audioVolume = volume
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            bottomLayout?.onPanelHidden()
        } else {
            bottomLayout?.onPanelShown()
            // Seek bars are set later through MainThread.postToMainThread, while the labels just
            // below are written immediately from the stored values.
            MainThread.postToMainThread(200, InitialProgressAction())
            videoVolumeText?.text = "${(videoVolume * 100).toInt()}%"
            audioVolumeText?.text = "${(audioVolume * 100).toInt()}%"
        }
    }

    private inner class InitialProgressAction : () -> Unit {
        override fun invoke() {
            applyInitialProgress()
        }

        private fun applyInitialProgress() {
            // Inverse of the update mapping: a volume of 0.75 gives 1000 * 0.75 / 2 = 375, which
            // maps back to 0.75 on the next progress change.
            videoVolumeSeekBar?.progress = (1000 * videoVolume / 2.0).roundToInt()
            audioVolumeSeekBar?.progress = (1000 * audioVolume / 2.0).roundToInt()
        }
    }

    /**
     * Lazily created cache of views by id, filled by getViewById and emptied when the view is
     * destroyed.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    fun clearViewCache() {
        cachedViews?.clear()
    }

    fun getViewById(viewId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        // A cached null counts as a miss, so ids that were not found are looked up again on each
        // call.
        var result = ZeusTransformUtils.preCheckCast(cachedViews?.get(viewId), View::class.java, "jaldalix.plugin.videoeditor") as View?
        if (result == null) {
            // Returns null when the fragment has no view, without caching anything.
            val view: View = view ?: return null
            result = view.findViewById(viewId)
            cachedViews?.put(viewId, result)
        }
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so the cache is emptied so that they are
        // not returned after a new view is created.
        clearViewCache()
    }

    
/**
 * Callbacks the panel invokes for button presses and for each change of either volume, where a
 * volume of 1.0 is shown as 100%.
 */
interface VolumeListener {
    fun onCancel()
    fun onSave()
    fun onOriginalVolumeChanged(volume: Float)
    fun onMusicVolumeChanged(volume: Float)
}
}
