/*
 * Shows the export page and compiles the edited screen recording into a timestamped MP4 under the
 * save directory. The compile listener registered at construction forwards progress and completion
 * to the export page. It turns a compile error, a locked screen during compile, or a pause during
 * export into a failure, reported through reportFailure. setExportParams must run before an
 * export, since the save path and report fields are read when compiling and reporting. The started
 * flag, set by showExportPage and cleared by onExportCancel, decides whether back presses are
 * taken over by the exit confirmation.
 */
package jaldalix.optional.videoeditor

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Bitmap
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.volcengine.zeus.transform.HostPartUtils
import android.support.v4.app.FragmentManager

/**
 * Drives the export page and the compile of a screen recording.
 */
class ScreenRecordFlow(
    private val fragmentManager: FragmentManager,
    private val veEditorManager: VideoEditor,
    private val exportVideoFragment: ExportVideoFragment,
    private val firstPageFragment: VideoEditFragment,
) : ExportVideoFragment.ExportListener {
    private var started = false
    private var savePath = ""
    private var enterFrom = ""
    private var videoName = ""

    init {
        // Registered once in init, so a compile started from either showExportPage or
        // onExportStart reports through this listener.
        veEditorManager.setCompileListener(object : CompileListener {
            override fun onCompileError(errorType: Int, errorWhen: Int, errorCode: Float, errorLog: String?) {
                ALogger.d("GameEdit", "compile err $errorType")
                // Every compile error, whatever its type or code, is reported with the reason
                // "other".
                reportFailure("other")
            }
            override fun onCompileDone() {
                ALogger.d("GameEdit", "compile done")
                exportVideoFragment.onCompileDone()
                // The share-show report uses the entry source and video name set through
                // setExportParams.
                VideoEditorAppLog.reportEditVideoPageShareShow(enterFrom, videoName)

                firstPageFragment.reportResult("", "success")
                firstPageFragment.setAutoPlay(false)
            }

            override fun onCompileProgress(progress: Float) {
                // The keyguard is checked on every progress callback, so locking the screen at any
                // point of the compile abandons it.
                val keyguardManager = HostPartUtils.getFragmentActivity(
                    exportVideoFragment,
                    "jaldalix.plugin.videoeditor",
                )?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // The export is abandoned once the screen is locked
                if (keyguardManager.isKeyguardLocked) {
                    // The editor is prepared again before the failure is reported, as onPause and
                    // onExportCancel also do after a compile.
                    veEditorManager.veEditor?.prepare()
                    reportFailure("unlock")
                } else {
                    exportVideoFragment.onCompileProgress(progress)
                }
            }
        })
    }

    /** Sets the export's save directory, entry source and video name. */
    fun setExportParams(savePath: String, enterFrom: String, videoName: String) {
        this.savePath = savePath
        this.enterFrom = enterFrom
        this.videoName = videoName
    }

    /**
     * Shows the export page with the given cover and starts compiling the video into [savePath].
     */
    fun showExportPage(coverBitmap: Bitmap?) {
        started = true
        coverBitmap?.let { exportVideoFragment.setCover(it) }

        exportVideoFragment.fragmentManager?.beginTransaction()?.apply {
            show(exportVideoFragment)
        }?.commit()

        // The compile starts from the beginning of the timeline.
        veEditorManager.seekToStart()

        BitmapEncoder.prepareDirectory(savePath)
        // The millisecond timestamp gives exports started in different milliseconds distinct file
        // names in the same directory.
        val desPath = "$savePath/org_screen_record_${System.currentTimeMillis()}.mp4"
        veEditorManager.compile(desPath)
    }

    private fun reportFailure(reason: String) {
        exportVideoFragment.restartExport()

        firstPageFragment.reportResult(reason, "fail")
    }

    fun onPause() {
        if (exportVideoFragment.isExporting()) {
            veEditorManager.veEditor?.prepare()
            // Pausing the host while the export page is exporting abandons the compile with the
            // reason "cover".
            reportFailure("cover")
        }
    }

    override fun onExportCancel(cancelRecord: Boolean) {
        if (cancelRecord) {
            firstPageFragment.cancelEdit()
        }
        started = false

        // Cancelling hides the export page and brings back the edit controls; with cancelRecord
        // true the edit is also cancelled.
        firstPageFragment.showEditChrome()

        val transaction = fragmentManager.beginTransaction()
        transaction.hide(exportVideoFragment)
        transaction.commit()

        // Restore editing status
        veEditorManager.veEditor?.prepare()
        veEditorManager.seekToStart()
    }

    override fun onExportStart() {
        // Repeats the compile steps of showExportPage, without showing the page or seeking to the
        // start.
        BitmapEncoder.prepareDirectory(savePath)
        val desPath = "$savePath/org_screen_record_${System.currentTimeMillis()}.mp4"
        veEditorManager.compile(desPath)
    }

    override fun onExportRun(finish: Boolean) {
        if (finish) {
            firstPageFragment.cancelEdit()
        }

        // Closes the host activity; when finish is true, the edit is cancelled first.
        HostPartUtils.getFragmentActivity(firstPageFragment, "jaldalix.plugin.videoeditor")?.finish()
    }

    /** Back: while exporting, asks the export page to confirm leaving. */
    fun tryFinishCapture(): Boolean {
        if (started) {
            exportVideoFragment.showExitConfirm()
        }
        // Returns true while an export page is open, telling the caller the back press was
        // handled.
        return started
    }
}
