/*
 * An object whose onClick does nothing, for views that need a click listener but should not react
 * to taps.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.view.View
import com.meituan.robust.ChangeQuickRedirect

object NoOpClickListener : View.OnClickListener {
  @JvmField
   var changeQuickRedirect: ChangeQuickRedirect? = null
  override fun onClick(v: View) {}
}
