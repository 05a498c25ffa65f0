/*
 * Shows a video preview on a TextureView with back and play buttons, a title, time labels and a
 * seek bar, inside a plugin fragment. onCreateView inflates the layout, binds the views and reads
 * pixel sizes for the portrait and landscape surfaces and three top margins, so the other methods
 * must run after it. The PlaybackSeekController passed to setController receives seek bar changes
 * and back/play clicks, and its landscape-mode flag decides which surface size, pivot, scale and
 * top margin apply. Most display-mode methods pair a setPreviewScale call with a
 * setPreviewTopMargin call. updateTime posts its label writes to the main thread, while the other
 * view updates run on the calling thread.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.plugin.videoeditor.R

import kotlin.math.max

class PreviewFragment : ZeusFragmentV4(), View.OnClickListener {
    /**
     * The display-mode methods move this view by pivot, scale and translationY; only
     * resetPreviewSize changes its layout width and height.
     */
    private var previewTexture: TextureView? = null
    /**
     * Null until setController runs; while it is null, isLandscape returns null, which every
     * caller treats as portrait, and clicks and the total time label do nothing.
     */
    private var controller: PlaybackSeekController? = null
    private var backButton: ImageView? = null
    private var titleView: View? = null
    private var controlView: View? = null
    private var fullscreenTitle: TextView? = null
    private var playButton: ImageView? = null

    private var currTimeView: TextView? = null
    private var totalTimeView: TextView? = null
    private var progressBar: SeekBar? = null

    private var previewLayout: RelativeLayout? = null

    /**
     * Created on first use by getCachedView and emptied in onDestroyView.
     */
    private var cachedViews: MutableMap<Int, View>? = null


    /**
     * Pixel sizes read once in onCreateView; they stay 0 until then. They are Floats so the
     * screen-size ratios below use float division.
     */
    private var surfaceWidth = 0f
    private var surfaceHeight = 0f
    private var landscapeWidth = 0f
    private var landscapeHeight = 0f
    /**
     * topMargin is the portrait default, topMarginEditMode is used only by fitPreviewToScreen in
     * portrait, and topMarginLandscape applies whenever the controller reports landscape mode.
     */
    private var topMargin = 0
    private var topMarginEditMode = 0
    private var topMarginLandscape = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Each layout, id and dimen is passed to mapRes both as the R constant and as its type and
        // name, resolved for the plugin package.
        val view = ZeusTransformUtils.inflate(
            inflater,
            ZeusTransformUtils.mapRes(
                R.layout.surface_preview,
                "layout",
                "surface_preview"
            ), container, false, _GET_PLUGIN_PKG()
        )
        previewTexture = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.video_preview,
                "id",
                "video_preview"
            )
        )
        backButton = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.fullscreen_back,
                "id",
                "fullscreen_back"
            )
        )
        if (backButton != null) {
            backButton!!.setOnClickListener(this)
        }

        titleView = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.title_view,
                "id",
                "title_view"
            )
        )
        controlView = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.control_view,
                "id",
                "control_view"
            )
        )
        fullscreenTitle = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.fullscreen_title,
                "id",
                "fullscreen_title"
            )
        )
        playButton = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.iv_play,
                "id",
                "iv_play"
            )
        )
        if (playButton != null) {
            playButton!!.setOnClickListener(this)
        }

        currTimeView = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.curr_time,
                "id",
                "curr_time"
            )
        )
        totalTimeView = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.total_time,
                "id",
                "total_time"
            )
        )
        progressBar = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.play_progress,
                "id",
                "play_progress"
            )
        )
        // A controller set before this view was created, or for an earlier view, listens to
        // this bar too.
        progressBar?.setOnSeekBarChangeListener(controller)
        previewLayout = view.findViewById(
            ZeusTransformUtils.mapRes(
                R.id.preview_layout,
                "id",
                "preview_layout"
            )
        )

        // getDimensionPixelSize returns whole pixels, so the stored sizes are already rounded
        // before the float conversion.
        surfaceWidth = ZeusTransformUtils.getResources(this, _GET_PLUGIN_PKG()).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.preview_surface_width,"dimen","preview_surface_width")
        ).toFloat()
        surfaceHeight = ZeusTransformUtils.getResources(this, _GET_PLUGIN_PKG()).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.preview_surface_height,"dimen","preview_surface_height")
        ).toFloat()
        landscapeWidth = ZeusTransformUtils.getResources(this, _GET_PLUGIN_PKG()).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.preview_surface_width_landscape,"dimen","preview_surface_width_landscape")
        ).toFloat()
        landscapeHeight = ZeusTransformUtils.getResources(this, _GET_PLUGIN_PKG()).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.preview_surface_height_landscape,"dimen","preview_surface_height_landscape")
        ).toFloat()
        topMargin = ZeusTransformUtils.getResources(this, _GET_PLUGIN_PKG()).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.preview_top_margin,"dimen","preview_top_margin")
        )
        topMarginEditMode = ZeusTransformUtils.getResources(this, _GET_PLUGIN_PKG()).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.preview_top_margin_edit_mode,"dimen","preview_top_margin_edit_mode")
        )
        topMarginLandscape = ZeusTransformUtils.getResources(this, _GET_PLUGIN_PKG()).getDimensionPixelSize(
            ZeusTransformUtils.mapRes(R.dimen.preview_top_margin_landscape,"dimen","preview_top_margin_landscape")
        )
        return view
    }

    override fun onResume() {
        super.onResume()
        // Asks the texture to redraw when the fragment becomes visible again.
        previewTexture?.invalidate()
    }

    fun setController(controller: PlaybackSeekController?) {
        this.controller = controller
        // If this is called before onCreateView, progressBar is still null and onCreateView
        // attaches it.
        progressBar?.setOnSeekBarChangeListener(controller)
    }

    fun getPreviewTexture(): TextureView? {
        return previewTexture
    }

    fun showControls(title: String?, isPlaying: Boolean) {
        if (backButton != null) {
            backButton!!.visibility = View.VISIBLE
        }
        if (titleView != null) {
            titleView!!.visibility = View.VISIBLE
        }
        if (controlView != null) {
            controlView!!.visibility = View.VISIBLE
        }
        fullscreenTitle?.text = title
        playButton?.isSelected = isPlaying
        // Cover-fit: the larger ratio fills the whole screen. With a 1080x2400 screen and a
        // 1080x608 surface, max(1.0, 3.95) gives 3.95, so the width overflows while the height
        // fills the screen.
        val pluginContext = ZeusTransformUtils.wrapperContext(getContext(), _GET_PLUGIN_PKG()) as Context?
        pluginContext?.let {
            val finalScaleWidth =
                max(DisplayUtils.getScreenWidth(it) / surfaceWidth, DisplayUtils.getScreenHeight(it) / surfaceHeight)
            setPreviewScale(finalScaleWidth, finalScaleWidth)
        }
        // Fullscreen mode drops the top margin so the scaled preview starts at the top of its
        // parent.
        setPreviewTopMargin(0)
    }

    fun hideControls() {
        if (backButton != null) {
            backButton!!.visibility = View.GONE
        }
        if (titleView != null) {
            titleView!!.visibility = View.GONE
        }
        if (controlView != null) {
            controlView!!.visibility = View.GONE
        }
        setPreviewScale(1.0f, 1.0f)
        // A null controller gives isLandscape() null, so the portrait margin is used.
        setPreviewTopMargin(if (isLandscape() == true) topMarginLandscape else topMargin)
    }

    fun updateTime(currentPositionMillis: Long) {
        // Formatting runs on the caller's thread; only the TextView writes are posted.
        // totalTimeString is null when there is no controller or it has no duration.
        val currTimeString = TimeUtils.formatDurationMillis(currentPositionMillis)
        val totalTimeString = controller?.let { controller ->
            controller.videoDuration?.let { duration ->
                TimeUtils.formatDurationMillis(duration)
            }
        }
        MainThread.postToMainThread {
            currTimeView?.text = currTimeString
            totalTimeView?.text = totalTimeString
        }

    }

    fun updateProgress(durationMillis: Int, currentPositionMillis: Int) {
        // A zero or negative duration disables seeking instead of dividing by it. For example, a
        // duration of 120000, a position of 30000 and a max of 1000 give a progress of 250.
        if (durationMillis > 0) {
            progressBar?.isEnabled = true
            val progress =
                progressBar?.let { it ->
                    (currentPositionMillis.toFloat() / durationMillis * it.max).toInt()
                }
            // progress is null only when progressBar is null.
            if (progress != null) {
                progressBar?.progress = progress
            }
        } else {
            progressBar?.isEnabled = false
        }
    }

    override fun onClick(v: View?) {
        // The ids are resolved with the same mapRes calls used in onCreateView, so they match the
        // ids of the bound buttons.
        when (v?.id) {
            ZeusTransformUtils.mapRes(R.id.fullscreen_back,"id","fullscreen_back") -> {
                controller?.stopAndNotify()
            }
            ZeusTransformUtils.mapRes(R.id.iv_play,"id","iv_play") -> {
                controller?.togglePlayback()
            }
        }
    }

    fun setPlaying(isPlaying: Boolean) {
        playButton?.isSelected = isPlaying
    }

    fun adjustForOrientation(config: Configuration?) {
        // A null config counts as portrait.
        val isPortrait = config?.orientation != Configuration.ORIENTATION_LANDSCAPE
        // Left margin in dp for both the back and play buttons: 16 in portrait and 60 in
        // landscape, converted to pixels below.
        val finalMargin = if (isPortrait) 16.0f else 60.0f

        val backParams = backButton?.layoutParams as MarginLayoutParams
        val playParams = playButton?.layoutParams as MarginLayoutParams
        backParams.leftMargin = DisplayUtils.dpToPx(finalMargin)
        playParams.leftMargin = DisplayUtils.dpToPx(finalMargin)

        // The device orientation from config and the controller's landscape mode are checked
        // separately; scale and translation change only while the controller is in landscape mode.
        if (isLandscape() == true) {
            val pluginContext = ZeusTransformUtils.wrapperContext(getContext(), _GET_PLUGIN_PKG()) as Context?
            pluginContext?.let {
                if (!isPortrait) {
                    // Cover-fit in a landscape device orientation. For example, with a landscape
                    // surface of 800x450 and a 2400x1080 screen, max(3.0, 2.4) gives 3.0.
                    val finalScaleWidth = max(
                        DisplayUtils.getScreenWidth(it) / landscapeWidth,
                        DisplayUtils.getScreenHeight(it) / landscapeHeight
                    )
                    // Continuing the example, 3.0 × 450 − 1080 = 270, so the texture is shifted
                    // down by the height that overflows the screen.
                    previewTexture?.translationY = finalScaleWidth * landscapeHeight - DisplayUtils.getScreenHeight(it)
                    setPreviewScale(finalScaleWidth, finalScaleWidth)
                    setPreviewTopMargin(0)
                } else {
                    // In a portrait device orientation the preview only fits the screen width,
                    // with no translation and the landscape margin.
                    val finalScaleWidth = DisplayUtils.getScreenWidth(it) / landscapeWidth
                    previewTexture?.translationY = 0f
                    setPreviewScale(finalScaleWidth, finalScaleWidth)
                    setPreviewTopMargin(topMarginLandscape)
                }
            }
        }
    }

    /**
     * 缩放预览画面：横屏模式以画面中心为支点，否则支点位于顶部中间
     */
    fun setPreviewScale(scaleX: Float, scaleY: Float) {
        // In landscape mode the pivot is the centre of the landscape surface. Otherwise pivotY is
        // 0, so scaling keeps the top edge in place and grows the view downward from
        // surfaceWidth/2.
        val isLandscape: Boolean = isLandscape() == true
        val height = if (isLandscape) landscapeHeight else 0f
        val width = if (isLandscape) landscapeWidth else surfaceWidth
        previewTexture?.pivotY = height / 2
        previewTexture?.pivotX = width / 2
        previewTexture?.scaleX = scaleX
        previewTexture?.scaleY = scaleY
    }

    fun resetPreviewSize() {
        // Restores the layout size to the stored dimensions for the current mode, then reapplies
        // the matching scale and margin.
        val layoutParams = previewTexture?.layoutParams as MarginLayoutParams
        if (isLandscape() == true) {
            layoutParams.width = landscapeWidth.toInt()
            layoutParams.height = landscapeHeight.toInt()
        } else {
            layoutParams.width = surfaceWidth.toInt()
            layoutParams.height = surfaceHeight.toInt()
        }
        previewTexture?.layoutParams = layoutParams

        // Uses the application context instead of getContext. In landscape mode the preview fits
        // the screen width; for example, 2400/800 gives 3.0. In portrait the scale is 1.
        val bottomScale =
            if (isLandscape() == true) DisplayUtils.getScreenWidth(
                ZeusTransformUtils.wrapperContext(AppContextHolder.application, _GET_PLUGIN_PKG()) as Context
            ) / landscapeWidth else 1.0f
        setPreviewScale(bottomScale, bottomScale)
        setPreviewTopMargin(if (isLandscape() == true) topMarginLandscape else topMargin)
    }

    fun fitPreviewToScreen() {
        (ZeusTransformUtils.wrapperContext(getContext(), _GET_PLUGIN_PKG()) as Context?)?.let { pluginContext ->
            val bottomLayoutHeight = ZeusTransformUtils.getResources(pluginContext, _GET_PLUGIN_PKG())
                .getDimensionPixelSize(ZeusTransformUtils.mapRes(R.dimen.bottom_layout_height,"dimen","bottom_layout_height"))
            val topLayoutHeight = DisplayUtils.getStatusBarHeight(pluginContext)
            // Height left for the preview between the status bar and the bottom layout. For
            // example, 2400 − 600 − 80 = 1720; with a portrait surface height of 608, the scale is
            // about 2.83.
            val targetHeight = DisplayUtils.getScreenHeight(pluginContext) - bottomLayoutHeight - topLayoutHeight
            val surfaceSize: Float
            // Landscape mode fits the screen width; portrait fits the free height.
            val scale = if (isLandscape() == true) {
                surfaceSize = landscapeWidth
                val screenWidth = DisplayUtils.getScreenWidth(pluginContext)
                screenWidth / surfaceSize
            } else {
                surfaceSize = surfaceHeight
                targetHeight / surfaceSize
            }
            setPreviewScale(scale, scale)
        }
        // The margin is set even when there is no wrapped context and the scale was left
        // unchanged.
        setPreviewTopMargin(if (isLandscape() == true) topMarginLandscape else topMarginEditMode)
    }

    fun resetPreviewScale() {
        // Same scale and margin as resetPreviewSize, but it leaves the layout size unchanged.
        val pluginContext = ZeusTransformUtils.wrapperContext(getContext(), _GET_PLUGIN_PKG()) as Context?
        pluginContext?.let {
            val finalScaleWidth =
                if (isLandscape() == true) DisplayUtils.getScreenWidth(it) / landscapeWidth else 1.0f
            setPreviewScale(finalScaleWidth, finalScaleWidth)
        }
        setPreviewTopMargin(if (isLandscape() == true) topMarginLandscape else topMargin)
    }

    /**
     * 设置预览画面顶部间距
     * @param marginPx 间距（单位：px）
     */
    private fun setPreviewTopMargin(marginPx: Int) {
        // Reassigning layoutParams makes the view request a new layout, so the margin change takes
        // effect.
        val layoutParams = previewLayout?.layoutParams as MarginLayoutParams
        layoutParams.topMargin = marginPx
        previewLayout?.layoutParams = layoutParams
    }

    /**
     * 获取进度条最大值
     */
    fun getProgressMax(): Int? {
        // Null before onCreateView has bound the bar.
        return progressBar?.max
    }

    /**
     * 判断是否横屏模式
     * @return true表示横屏模式，false表示非横屏模式，null表示controller为null
     */
    private fun isLandscape(): Boolean? {
        return controller?.isLandscapeMode()
    }

    /**
     * 清理视图缓存
     * 在Fragment销毁视图时调用
     */
    fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * 获取缓存的视图
     * @param id 视图ID
     * @return 缓存的视图，如果不存在则查找并缓存
     */
    fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = mutableMapOf<Int, View>()
        }
        var view = cachedViews!![id]
        if (view == null) {
            // Only found views are cached, so an id missing from the layout is searched again on
            // each call.
            view = this.view?.findViewById(id)
            if (view != null) {
                cachedViews!![id] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so that lookups after a new onCreateView don't return views from the destroyed
        // hierarchy.
        clearViewCache()
    }

    companion object {
        @JvmStatic
        fun _GET_PLUGIN_PKG(): String {
            // Package name passed to every ZeusTransformUtils call in this class.
            return "jaldalix.plugin.videoeditor"
        }
    }
}
