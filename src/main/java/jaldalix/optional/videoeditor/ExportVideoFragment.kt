/*
 * Runs the video export screen: it shows export progress over a cover image, then slides in a
 * success message and a share row when the export finishes. The host pushes state in through
 * onCompileProgress, onCompileDone and restartExport, and the user's actions go back out through
 * ExportListener. The exporting flag is shared by all of these paths. It is set when the fragment
 * is unhidden or a retry starts, and cleared on cancel, failure or completion. Both back controls
 * read it to decide whether to ask for confirmation. setCover and setVeEditorManager must be
 * called first, because the cover is read when the fragment is shown and the VideoEditor's
 * outputPath is read when sharing.
 */
package jaldalix.optional.videoeditor

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.ProgressImageView
import com.volcengine.zeus.fragment.ZeusFragmentV4

import jaldalix.plugin.videoeditor.R

class ExportVideoFragment : ZeusFragmentV4(), View.OnClickListener {

    /**
     * Kept only so ShareServiceRunnable can read its outputPath through getVeEditorManager.
     */
    private var veEditorManager: VideoEditor? = null

    private var progressView: ProgressImageView? = null
    private var rootLayout: RelativeLayout? = null
    private var backButton: ImageView? = null
    private var retryLayout: LinearLayout? = null
    private var gameBackView: TextView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var successView: TextView? = null
    private var shareLayout: LinearLayout? = null
    private var progressBarLayout: View? = null

    /**
     * Whether an export counts as running; it decides whether back actions show a confirmation
     * dialog and what onExportRun receives.
     */
    private var exporting: Boolean = false

    /**
     * Applied to progressView each time the fragment becomes visible, so setCover must come before
     * the show.
     */
    private var coverBitmap: Bitmap? = null

    /**
     * onExportCancel is only ever called with false here, while onExportRun receives the current
     * exporting flag.
     */
    interface ExportListener {
        fun onExportStart()
        fun onExportCancel(backToHome: Boolean)
        fun onExportRun(backToHome: Boolean)
    }

    private var exportListener: ExportListener? = null
    /**
     * Created lazily by getCachedView and cleared in onDestroyView, so views from a destroyed
     * hierarchy are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null
    internal var videoName: String = ""

    /**
     * Only the back, game-back, share and retry controls get this fragment as their click
     * listener; the other looked-up views are only updated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.export_video_layout, container, false)
        if (view != null) {
            rootLayout = view.findViewById(R.id.export_video_layout) as RelativeLayout?
            progressView = view.findViewById(R.id.export_progress) as ProgressImageView?
            titleView = view.findViewById(R.id.export_title) as TextView?
            contentView = view.findViewById(R.id.export_content) as TextView?
            successView = view.findViewById(R.id.export_success) as TextView?
            progressBarLayout = view.findViewById(R.id.progress_barview_layout)
            backButton = view.findViewById(R.id.export_back) as ImageView?
            backButton?.setOnClickListener(this)
            gameBackView = view.findViewById(R.id.game_back) as TextView?
            gameBackView?.setOnClickListener(this)
            shareLayout = view.findViewById(R.id.export_share) as LinearLayout?
            shareLayout?.setOnClickListener(this)
            retryLayout = view.findViewById(R.id.export_retry) as LinearLayout?
            retryLayout?.setOnClickListener(this)
        }
        return view
    }

    /**
     * Showing the fragment again resets it to the in-progress layout: exporting becomes true, the
     * success and share views are hidden, and the translations left by onCompileDone are returned
     * to zero.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            exporting = true
            successView?.visibility = View.INVISIBLE
            successView?.translationY = 0f
            shareLayout?.visibility = View.INVISIBLE
            shareLayout?.translationY = 0f
            titleView?.visibility = View.VISIBLE
            contentView?.visibility = View.VISIBLE
            progressBarLayout?.translationY = 0f

            progressView?.setNeedMask(true)
            progressView?.setProgressEnabled(true)
            progressView?.setImageBitmap(coverBitmap)
        }
    }

    /**
     * Ids other than the four registered controls fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.export_back -> {
                showExitConfirm()
            }
            R.id.export_share -> {
                shareVideo()
            }
            R.id.export_retry -> {
                startExport()
            }
            R.id.game_back -> {
                showGameBackConfirm()
            }
        }
    }

    /**
     * While exporting, a dialog asks first, and only confirming cancels the export; when idle, the
     * export is cancelled straight away.
     */
    fun showExitConfirm() {
        if (exporting) {
            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            val view = LayoutInflater.from(context).inflate(R.layout.video_edit_confirm_exit_export, null)
            builder.setView(view)
            val dialog = builder.create()

            val cancel = view.findViewById(R.id.btn_still_cancel) as Button
            cancel.setOnClickListener(DismissDialogListener(dialog))
            val confirm = view.findViewById(R.id.btn_confirm) as Button
            confirm.setOnClickListener {
                cancelExport()
                dialog.dismiss()
            }

            dialog.show()
        } else {
            cancelExport()
        }
    }

    /**
     * Uses the same layout as the exit dialog, but confirming reports the state through
     * onExportRun instead of cancelling.
     */
    private fun showGameBackConfirm() {
        if (exporting) {
            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            val view = LayoutInflater.from(context).inflate(R.layout.video_edit_confirm_exit_export, null)
            builder.setView(view)
            val dialog = builder.create()

            val cancel = view.findViewById(R.id.btn_still_cancel) as Button
            cancel.setOnClickListener(DismissGameBackDialogListener(dialog))
            val confirm = view.findViewById(R.id.btn_confirm) as Button
            confirm.setOnClickListener {
                notifyExportState()
                dialog.dismiss()
            }

            dialog.show()
        } else {
            notifyExportState()
        }
    }

    /**
     * After the dialog is confirmed, exporting is still true, so the listener gets true; from the
     * idle branch it gets false.
     */
    private fun notifyExportState() {
        exportListener?.onExportRun(exporting)
    }

    /**
     * The flag is cleared before the listener is notified, so isExporting() already returns false
     * inside onExportCancel.
     */
    private fun cancelExport() {
        exporting = false
        exportListener?.onExportCancel(false)
    }

    /**
     * OptionalServiceManager resolves IShareService and hands it to ShareServiceRunnable, which
     * builds and sends the share.
     */
    private fun shareVideo() {
        OptionalServiceManager.getService(ShareServiceTarget.shareTarget, ShareServiceRunnable<Any>(this))
    }

    /**
     * The reset and onExportStart run in a block posted through MainThread.postToMainThread, so
     * exporting keeps its old value until that block runs.
     */
    private fun startExport() {
        MainThread.postToMainThread(100) {
            exporting = true
            retryLayout?.visibility = View.GONE
            titleView?.setText(R.string.export_video_title)
            progressView?.setProgress(0f)
            progressView?.setNeedMask(true)
            progressView?.setProgressEnabled(true)
            exportListener?.onExportStart()
        }
    }

    /**
     * Puts the screen into the retry state: exporting is false so the back actions skip
     * confirmation, the retry row is shown, and progress is zeroed and disabled.
     */
    fun restartExport(){
        exporting = false
        retryLayout?.visibility = View.VISIBLE
        titleView?.setText(R.string.export_video_restart)
        progressView?.setProgress(0f)
        progressView?.setNeedMask(false)
        progressView?.setProgressEnabled(false)
    }

    /**
     * The progress bar, success text and share row are each animated up by 68 dp over 100 ms;
     * onHiddenChanged later puts them back to zero.
     */
    fun onCompileDone() {
        exporting = false

        titleView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        progressBarLayout?.animate()?.translationY(DisplayUtils.dpToPx(-68f).toFloat())?.setDuration(100)?.start()

        successView?.visibility = View.VISIBLE
        successView?.animate()?.translationY(DisplayUtils.dpToPx(-68f).toFloat())?.setDuration(100)?.start()

        shareLayout?.visibility = View.VISIBLE
        shareLayout?.animate()?.translationY(DisplayUtils.dpToPx(-68f).toFloat())?.setDuration(100)?.start()

        // The progress reset is posted through MainThread rather than applied at once, so it
        // follows the layout changes above.
        MainThread.postToMainThread(100) {
            progressView?.setProgress(0f)
            progressView?.setNeedMask(false)
            progressView?.setProgressEnabled(false)
        }
    }

    // progress arrives as a fraction, the view expects a percentage
    fun onCompileProgress(progress: Float) {
        // For example, 0.42 becomes 42.
        progressView?.setProgress(progress * 100)
    }

    fun setCover(cover: Bitmap) {
        coverBitmap = cover
    }

    fun setExportListener(listener: ExportListener?) {
        exportListener = listener
    }

    fun setVideoName(videoName: String) {
        this.videoName = videoName
    }

    fun setVeEditorManager(veEditorManager: VideoEditor) {
        this.veEditorManager = veEditorManager
    }

    internal fun getVeEditorManager(): VideoEditor? {
        return veEditorManager
    }

    fun isExporting(): Boolean = exporting


    fun clearViewCache() {
        viewCache?.clear()
    }

    // Finds a child view by id and remembers the result
    fun getCachedView(id: Int): View? {

        // A null lookup result is stored as null, so the next call treats it as a miss and
        // searches again.
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var viewCacheElement = viewCache?.get(id)

        if (viewCacheElement == null) {
            // Before onCreateView or after the view is destroyed, this returns null and caches
            // nothing.
            val rootView = view ?: return null
            viewCacheElement = rootView.findViewById(id)
            viewCache?.put(id, viewCacheElement)
        }
        return viewCacheElement
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
