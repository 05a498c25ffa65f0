/*
 * Turns a share result into a toast and a log event for the fragment's video. Error code 0 counts
 * as success, -2 as cancel, and every other code, -6 included, as fail; -6 gets its own toast
 * text.
 */
package jaldalix.optional.videoeditor

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult
import com.bytedance.ttgame.tob.optional.share.api.callback.TTShareEventCallback

import jaldalix.plugin.videoeditor.R

class ShareEventCallback(private val runnable: ShareServiceRunnable<*>) : TTShareEventCallback {
    override fun onShareResultEvent(ttShareResult: TTShareResult) {
        ALogger.i("ShareDialog", ttShareResult.toString())
        var result = "success"
        // result starts as "success" and is only changed in the non-zero branches.
        when (ttShareResult.errorCode) {
            0 -> {
                CustomToast.showToast(runnable.fragment.context, runnable.fragment.getString(R.string.jaldalix_video_edit_share_success), "1")
                // On success the message is overwritten, so the log below records "success"
                // whatever the share service sent.
                ttShareResult.errorMsg = "success"
            }
            -2 -> {
                CustomToast.showToast(runnable.fragment.context, runnable.fragment.getString(R.string.jaldalix_video_edit_share_cancel))
                result = "cancel"
            }
            -6 -> {
                CustomToast.showToast(runnable.fragment.context, runnable.fragment.getString(R.string.jaldalix_video_edit_share_uninstall))
                result = "fail"
            }
            else -> {
                CustomToast.showToast(runnable.fragment.context, runnable.fragment.getString(R.string.jaldalix_video_edit_share_fail))
                result = "fail"
            }
        }

        // The log always uses the DY channel, matching the share type set in ShareServiceRunnable.
        VideoEditorAppLog.reportRecordedVideoShareResult(runnable.fragment.videoName, TTShareItemType.getChannel(TTShareItemType.DY), result, ttShareResult.errorMsg)
    }
}
