/*
 * Shared timeline sizing: track sizes come from resources, paddings from dp, and zoom is set by
 * pixelsPerSecond, which getWidthRatio divides into.
 */
package jaldalix.optional.videoeditor

import jaldalix.plugin.videoeditor.R

/**
 * 时间轴相关配置工具类。
 * 集中管理缩放、尺寸等参数，并提供公共计算方法。
 */
object TimelineConfig {

    const val MAX_ZOOM = 1000

    private const val EDGE_FACTOR = 4

    var pixelsPerSecond = 1000 * 3

    val trackWidth = AppContextHolder.application.resources
        .getDimensionPixelSize(R.dimen.track_width)

    var trackHeight = AppContextHolder.application.resources
        .getDimensionPixelSize(R.dimen.track_height)

    var trackBorderWidth = AppContextHolder.application.resources
        .getDimensionPixelSize(R.dimen.track_border_width)

    var defaultTrackHeight = DisplayUtils.dpToPx(50f)

    val paddingSmall = DisplayUtils.dpToPx(5f)

    val paddingLarge = DisplayUtils.dpToPx(10f)

    val screenPadding = DisplayUtils.getScreenWidth(AppContextHolder.application)

    /**
     * For example, trackWidth 300 with pixelsPerSecond 3000 gives 0.1.
     */
    fun getWidthRatio(): Float = trackWidth.toFloat() / pixelsPerSecond

    /**
     * 计算边缘放大因子，距离边缘越近系数越大。
     */
    fun computeEdgeFactor(distance: Float, width: Int): Float {
        val threshold = paddingLarge
        // Measures from the nearer edge; width / 2 is integer division, so width 101 compares
        // against 50.
        val effectiveDistance = if (distance < width / 2) distance else width - distance
        return if (effectiveDistance >= threshold) {
            1f
        } else {
            // Rises linearly to 5 at the edge; threshold 10 and distance 5 give 1 + 0.5 * 4 = 3.
            1f + ((threshold - effectiveDistance) / threshold) * EDGE_FACTOR
        }
    }
}
