package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import jaldalix.optional.videoeditor.MusicManager
import jaldalix.optional.videoeditor.MusicInfo

/**
 * 音乐上报动作
 */
class MusicReportRetryAction(
    private val fileName: String,
    private val savePath: String,
    private val activity: SearchMusicActivity,
    private val musicInfo: MusicInfo,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        downloadMusic()
    }

    private fun downloadMusic() {
        // Same call as MusicReportAction: position is passed before the audio URL, and both
        // trailing arguments are null.
        MusicManager.downloadMusic(fileName, position, musicInfo.audioUrl, null, null)
    }
}
