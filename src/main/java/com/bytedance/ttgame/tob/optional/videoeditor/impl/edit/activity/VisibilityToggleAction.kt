/*
 * Shared Boolean callback that ignores its argument; the private constructor makes instance the
 * only object.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

/**
 * 忽略布尔回调的空操作
 */
class VisibilityToggleAction private constructor() : (Boolean) -> Unit {

    companion object {
        val instance: (Boolean) -> Unit = VisibilityToggleAction()
    }

    override fun invoke(visible: Boolean) {
        onFlagChanged(visible)
    }

    fun onFlagChanged(visible: Boolean) {
        // 空实现
    }
}
