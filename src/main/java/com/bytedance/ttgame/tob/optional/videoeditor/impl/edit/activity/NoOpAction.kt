/*
 * Shared callback that does nothing; the private constructor makes instance the only object.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

/**
 * 空操作动作
 */
class NoOpAction private constructor() : () -> Unit {

    companion object {
        val instance: () -> Unit = NoOpAction()
    }

    override fun invoke() {
        noOp()
    }

    fun noOp() {
        // 空实现
    }
}
