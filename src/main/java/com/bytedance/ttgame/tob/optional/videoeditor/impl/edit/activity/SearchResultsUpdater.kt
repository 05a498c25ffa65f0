/*
 * Same display logic as SearchResultsRefreshTask, but the response comes from the activity's
 * stored search state rather than a constructor argument.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.view.View
import jaldalix.optional.videoeditor.MusicInfo

/**
 * 搜索结果更新任务
 */
class SearchResultsUpdater(private val activity: SearchMusicActivity) : () -> Unit {

    override fun invoke() {
        updateSearchResults()
    }

    private fun updateSearchResults() {
        val searchState = SearchMusicActivity.getSearchState(activity)

        // A null state or null list takes the else branch: updateItems receives an empty list.
        if (searchState?.searchList != null && searchState.searchList.size == 0) {
            activity.showNoResult()
        } else {
            val musicList = mutableListOf<MusicInfo>()
            searchState?.searchList?.forEach { search ->
                search.musicInfo.tag = "search"
                musicList.add(search.musicInfo)
            }
            SearchMusicActivity.getMusicAdapter(activity)?.updateItems(musicList)
            SearchMusicActivity.getEmptyView(activity)?.visibility = View.GONE
            SearchMusicActivity.getResultView(activity)?.visibility = View.VISIBLE
        }
        // Runs after either branch, including the no-result case.
        SearchMusicActivity.onSearchResultsUpdated(activity)
    }
}
