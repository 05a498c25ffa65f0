/*
 * Keeps one shared MediaPlayer and plays tracks identified by a numeric id. play starts a new id
 * through prepare, which creates or resets the player and starts it once asynchronous preparation
 * finishes; calling play again with the same id toggles between pause and restart. The fields
 * paused, shouldPlay, currentPlayId and looping are read and written by the public calls and by
 * the player's prepared and completion callbacks, always inside runLocked. A currentPlayId of 0
 * means no active track, so stop, pause and resume do nothing until play has set an id.
 */
package jaldalix.optional.videoeditor

import android.media.MediaPlayer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicBoolean

object GlobalMediaPlayer {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    var mediaPlayer: MediaPlayer? = null
    /**
     * Set by pause, stop and track completion; the prepared callback only autostarts while this is
     * false.
     */
    private var paused: Boolean = false
    /**
     * True only after the prepared callback has run for the current track, so start is never
     * called on an unprepared player.
     */
    private var shouldPlay = false
    /**
     * Set only after prepare succeeds; reset to 0 by stop, clear and the error path in play.
     */
    private var currentPlayId: Long = 0L
    // The loop setting of the last play request, kept for resume.
    private var looping = true

    /**
     * True while unlocked; spinLock flips it to false and spinUnlock flips it back.
     */
    private val free = AtomicBoolean(true)

    private fun spinLock() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "7a2f3f061706e0a1916bab8f03dd8ac6"
            ) != null
        ) {
            return
        }
        // Busy-waits and is not reentrant, so a block run under the lock must not call another
        // locked method; prepare itself takes no lock.
        while (!free.compareAndSet(true, false)) {
            // 空转：CPU 自旋
        }
    }

    private fun spinUnlock() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "a6713d5a4cf92f475fe2adf7275853c9"
            ) != null
        ) {
            return
        }
        free.compareAndSet(false, true)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline private fun runLocked(crossinline block: () -> Unit) {
        try {
            spinLock()
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            spinUnlock()
        }
    }

    // 全局播放：可配置 loop + 播放状态回调
    fun play(
        playId: Long,
        playPath: String,
        loop: Boolean = true,
        playAnim: (playing: Boolean) -> Unit,
        onPlayComplete: () -> Unit = {}
    ) {
        if (PatchProxy.proxy(
                arrayOf(playId, playPath, loop, playAnim, onPlayComplete),
                this, changeQuickRedirect, false,
                "9d6a632ecf27d5f2685f04578eb6aa5e"
            ) != null
        ) {
            return
        }
        runLocked {
            try {
                // A different id switches tracks: e.g. playing id 5 then play(7) clears paused,
                // resets the player and sets the id to 7; the sound starts later in the prepared
                // callback.
                if (currentPlayId != playId) {
                    paused = false
                    prepare(playPath, loop, playAnim, onPlayComplete)
                    currentPlayId = playId
                    return@runLocked
                }
                val mp = mediaPlayer ?: return@runLocked
                // Same id while not paused: a playing track is paused, while a track still
                // preparing is left alone.
                if (!paused) {
                    if (mp.isPlaying) {
                        mp.pause()
                        playAnim(false)
                        paused = true
                    } else {
                        paused = false
                    }
                } else {
                    // Same id while paused, for example after completion: replays from the start,
                    // but only once the track is prepared.
                    if (shouldPlay) {
                        mp.seekTo(0)
                        mp.start()
                        mp.isLooping = loop
                        playAnim(true)
                    }
                    paused = false
                }
            } catch (e: Throwable) {
                // 播放出错时重置并释放播放器
                currentPlayId = 0L
                mediaPlayer?.let {
                    it.release()
                    mediaPlayer = null
                }
            }
        }
    }

    private fun prepare(
        path: String,
        loop: Boolean = true,
        playAnim: (playing: Boolean) -> Unit,
        onComplete: () -> Unit = {},
    ) {
        if (PatchProxy.proxy(
                arrayOf(path, loop, playAnim, onComplete),
                this,
                changeQuickRedirect,
                false,
                "f82858df79116e30cde5c8763335dda1"
            ) != null
        ) {
            return
        }
        val player: MediaPlayer
        val existing = mediaPlayer
        looping = loop
        // The new track is not prepared yet, so resume must not start it before the prepared
        // callback.
        shouldPlay = false
        // The first call creates the player; later calls reuse it after reset so only one instance
        // exists.
        if (existing == null) {
            player = MediaPlayer()
            player.isLooping = loop
            mediaPlayer = player
        } else {
            existing.reset()
            player = existing
        }

        // Runs after prepareAsync finishes and starts only if no pause or stop arrived meanwhile.
        player.setOnPreparedListener { preparedPlayer ->
            runLocked {
                shouldPlay = true
                if (paused.not()) {
                    player.isLooping = loop
                    player.seekTo(0)
                    preparedPlayer.start()
                    playAnim(true)
                }
            }
        }

        // Marks the track paused so the next play with the same id restarts it from the beginning.
        player.setOnCompletionListener {
            runLocked {
                paused = true
                onComplete()
            }
        }

        player.setDataSource(path)
        player.prepareAsync()
    }

    fun clear() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "02064a75ac8eea018d9319c42647ece5"
            ) != null
        ) {
            return
        }
        runLocked {
            val player = mediaPlayer ?: return@runLocked
            if (player.isPlaying) player.stop()
            // Drops the prepared listener before release, so a pending preparation cannot start
            // the released player.
            player.setOnPreparedListener(null)
            player.release()
            mediaPlayer = null
            paused = false
            currentPlayId = 0L
        }
    }

    fun stop() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "2e006c7c03f849539fa32d5306d3f327"
            ) != null
        ) {
            return
        }
        runLocked {
            val player = mediaPlayer ?: return@runLocked
            if (currentPlayId == 0L) return@runLocked
            if (player.isPlaying) player.stop()
            // Marked paused so a track still preparing is not started by its prepared callback.
            paused = true
            currentPlayId = 0L
        }
    }

    fun pause() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "933482a431a5531877a1979762bfe3c4"
            ) != null
        ) {
            return
        }
        runLocked {
            val player = mediaPlayer ?: return@runLocked
            if (currentPlayId == 0L) return@runLocked
            paused = true
            if (player.isPlaying) player.pause()
        }
    }

    fun resume() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "4177d2fa30ff22a29a9bb42f37d8c2ff"
            ) != null
        ) {
            return
        }
        runLocked {
            val player = mediaPlayer ?: return@runLocked
            if (currentPlayId == 0L) return@runLocked
            paused = false
            // Called before preparation finishes, this only clears paused and leaves the start to
            // the prepared callback.
            if (shouldPlay) {
                player.isLooping = looping
                player.start()
            }
        }
    }

    fun isPlayingTrack(playId: Long): Boolean {
        val result = PatchProxy.proxy(arrayOf(playId), this, changeQuickRedirect, false,
                "140811641852060de77dad99c6fa12e4")
        if (result != null) {
            return result.result as Boolean
        }
        // Reads under the lock, so clear on another thread cannot release the player meanwhile.
        var playing = false
        // The id must match and the player must actually be playing; a prepared but paused track
        // returns false.
        runLocked { playing = currentPlayId == playId && mediaPlayer?.isPlaying == true }
        return playing
    }

}
