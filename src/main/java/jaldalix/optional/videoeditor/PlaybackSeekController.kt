package jaldalix.optional.videoeditor

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.widget.SeekBar
import com.ss.android.vesdk.VEEditor
import com.volcengine.zeus.transform.HostPartUtils

/**
 * Owns the playback loop, animated progress and interactive seek for one
 * screen-record editing session.
 */
class PlaybackSeekController(
    private val veEditorManager: VideoEditor,
    private val surfacePreviewFragment: PreviewFragment,
) : SeekBar.OnSeekBarChangeListener {

    private var callback: PlaybackCallback? = null

    /** Whether the fullscreen player is open: set when it is set up, cleared when it is stopped. */
    private var started = false

    /** Current playing state and position, shared with the progress loop's thread. */
    @Volatile private var playing = false
    @Volatile private var position = 0L
    /** Counts the progress loops started; a loop runs on only while it is the last one started. */
    @Volatile private var loopCount = 0

    private var tracking = false
    /** Receives the editor's playback position; zero resets the tracked position while playing. */
    fun onPosition(position: Long) {
        if (position == 0L) {
            resetPositionIfPlaying()
        }
    }

    /**
     * Player initialization completed.
     *
     * @param path Path handed to the preview controls
     * @param initialPlaying Playing state to start with, or null to keep the current one
     */
    fun onPlayerReady(path: String?, initialPlaying: Boolean?) {
        started = true
        // When null, the playing state stays as it was and the controls are not shown.
        initialPlaying?.let {
            playing = it
            surfacePreviewFragment.showControls(path, it)
        }
        veEditorManager.veEditor?.let {
            updateSurfaceTime(it.curPosition.toLong())
        }
        startPositionUpdates()
        if (veEditorManager.isLandscape()) {
            HostPartUtils.getFragmentActivity(surfacePreviewFragment, "jaldalix.plugin.videoeditor")
                ?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /** Start playback again and restore the preview's scale. */
    fun resumePlayback() {
        veEditorManager.seekToStart()
        veEditorManager.startPlayback()
        surfacePreviewFragment.resetPreviewScale()
    }

    /** Pause playback, ending the progress loop, and make the editor surface fill the host page. */
    fun stopPlayback() {
        surfacePreviewFragment.fitPreviewToScreen()
        veEditorManager.pausePlayback()
        playing = false
    }

    fun stopAndNotify(): Boolean {
        if (started) {
            started = false
            surfacePreviewFragment.hideControls()
            // The callback gets the playing state from before it is cleared.
            callback?.onPlaybackStopped(playing, position)
            playing = false
            // Tells the caller that the player was open and the stop was handled.
            return true
        }
        return false
    }

    fun onConfigChanged(newConfig: Configuration?, showMenu: Boolean) {
        val isLandscape = newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        surfacePreviewFragment.adjustForOrientation(newConfig)

        if (veEditorManager.isLandscape()) {
            if (isLandscape) {
                // Only the flag is checked here, not the editor's own state.
                if (!isPlaying()) {
                    veEditorManager.startPlayback()
                    // Plays for 200 ms and then pauses, so playback ends up paused.
                    MainThread.postToMainThread(200L) {
                        veEditorManager.pausePlayback()
                    }
                }
            } else {
                // In portrait this runs only while the menu is hidden.
                if (!showMenu) {
                    veEditorManager.startPlayback()
                    MainThread.postToMainThread(200L) {
                        veEditorManager.pausePlayback()
                    }
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val duration = veEditorManager.veEditor?.duration?.toLong() ?: 0L
            val max = surfacePreviewFragment.getProgressMax()
            // Maps bar progress to a time: duration 60000 ms, max 1000, progress 250 gives 15000
            // ms. A max of 0 gives 0, and a null max skips the seek.
            val targetPosition = max?.let {
                if (it == 0) 0L else (duration * progress) / it
            }
            targetPosition?.let {
                updateSurfaceTime(it)
                // The OnGoing flag marks this as one step of a drag, not a final seek.
                veEditorManager.seek(it.toInt(), VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_OnGoing)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
        // Clearing playing also ends the background progress loop, which runs only while playing
        // is true.
        playing = false
        surfacePreviewFragment.setPlaying(false)
        veEditorManager.pausePlayback()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        tracking = false
        // playing was cleared when the drag began, so this resumes playback and restarts progress
        // updates.
        togglePlayback()
    }

    /** Toggle the player between playing and paused. */
    fun togglePlayback() {
        if (playing) {
            playing = false
            veEditorManager.pausePlayback()
        } else {
            playing = true
            veEditorManager.startPlayback()
            startPositionUpdates()
        }
        surfacePreviewFragment.setPlaying(playing)
    }

    /** Drive progress on a background thread and push it to the surface preview. */
    private fun startPositionUpdates() {
        // Resyncs from the editor before counting, because the loop only adds elapsed time.
        veEditorManager.veEditor?.let { engine ->
            position = engine.curPosition.toLong()
        }

        val loop = ++loopCount
        BackgroundExecutor.getExecutor()?.execute {
            var lastTime = System.currentTimeMillis()
            while (playing && loop == loopCount) {
                // Advances by wall-clock time rather than asking the editor: lastTime 1000, now
                // 1032 gives +32 ms.
                position += (System.currentTimeMillis() - lastTime)
                lastTime = System.currentTimeMillis()
                veEditorManager.veEditor?.let { engine ->
                    val duration = engine.duration
                    updateSurfaceProgress(duration, position.toInt())
                }
                updateSurfaceTime(position)
                // About 30 updates per second.
                Thread.sleep(32L)
            }
        }
    }

    /** Skipped while the user drags the seek bar. */
    private fun updateSurfaceProgress(duration: Int, time: Int) {
        // Stops the loop from overwriting the bar while the user holds it.
        if (tracking) return
        surfacePreviewFragment.updateProgress(duration, time)
    }

    private fun updateSurfaceTime(time: Long) {
        surfacePreviewFragment.updateTime(time)
    }

    /** Clears the tracked position while playing. */
    private fun resetPositionIfPlaying() {
        if (playing) {
            position = 0L
        }
    }

    fun  isPlaying() = playing
    fun  isLandscapeMode() = veEditorManager.isLandscape()
    val videoDuration: Long? get() = veEditorManager.getDuration()?.toLong()
    fun setPlaybackCallback(callback: PlaybackCallback?) {
        this.callback = callback
    }

    /** Hook the host UI listens to. */
    interface PlaybackCallback {
        /** Fired once playback has fully stopped; [wasPlaying] is the last playing state. */
        fun onPlaybackStopped(wasPlaying: Boolean, endPosition: Long)
    }
}
