/*
 * Shows a given audio search response in the activity: an empty result list shows the no-result
 * state, otherwise each hit's track, tagged "search", goes to the music adapter and the result
 * view replaces the empty view.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.view.View
import jaldalix.optional.videoeditor.AudioSearchResponse
import jaldalix.optional.videoeditor.MusicInfo

/**
 * 搜索结果刷新任务
 */
class SearchResultsRefreshTask(
    private val loader: LoadMusicLambda,
    private val searchResult: AudioSearchResponse?
) : () -> Unit {

    override fun invoke() {
        refreshResults()
    }

    private fun refreshResults() {
        // A null response or null list takes the else branch, so updateItems gets an empty list
        // and the result view is still shown.
        if (searchResult?.searchList != null && searchResult.searchList.size == 0) {
            loader.activity.showNoResult()
        } else {
            val musicList = mutableListOf<MusicInfo>()
            searchResult?.searchList?.forEach { search ->
                search.musicInfo.tag = "search"
                musicList.add(search.musicInfo)
            }
            SearchMusicActivity.getMusicAdapter(loader.activity)?.updateItems(musicList)
            SearchMusicActivity.getEmptyView(loader.activity)?.visibility = View.GONE
            SearchMusicActivity.getResultView(loader.activity)?.visibility = View.VISIBLE
        }
    }
}
