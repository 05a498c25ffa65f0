package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import jaldalix.optional.videoeditor.MusicManager
import jaldalix.optional.videoeditor.MusicInfo

/**
 * 音乐上报动作
 */
class MusicReportAction(
    private val label: String,
    private val savePath: String,
    private val activity: SearchMusicActivity,
    private val musicInfo: MusicInfo,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        reportEvent()
    }

    private fun reportEvent() {
        // Only label, type and the track's audio URL are forwarded, with type passed before the
        // URL. Both trailing arguments are null.
        MusicManager.downloadMusic(label, type, musicInfo.audioUrl, null, null)
    }
}
