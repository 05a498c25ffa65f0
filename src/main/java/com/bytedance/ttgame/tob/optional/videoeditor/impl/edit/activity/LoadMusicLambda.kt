/*
 * Runs a music search with the keyword and search type of the adapter item at position, then posts
 * the result to SearchResultsRefreshTask through MainThread.postToMainThread.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import jaldalix.optional.videoeditor.MainThread
import jaldalix.optional.videoeditor.MusicManager

class LoadMusicLambda(
    val activity: SearchMusicActivity,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        requestMusicDetail()
    }

    fun requestMusicDetail() {
        val searchResult = SearchMusicActivity.getSearchAdapter(activity)?.getItem(position)?.let {
            MusicManager.searchMusic(it.keyword,
                it.searchType
            )
        }
        // The task is posted even when the adapter or item is missing, so it can receive null.
        MainThread.postToMainThread(block = SearchResultsRefreshTask(this, searchResult))
    }
}
