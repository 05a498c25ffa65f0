package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.text.TextUtils
import android.view.View
import android.support.v7.widget.LinearLayoutManager
import jaldalix.optional.videoeditor.MusicSelectTabAdapter
import jaldalix.optional.videoeditor.SheetMusicFragment
import jaldalix.optional.videoeditor.TabFragmentAdapter

/**
 * Tab设置任务
 */
class TabSetupTask(val parent: TabsInitTask) : () -> Unit {

    override fun invoke() {
        setupPagerAndList()
    }

    private fun setupPagerAndList() {
        val activity = parent.activity
        val titles = ArrayList<String>()
        val playlistState = SearchMusicActivity.getPlaylistState(activity)

        // A null state or playlist list adds no fragments or titles.
        if (playlistState?.playlists != null) {
            for (i in playlistState.playlists.indices) {
                val fragment = SheetMusicFragment()
                // Indexing with [i] below assumes the fragment list was empty before this loop.
                SearchMusicActivity.getSheetFragments(activity).add(fragment)

                // Every playlist gets a title, so the tabs stay in step with the pages.
                titles.add(playlistState.playlists!![i].name)
                var songIds = ""
                for (j in playlistState.playlists!![i].audioIds.indices) {
                    // For example, ids 7 and 9 build ",7,9". The leading comma is stripped below,
                    // giving "7,9".
                    songIds += "," + playlistState.playlists!![i].audioIds[j]
                }

                // This is empty only when the playlist has no audio ids. Such a playlist still
                // gets a fragment and a title, but no listener.
                if (!TextUtils.isEmpty(songIds)) {
                    // 去掉开头的逗号
                    songIds = songIds.substring(1, songIds.length)
                    val listFragment = SearchMusicActivity.getSheetFragments(activity)[i]
                    listFragment.loadAlbum(songIds, playlistState.playlists!![i].name)
                    listFragment.setSelectionListener(activity)
                }
            }
        }

        val tabAdapter = TabFragmentAdapter(
            SearchMusicActivity.getSheetFragments(activity),
            activity.supportFragmentManager,
            titles
        )

        SearchMusicActivity.setTabAdapter(activity, tabAdapter)

        SearchMusicActivity.getViewPager(activity)?.adapter = SearchMusicActivity.getTabAdapter(activity)
        SearchMusicActivity.getTabRecyclerView(activity)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        // Tab clicks set the pager item, and page changes update the tab selection, so the two
        // stay linked both ways.
        val musicSelectTabAdapter = MusicSelectTabAdapter(titles, PagerSelectAction(this))
        SearchMusicActivity.getTabRecyclerView(activity)?.adapter = musicSelectTabAdapter
        SearchMusicActivity.getViewPager(activity)?.addOnPageChangeListener(TabPageChangeListener(musicSelectTabAdapter))

        // No playlists, whether the request failed or the server has none, shows the empty
        // layout.
        if (SearchMusicActivity.getPlaylistState(activity)?.playlists.isNullOrEmpty()) {
            SearchMusicActivity.getEmptyLayout(activity)?.visibility = View.VISIBLE
        }
    }
}
