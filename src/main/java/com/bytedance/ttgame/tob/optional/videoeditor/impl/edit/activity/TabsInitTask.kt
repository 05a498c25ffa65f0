/*
 * Fetches the playlists into the activity's playlist state, then posts TabSetupTask, which reads
 * that state to build the tabs and pages.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import jaldalix.optional.videoeditor.MainThread
import jaldalix.optional.videoeditor.MusicManager

/**
 * 标签页初始化任务
 */
class TabsInitTask(val activity: SearchMusicActivity) : () -> Unit {

    override fun invoke() {
        loadPlaylists()
    }

    private fun loadPlaylists() {
        SearchMusicActivity.setPlaylistState(activity, MusicManager.fetchPlayList(1, 2))

        // 使用默认延迟切回主线程
        MainThread.postToMainThread(block = TabSetupTask(this))
    }
}
