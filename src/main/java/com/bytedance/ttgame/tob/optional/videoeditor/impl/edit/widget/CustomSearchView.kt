package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The search box of the search screen.
 */
class CustomSearchView(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
