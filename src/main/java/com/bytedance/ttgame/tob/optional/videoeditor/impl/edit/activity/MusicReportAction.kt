package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import jaldalix.optional.videoeditor.MusicManager
import jaldalix.optional.videoeditor.MusicInfo

/**
 * 音乐上报动作
 */
class MusicReportAction(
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
        // Only fileName, position and the track's audio URL are forwarded, with position passed
        // before the URL. Both trailing arguments are null.
        MusicManager.downloadMusic(fileName, position, musicInfo.audioUrl, null, null)
    }
}
