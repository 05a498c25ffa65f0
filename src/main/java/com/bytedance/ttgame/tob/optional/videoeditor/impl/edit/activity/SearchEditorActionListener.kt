/*
 * Starts a search through SearchMusicActivity.performSearch when the keyboard's search action
 * fires on the activity's text field.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener (
    private val activity: SearchMusicActivity
) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchMusicActivity.performSearch(activity)
            // Returning true consumes the search action; other actions return false and keep their
            // default handling.
            return true
        }
        return false
    }
}
