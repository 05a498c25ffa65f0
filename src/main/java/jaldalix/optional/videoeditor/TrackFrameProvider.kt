/*
 * Works out which thumbnail frames the multi-track timeline needs around the scroll position, and
 * how that set changed since the last read. Each read of frame has buildClipFrames turn every clip
 * into a set of PriorityFrame time points. It then diffs that set against segmentMap and replaces
 * segmentMap with the new sets. clipIndex, trimSide and scrollOffset shift clip positions while a
 * clip is being trimmed.
 */
package jaldalix.optional.videoeditor

import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.MultiTrackLayout
import kotlin.math.max
import kotlin.math.min

class TrackFrameProvider(
    private val multiTrack: MultiTrackLayout,
) : FrameProvider {

    /**
     * Both markers are -1, so clipIndex is checked against NO_SELECTION as well as against
     * NO_CLIP_INDEX.
     */
    companion object {
        const val NO_SELECTION = -1

        const val NO_CLIP_INDEX = -1
    }

    /**
     * Key-片段  Value-该片段的画面数据
     */
    private var segmentMap: Map<SegmentVideo, Set<PriorityFrame>> = mutableMapOf()

    var clips: List<SegmentVideo> = mutableListOf()


    var clipIndex: Int = NO_CLIP_INDEX


    var trimSide = NO_SELECTION


    var scrollOffset: Float = 0f


    /**
     * Reading this replaces segmentMap, so a second read with unchanged scroll and clips returns
     * empty first and second lists.
     */
    override val frame: RequestInfo
        get() {
            // This is a copy because matched clips are removed from it, which leaves only the
            // clips that are gone.
            val previousMap = segmentMap.toMutableMap()

            // 多画布需要分割
            val isGroupAsset = clips.size > 1

            // With no clips, all previously requested frames go in the first list.
            if (clips.isEmpty()) {
                segmentMap = mutableMapOf()
                return RequestInfo(
                    previousMap.values.flatten(), listOf(), listOf())
            }

            // （旧-新） 老帧画面变化需要重新加载
            val oldPriorityFrame = mutableSetOf<PriorityFrame>()

            // （新-旧） 新出现的画面帧需要加载
            val frameDataDiff = mutableSetOf<PriorityFrame>()

            val newPriorityFrame = mutableSetOf<PriorityFrame>()

            val newSegmentMap = mutableMapOf<SegmentVideo, Set<PriorityFrame>>()



            val scrollX = multiTrack.getMyScrollX()

            val halfScreenWidth = DisplayUtils.getScreenWidth(AppContextHolder.application) / 2

            // 左边减掉一个屏  右边加一个屏 保证滑动体验更流畅一点
            val left = (scrollX - halfScreenWidth) / TimelineConfig.getWidthRatio()



            // 有效一屏能显示的片段预览图在整个Track上面的
            val onePlayTrackWidth = halfScreenWidth * 2 / TimelineConfig.getWidthRatio()

            val snapshotCount = TimelineConfig.trackWidth / TimelineConfig.getWidthRatio()

            for ((index, segment) in clips.withIndex()) {
                // 计算单个片段
                val clipPriorityFrame = buildClipFrames(segment, index, left, onePlayTrackWidth, snapshotCount, isGroupAsset)

                // 移除已经计算好的数据
                val oldValue = previousMap.remove(segment)

                if (oldValue == null) {
                    frameDataDiff.addAll(clipPriorityFrame)
                } else {
                    // Frames this clip no longer needs go to the first list, and frames it newly
                    // needs go to the second.
                    oldPriorityFrame.addAll(oldValue - clipPriorityFrame)
                    frameDataDiff.addAll(clipPriorityFrame - oldValue)
                }
                newPriorityFrame.addAll(clipPriorityFrame)
                newSegmentMap[segment] = clipPriorityFrame
            }

            // The frames of clips that vanished all join the first list.
            for ((_, value) in previousMap) {
                oldPriorityFrame.addAll(value)
            }
            segmentMap = newSegmentMap
            return RequestInfo(
                oldPriorityFrame.toMutableList(),
                frameDataDiff.toMutableList(),
                newPriorityFrame.toMutableList(),
            )
        }


    private fun buildClipFrames(clip: SegmentVideo,
                                index: Int,
                                left: Float,
                                onePlayTrackWidth: Float,
                                snapshotCount: Float,
                                multiClip: Boolean): Set<PriorityFrame> {

        val widthRatio = TimelineConfig.getWidthRatio()
        // A lone clip starts at zero; startTime is used only when there are several clips.
        val assetOffset: Long = if (multiClip) clip.startTime else 0L

        // 计算片段开始宽度
        val oldVideoStart: Float
        val startWidthRod = (assetOffset / 1000)
        // During a trim, clips before the trimmed one (LEFT) or after it (RIGHT) shift by
        // scrollOffset / widthRatio.
        oldVideoStart = if (clipIndex != NO_SELECTION &&
            (trimSide == ItemTrackLayout.LEFT && index < clipIndex ||
                    trimSide == ItemTrackLayout.RIGHT && index > clipIndex)) {
            startWidthRod + scrollOffset / widthRatio
        } else {
            startWidthRod.toFloat()
        }

        // 得到片段尾部的宽度
        val endWidth: Float
        var endWidthRod = oldVideoStart + (clip.offset / 1000)
        var oldVideoOffset = oldVideoStart


        // A LEFT trim moves the trimmed clip's lower bound back by trimStart / 1000, while its end
        // stays the same.
        if (clipIndex == index) {
            if (trimSide == ItemTrackLayout.LEFT) {
                oldVideoOffset = oldVideoStart - (clip.trimStart / 1000 / 1.0f)
            } else {
                oldVideoOffset = oldVideoStart
                endWidthRod = oldVideoOffset + (clip.offset / 1000)
            }
        }

        endWidth = endWidthRod

        // The window is the clip's span, cut to run from one screen before left to two screens
        // after it.
        val screenLeft = max(oldVideoOffset,  left - onePlayTrackWidth)
        val screenRight =  min(endWidth, 2 * onePlayTrackWidth + left)

        // 资源路径
        val path = clip.path
        // 截取第一帧数据
        var firstFrameTime = FrameLoader.roundToSecond(clip.trimStart.toInt() / 1000)

        if (firstFrameTime > clip.duration / 1000) {
            firstFrameTime = (clip.duration / 1000).toInt()
        }
        // 此时片段已滑动到可视范围限外  只显示一个默认的帧数据
        if (screenRight <= screenLeft) {
            return mutableSetOf(PriorityFrame(path, firstFrameTime, PriorityFrame.PRIORITY_HIGH, false))
        }

        // 片段素材起点（去掉裁剪部分）在Track上的位置
        val line = oldVideoStart - (clip.trimStart / 1000 / 1.0f)
        var offset = line

        // 右边加一个屏避免滑动跳动
        val rightSlot = onePlayTrackWidth + left


        while (true) {
            if (!(offset + snapshotCount < screenLeft)) {
                break
            }
            offset += snapshotCount
        }
        val xList = mutableListOf<Float>()
        xList.add(offset)
        // The first point is always kept, and later points are added until one passes screenRight.
        while (true) {
            offset += snapshotCount
            if (offset > screenRight) {
                break
            }
            xList.add(offset)
        }


        val result = mutableSetOf<PriorityFrame>()

        var hasFirstFrame = false
        for (i in xList) {
            // 不是在屏幕范围内的帧显示默认帧颜色
            val priority = if (i + snapshotCount < left || i - snapshotCount > rightSlot) PriorityFrame.PRIORITY_HIGH else PriorityFrame.PRIORITY_URGENT
            // The time is the distance from the material start, rounded and clamped in the same
            // way as firstFrameTime.
            val ms = ((i - line) * 1f).toInt()
            var defaultMs = FrameLoader.roundToSecond(ms)


            if (defaultMs > clip.duration / 1000) {
                defaultMs = (clip.duration / 1000).toInt()
            }

            if (defaultMs == firstFrameTime
            ) {
                hasFirstFrame = true
            }
            result.add(PriorityFrame(path, defaultMs, priority, false))
        }
        // The first frame is always requested, even when no grid point lands on it.
        if (!hasFirstFrame
        ) {
            result.add(PriorityFrame(path, firstFrameTime, PriorityFrame.PRIORITY_HIGH, false))
        }
        return result
    }

    /**
     * The key is ignored, and any loaded frame redraws the whole track.
     */
    override fun onFrameLoaded(key: FrameKey) {
        multiTrack.refreshFrames()
    }

}
