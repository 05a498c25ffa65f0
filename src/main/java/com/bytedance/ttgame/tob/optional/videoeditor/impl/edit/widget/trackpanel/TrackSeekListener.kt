/*
 * Turns scroll-seek events into movement of a TrackPanel's video track. While the user drags, the
 * track follows the seek time with animation. Once scrolling goes idle, the time is first passed
 * to the callback and the track is then moved there by force.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import jaldalix.optional.videoeditor.ScrollSeekListener
import jaldalix.optional.videoeditor.ScrollState

class TrackSeekListener(trackPanel: TrackPanel, callback: Function1<Int, Unit>) : ScrollSeekListener {
  private val callback: Function1<Int, Unit> = callback

  private val trackPanel: TrackPanel = trackPanel

  override fun onSeek(state: ScrollState, time: Int, fps: Int) {
    var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(state, time, fps), this, changeQuickRedirect, false, "48f5c4ed9d7607f813c599fa24ec79df")
    if (patchRedisptchResult != null) {
      return
    }
    // Only IDLE and DRAGGING are handled, and other ScrollState values fall through with no
    // effect.
    if (state == ScrollState.IDLE) {
      // The callback runs before the track moves, and it still runs when videoTrackHolder is null.
      callback(time)
      trackPanel.videoTrackHolder?.moveTrackTo(time, force = true)
    } else if (state == ScrollState.DRAGGING) {
      trackPanel.videoTrackHolder?.moveTrackTo(time, animate = true)
    }
  }

  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
