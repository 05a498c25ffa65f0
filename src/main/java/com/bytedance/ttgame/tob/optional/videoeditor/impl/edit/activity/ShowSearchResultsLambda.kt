/*
 * Turns a search response into adapter rows and switches the screen to the suggestion list, hiding
 * the tabs, pager, title, result view and each sheet fragment. A non-null but empty list calls
 * showNoResult instead.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.text.TextUtils
import android.view.View
import jaldalix.optional.videoeditor.VideoEditorAppLog
import jaldalix.optional.videoeditor.AudioSearchResponse
import jaldalix.optional.videoeditor.SearchResult

class ShowSearchResultsLambda(
    private val activity: SearchMusicActivity,
    private val searchResult: AudioSearchResponse?
) : () -> Unit {
    override fun invoke() {
        showSearchResults()
    }

    fun showSearchResults() {
        // Only a non-null empty list counts as no result; a null response or list falls through
        // and gives the adapter an empty list.
        if (searchResult?.searchList?.size == 0) {
            activity.showNoResult()
            return
        }
        val searchItems = ArrayList<SearchResult?>()
        var ids = ""
        searchResult?.searchList?.forEach {
            val label =
                if (it.searchType == 1) {
                    it.musicInfo.name
                } else it.musicInfo.author

            searchItems.add(
                SearchResult(label,
                    it.searchType.toString()
                )
            )
            it.musicInfo.tag="search"
            // Builds a comma-prefixed id list, so ids 7 and 9 give ",7,9", which is reported as
            // "7,9".
            ids += """,${it.musicInfo.id}"""
        }
        if (!TextUtils.isEmpty(ids)) {
            // skip the leading comma
            VideoEditorAppLog.reportMusicSearchResultShow(musicId = ids.substring(1,ids.length))
        }
        SearchMusicActivity.getSearchAdapter(activity)?.setItems(searchItems)
        SearchMusicActivity.getTabRecyclerView(activity)?.visibility = View.GONE
        SearchMusicActivity.getViewPager(activity)?.visibility = View.GONE
        SearchMusicActivity.getTitleView(activity)?.visibility = View.GONE
        SearchMusicActivity.getResultView(activity)?.visibility = View.GONE
        SearchMusicActivity.getSuggestionListView(activity)?.visibility = View.VISIBLE
        activity.supportFragmentManager.beginTransaction().apply {
            SearchMusicActivity.getSheetFragments(activity).forEach {
                hide(it)
            }
        }.commit()
    }
}
