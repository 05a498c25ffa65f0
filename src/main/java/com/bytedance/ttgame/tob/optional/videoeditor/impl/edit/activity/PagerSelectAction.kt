/*
 * Moves the activity's view pager to the given position; a null pager from getViewPager is
 * skipped.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

/**
 * ViewPager页面选择动作
 */
class PagerSelectAction(private val setup: TabSetupTask) : (Int) -> Unit {

    override fun invoke(position: Int) {
        SearchMusicActivity.getViewPager(setup.parent.activity)?.currentItem = position
    }
}
