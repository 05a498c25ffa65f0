/*
 * Wraps a VEEditor that previews a single video on an optional TextureView and exports it with
 * encode settings derived from the source's media info. Construction builds and prepares the
 * editor right away. The editor's playback-position and first-frame events are fanned out to a
 * list of VideoEditListener entries. Compile results go to one CompileListener, which must be set
 * before a compile reports back. Playback, seek and trim calls are passed straight to the editor,
 * and the isPlaying flag follows only this class's own play, pause and stop calls.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.TextureView
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.ss.android.vesdk.VEAudioEncodeSettings
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VEFrameAvailableListener
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VEUtils
import com.ss.android.vesdk.VEVideoEncodeSettings
import com.ss.android.vesdk.clipparam.VEClipTimelineParam
import java.io.File
import java.nio.Buffer
import java.util.concurrent.TimeUnit

class VideoEditor(
    private val previewView: TextureView?,
    private val videoPath: String,
) {

    /**
     * May hold one null entry, because addCallback accepts null; notifications skip it through the
     * safe call.
     */
    private val callbacks: MutableList<VideoEditListener?> = mutableListOf()
    /**
     * Must be set through setCompileListener before compile's listener fires, or reading this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var compileListener: CompileListener

    var veEditor: VEEditor? = null
    var outputPath: String? = null
    var firstFrame: Bitmap? = null
        private set
    var isPlaying: Boolean = false
        private set

    /**
     * Filled when the first frame is shown; listeners receive copies of it instead of this
     * instance.
     */
    val clipInfo = SegmentVideo()

    init {
        initEditor()
    }

    companion object {
        private const val DEBUG = false
    }

    private fun initEditor() {
        val externalStorageDirectory: File = Environment.getExternalStorageDirectory()
        veEditor = VEEditor(externalStorageDirectory.absolutePath, previewView)
        veEditor?.setDestroyVersion(false)
        veEditor?.enableEffectAmazing(true)
        // These arrays run in parallel with one slot per clip, so index 0 describes the only
        // input, videoPath.
        val inputPaths = arrayOf(videoPath)
        val clipTags = arrayOf("video")
        val inPoints = intArrayOf(0)
        val outPoints = intArrayOf(-1)
        val speed = floatArrayOf(1.0f)
        val transitionList = arrayOf("fade")
        veEditor?.run {
            init2(
                inputPaths,
                inPoints,
                outPoints,
                transitionList,
                null,
                null,
                null,
                speed,
                null,
                null,
                VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_ORIGINAL,
            )
            // The listeners and the seek below are set up after init2 and prepare have run.
            prepare()
            setLoopPlay(true)
            // Forwards the position unchanged and the editor's current duration, both widened to
            // Long, to every registered listener.
            setVideoOutputListener(VEListener.VEVideoOutputListener { _, position ->
                for (i in callbacks.indices) {
                    callbacks[i]?.onPlaybackPositionChanged(position.toLong(), duration.toLong())
                }
            })
            setFirstFrameListener(VEListener.VEFirstFrameListener {
                clipInfo.path = videoPath
                // Converts the millisecond duration to microseconds, so 5000 ms becomes 5,000,000.
                // The same value is used for offset, duration and trimEnd.
                clipInfo.offset = TimeUnit.MILLISECONDS.toMicros(this.duration.toLong())
                clipInfo.duration = TimeUnit.MILLISECONDS.toMicros(this.duration.toLong())
                clipInfo.trimStart = 0
                clipInfo.trimEnd = TimeUnit.MILLISECONDS.toMicros(this.duration.toLong())
                clipInfo.startTime = 0
                // The copy is taken once and the same copy is passed to every listener.
                val clipCopy = clipInfo.copy()
                for (i in callbacks.indices) {
                    callbacks[i]?.onClipChanged(clipCopy)
                }
            })
            setOnInfoListener(EmptyCommonCallback)
            // Decodes the frame at timestamp 0 into firstFrame, sized to the width and height the
            // callback reports.
            VEUtils.getVideoFrames2(videoPath, intArrayOf(0), 0, 0, true, VEFrameAvailableListener { data, width, height, stride ->
                firstFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Rewinds the buffer to position 0 so the copy reads the pixel data from its
                // start.
                firstFrame?.copyPixelsFromBuffer((data as Buffer).position(0))
                true
            })

            seek(0, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
        }
    }

    fun compile(output: String) {
        veEditor?.setCompileListener(null, Looper.getMainLooper())
        val mediaInfo = MediaInfoRegistry.instance.getMediaInfo(videoPath)
        // Takes its output resolution from the source's width and height in MediaInfoRegistry.
        val videoEncodeSettings = VEVideoEncodeSettings.Builder(2)
            .setVideoRes(mediaInfo.width, mediaInfo.height)
            .build()
        val audioEncodeSettings = VEAudioEncodeSettings.Builder()
            .setCodec(VEAudioEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_AAC)
            .Build()
        // Recorded before compile starts, so it holds the last requested path even if the export
        // fails.
        outputPath = output
        ALogger.d("GameEdit", "out put $outputPath")
        veEditor?.compile(output, null, videoEncodeSettings, audioEncodeSettings, object : VEListener.VEEditorCompileListener {
            override fun onCompileError(errorCode: Int, intArg: Int, floatArg: Float, msg: String) {
                ALogger.d("GameEdit", "compile error $msg")
                compileListener.onCompileError(errorCode, intArg, floatArg, msg)
            }

            override fun onCompileDone() {
                ALogger.i("GameEdit", "onCompileDone")
                compileListener.onCompileDone()
            }

            override fun onCompileProgress(progress: Float) {
                compileListener.onCompileProgress(progress)
            }
        })
    }

    /**
     * Scans with ==, so an equal listener is logged and ignored rather than added a second time.
     */
    fun addCallback(callback: VideoEditListener?) {
        for (i in callbacks.indices) {
            val dataCallback = callbacks[i]
            if (dataCallback == callback) {
                ALogger.d("GameEdit", "Object try to add exist callback")
                return
            }
        }
        callbacks.add(callback)
    }

    fun removeCallback(callback: VideoEditListener) {
        for (i in callbacks.indices) {
            val dataCallback = callbacks[i]
            if (dataCallback == callback) {
                // The loop exits as soon as the list shrinks, because the index range was fixed
                // when the loop began.
                callbacks.remove(callback)
                break
            }
        }
    }

    fun notifyFilterChanged(videoEditInfo: VideoEditInfo) {
        for (i in callbacks.indices) {
            callbacks[i]?.onFilterChanged(videoEditInfo)
        }
    }

    fun pausePlayback() {
        isPlaying = false
        veEditor?.pause()
    }

    fun startPlayback() {
        isPlaying = true
        veEditor?.play()
    }

    fun stop() {
        isPlaying = false
        veEditor?.stop()
    }

    fun seek(position: Int, flags: VEEditor.SEEK_MODE) {
        veEditor?.seek(position, flags)
    }

    /**
     * Returns null when no editor exists.
     */
    fun getDuration(): Int? = veEditor?.duration

    fun onDestroy() {
        veEditor?.destroy()
        // Afterwards no listener in the list receives further position, clip or filter events.
        callbacks.clear()
    }

    fun updateTrim(trimIn: Int, trimOut: Int) {
        val param = VEClipTimelineParam()
        param.trimIn = trimIn
        param.trimOut = trimOut
        // Applies the trim to clip index 0, the single clip loaded in initEditor.
        veEditor?.updateClipsTimelineParam(0, intArrayOf(0), arrayOf(param))
    }

    fun setCompileListener(compilerListener: CompileListener) {
        compileListener = compilerListener
    }

    fun seekToStart() {
        seek(0, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
    }

    /**
     * A 1920x1080 source returns true, while a square source returns false because the comparison
     * is strict.
     */
    fun isLandscape(): Boolean {
        val mediaInfo = MediaInfoRegistry.instance.getMediaInfo(videoPath)
        ALogger.d("GameEdit", "width ${mediaInfo.width} height ${mediaInfo.height}")
        return mediaInfo.width > mediaInfo.height
    }
}
