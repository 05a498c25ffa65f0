/*
 * A FrameLayout that inflates the music wave preview layout into itself and passes playback
 * commands and the MusicControl binding straight to the inner MusicWavePreview. It registers
 * itself as the preview's update notifier, though its onUpdate does nothing. It also keeps a
 * lazily created cache that maps view ids to views.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import jaldalix.plugin.videoeditor.R

import java.util.HashMap

class MusicWavePreviewContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MusicWavePreview.UpdateNotifier {
    /**
     * Inflating with this as the root attaches the layout here; the preview is then looked up
     * inside it.
     */
    private var wavePreview: MusicWavePreview? =
        LayoutInflater.from(context).inflate(R.layout.layout_music_wave_preview, this)
            .findViewById(R.id.music_wave_preview)
    private var musicControl: MusicControl? = null
    var position: Int? = 0
    private var viewCache: HashMap<Int, View>? = null

    init {
        wavePreview?.updateNotify = this
    }

    override fun onUpdate() {
    }

    fun bindMusicControl(musicControl: MusicControl, windowDuration: Int) {
        this.musicControl = musicControl
        wavePreview?.bindMusicControl(musicControl, windowDuration)
    }

    fun play() {
        wavePreview?.start()
    }

    fun reset() {
        wavePreview?.reset()
    }

    fun pause() {
        wavePreview?.pause()
    }

    fun setInitialScroll(initialScroll: Int) {
        wavePreview?.setInitialScroll(initialScroll)
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The map is created on first use, and a miss falls back to findViewById and stores what it
     * returns, so later lookups skip the tree search until clearViewCache.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] ?: findViewById<View>(id).also {
            viewCache!![id] = it
        }
    }

    interface MusicControl {
        fun getFilePath(): String?
        fun getProgress(): Float
        fun seekTo(progress: Float)
        fun canScroll(): Boolean
    }
}
