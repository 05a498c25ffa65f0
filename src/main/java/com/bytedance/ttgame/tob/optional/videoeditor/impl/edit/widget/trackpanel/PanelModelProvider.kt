/*
 * Supplies a PanelModel whenever it is invoked, so it can be passed anywhere a no-argument model
 * factory is expected. invoke hands the work to createModel.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import jaldalix.optional.videoeditor.PanelModel

object PanelModelProvider : Function0<PanelModel> {
  @JvmField
   var changeQuickRedirect: ChangeQuickRedirect? = null
  /**
   * A non-null result from PatchProxy.proxy replaces the normal path, and that result is returned
   * without calling createModel.
   */
  override fun invoke(): PanelModel {
    var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "0f4e92e2b6c765019cfd659a284bf6d9")
    if (patchRedisptchResult != null) {
      return patchRedisptchResult.result as PanelModel
    }
    return createModel()
  }

  /**
   * Without a patched result, every call builds a new PanelModel, so callers do not share one
   * instance.
   */
  fun createModel(): PanelModel {
    var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "0f4e92e2b6c765019cfd659a284bf6d9")
    if (patchRedisptchResult != null) {
      return patchRedisptchResult.result as PanelModel
    }
    return PanelModel()
  }
}
