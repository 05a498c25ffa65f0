package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

import jaldalix.optional.videoeditor.LoadingPlaceholderAdapter

/**
 * The placeholder strip shown while the music list loads.
 */
class MusicLoadingView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = LoadingPlaceholderAdapter(context)
    }
}
