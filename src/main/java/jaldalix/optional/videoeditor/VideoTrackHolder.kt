/*
 * Connects a TrackPanel with a MultiTrackLayout for the video track: on construction it registers
 * a TrackFrameProvider with the panel and hands the layout a seek listener and a frame callback.
 * Seek events write clip index, scroll offset and trim side into that shared provider, which the
 * panel reads when it refreshes. reloadSegments and the position methods forward changes to the
 * layout, and destroy cancels the coroutine scope.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.MultiTrackLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.TrackPanel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import android.arch.lifecycle.Observer
import java.math.BigInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class VideoTrackHolder(
    private val trackPanel: TrackPanel,
    private val multiTrack: MultiTrackLayout
) : CoroutineScope {
    private var lastPosition = 0

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings; destroy
     * cancels this job, which ends every coroutine started in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private var trackController = TrackFrameProvider(multiTrack)

    private val observerCommon: Observer<Long> by lazy {
        object : Observer<Long> {
            override fun onChanged(t: Long?) {
                multiTrack.updateFrames()
            }
        }
    }

    init {
        trackPanel.addTrackController(trackController)
        val seekListener = object : SeekListener {
            override fun onIndexChanged(index: Int) {
                trackController.clipIndex = index
                trackPanel.refresh()
            }

            // Only stores the crop state; left and right are not used, and unlike onIndexChanged
            // and onReset this does not refresh the panel.
            override fun onCropChanged(trimSide: Int, left: Int, right: Int, clipIndex: Int, scrollOffset: Float) {
                trackController.clipIndex = clipIndex
                trackController.scrollOffset = scrollOffset
                trackController.trimSide = trimSide
            }

            override fun onReset() {
                trackController.clipIndex = -1
                trackController.scrollOffset = 0.0f
                trackController.trimSide = -1
                trackPanel.refresh()
            }
        }
        val callback = object : MultiTrackLayout.Callback {
            // The layout gets no time marks and a zero offset, and its frame bitmaps come from
            // trackPanel.getFrameAt.
            override fun getTimeMarks(): List<Long> {
                return emptyList()
            }

            override fun getFrameBitmap(path: String, time: Int): Bitmap? {
                return trackPanel.getFrameAt(path, time)
            }

            override fun onUpdate() {
            }

            override fun getOffset(): Long {
                return 0L
            }
        }
        multiTrack.setListeners(seekListener, callback)
    }

    var targetTime: BigInteger = BigInteger.valueOf(-1L)

    fun reloadSegments(segments: List<SegmentVideo>) {
        if (PatchProxy.proxy(arrayOf<Any?>(segments), this, changeQuickRedirect, false, "ffe422a52c83c75baea5b4fbcaa76ba3") != null) {
            return
        }
        ALogger.i(TAG, "start reload video track")
        // The layout is initialised before the provider receives the clips and the panel
        // refreshes, so the refresh draws the new segment list.
        multiTrack.init(segments)
        trackController.clips = segments
        trackPanel.refresh()
        ALogger.i(TAG, "end reload video track")
    }

    fun updatePosition(position: Int, animate: Boolean = false, force: Boolean = false) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, if (animate) 1.toByte() else 0.toByte(), if (force) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "bc54ccd274e661886d65bbbbdb85759f") != null) {
            return
        }
        multiTrack.setPosition(position)
        // The panel is only refreshed after moving at least minSlotDistance, unless forced
        if (Math.abs(position - lastPosition) >= minSlotDistance || force) {
            trackPanel.onPositionChanged(animate)
            // lastPosition advances only when the panel refreshes, so small moves add up until
            // their distance from the last refresh reaches the threshold.
            lastPosition = position
        }
    }

    fun moveTrackTo(position: Int, animate: Boolean = false, force: Boolean = false) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, if (animate) 1.toByte() else 0.toByte(), if (force) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "b3dea0b89b004392a363a14ee6b0f4cb") != null) {
            return
        }
        multiTrack.moveTo(position, animate, force)
    }

    fun destroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "6603a444ac8de49864a4376b93609371") != null) {
            return
        }
        coroutineContext[Job]?.cancel()
    }

    companion object {
        const val TAG = "VideoTrackHolder"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Twice TimelineConfig.trackWidth, read once when the companion object is initialised.
         */
        private val minSlotDistance = TimelineConfig.trackWidth * 2
    }
}
