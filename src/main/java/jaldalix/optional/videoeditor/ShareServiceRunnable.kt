/*
 * Receives the IShareService that OptionalServiceManager resolves and shares the fragment's
 * compiled video to the DY channel as video content. It registers a ShareEventCallback that
 * reports the outcome.
 */
package jaldalix.optional.videoeditor

import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.optional.share.api.IShareService
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel

class ShareServiceRunnable<T>(internal val fragment: ExportVideoFragment) : OptionalServiceManager.ServiceRunnable<IShareService?> {

    override fun run(iShareService: IShareService?) {
        doShare(iShareService)
    }

    fun doShare(iShareService: IShareService?) {
        val builder = TTShareModel.Builder()
        // The list holds a null path when no VideoEditor was set or nothing was compiled.
        val ttShareModel = builder.setVideoList(arrayListOf(fragment.getVeEditorManager()?.outputPath))
                .setShareType(TTShareItemType.DY)
                .setShareContentType(TTShareContentType.VIDEO)
                .setEventCallBack(ShareEventCallback(this))
                .build()
        // When the service is null, nothing is shared, but the share attempt below is still
        // logged.
        iShareService?.share(fragment.activity, ttShareModel)
        VideoEditorAppLog.reportRecordedVideoShare(fragment.videoName, TTShareItemType.getChannel(TTShareItemType.DY))
    }
}
