/*
 * Switches the search view between a focused layout and an idle layout as it gains or loses focus,
 * and shows or hides the activity's focus icon to match.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.CustomSearchView
import jaldalix.optional.videoeditor.VideoEditorAppLog

class SearchFocusListener (
    private val searchView: CustomSearchView,
    private val activity: SearchMusicActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // When focus is gained, text aligns to the start and reportMusicSearchBegin fires on
            // every focus gain.
            searchView.gravity = Gravity.START.or(Gravity.CENTER_VERTICAL)
            SearchMusicActivity.getFocusIconView(activity)?.visibility=View.VISIBLE
            VideoEditorAppLog.reportMusicSearchBegin()
        } else if (TextUtils.isEmpty(searchView.text)) {
            searchView.gravity = Gravity.CENTER
            SearchMusicActivity.getFocusIconView(activity)?.visibility=View.INVISIBLE
        }
    }
}
