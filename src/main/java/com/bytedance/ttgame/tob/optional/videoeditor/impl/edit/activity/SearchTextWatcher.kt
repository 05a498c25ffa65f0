/*
 * Copies each edit of the search field into the activity's search text and toggles the clear
 * button, which shows only while the field holds text.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher (
    private val activity: SearchMusicActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null s skips this store, while an emptied field stores an empty string.
        s?.toString()?.let { SearchMusicActivity.setSearchText(activity, it) }
        if (TextUtils.isEmpty(s)) {
            // Clearing the field also drops the stored search result.
            SearchMusicActivity.setSearchResult(activity, null)
            SearchMusicActivity.getClearTextView(activity)?.visibility=View.INVISIBLE
        } else
            SearchMusicActivity.getClearTextView(activity)?.visibility=View.VISIBLE
    }
}
