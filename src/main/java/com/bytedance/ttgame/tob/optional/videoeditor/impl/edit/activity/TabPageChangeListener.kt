/*
 * Keeps the tab strip's selection following the view pager: each page the pager selects is passed
 * to the tab adapter, and scroll events are ignored.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.support.v4.view.ViewPager
import jaldalix.optional.videoeditor.MusicSelectTabAdapter

/**
 * Tab页面改变监听器
 */
class TabPageChangeListener(
    private val tabAdapter: MusicSelectTabAdapter
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // 空实现
    }

    override fun onPageSelected(position: Int) {
        tabAdapter.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // 空实现
    }
}
