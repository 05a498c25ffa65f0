/*
 * Applies a new segment list, and optionally a new duration, to a TrackPanel when invoked as a
 * Function0. Only SegmentVideo entries reach the video track holder. A non-null time also sets the
 * timeline duration and may pull the play position back. Any exception along the way is logged
 * under the panel's log tag and its stack printed, not rethrown.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import jaldalix.optional.videoeditor.PlayPositionState
import jaldalix.optional.videoeditor.SegmentVideo

class UpdateModelAction(trackPanel: TrackPanel, segmentList: List<*>, time: Long?) : Function0<Unit> {
  private val segmentList: List<*> = segmentList

  private val time: Long? = time

  private val trackPanel: TrackPanel = trackPanel

  override fun invoke() {
    var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "ab8e626fde5866c4a699986471c44cc0")
    if (patchRedisptchResult != null) {
      return
    }
    applyModel()
  }

  fun applyModel() {
    var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "ab8e626fde5866c4a699986471c44cc0")
    if (patchRedisptchResult != null) {
      return
    }
    try {
      // Entries that are not SegmentVideo are dropped. If videoTrackHolder is null, no reload
      // happens, but the duration step below still runs.
      trackPanel.videoTrackHolder?.reloadSegments(segmentList.filterIsInstance<SegmentVideo>())
      time?.let {
          trackPanel.timeline.updateDuration(it)
          // pull the play position back when it lies beyond the new value
          if(trackPanel.currentPosition > it) {
              // The position passed on is time multiplied by 1000. For example, time 4000 with
              // currentPosition 5000 gives PlayPositionState(4000000).
              trackPanel.updatePlayPosition(PlayPositionState(it * 1000))
          }
      }
    } catch (e: Exception) {
      ALogger.e(trackPanel.logTag, "update model failed catch exception ${e}")
      e.printStackTrace()
    }
  }

  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
