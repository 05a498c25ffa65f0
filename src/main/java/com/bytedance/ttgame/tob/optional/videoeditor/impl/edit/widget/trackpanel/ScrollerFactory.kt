/*
 * A function object that builds a new OverScroller for the stored context on each call.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.content.Context
import android.widget.OverScroller

class ScrollerFactory internal constructor(context: Context) : () -> OverScroller {
    private val context: Context = context

    override fun invoke(): OverScroller {
        return OverScroller(context)
    }
}
