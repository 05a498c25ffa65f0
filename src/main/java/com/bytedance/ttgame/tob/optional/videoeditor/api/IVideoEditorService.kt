package com.bytedance.ttgame.tob.optional.videoeditor.api

import android.content.Context

/**
 * The video editor's service as the host calls it.
 */
interface IVideoEditorService {
    /** Opens the editor on the video; 1 when the host's video edit switch is off, else 0. */
    fun startVideoEditor(context: Context, videoPath: String, savePath: String, enterFrom: String): Int

    fun getVideoEntranceConfig(): Int
}
