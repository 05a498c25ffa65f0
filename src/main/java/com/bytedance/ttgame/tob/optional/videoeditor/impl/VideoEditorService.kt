/*
 * Opens a video editing screen for a given video and reports the entrance type from the video edit
 * config. Each public method first lets PatchProxy supply its result and returns that at once;
 * otherwise it runs its own body. startVideoEditor checks the core data service's edit switch and
 * then starts GameEditActivity, passing the paths and origin as intent extras. Both methods pass
 * the shared static changeQuickRedirect to that dispatch.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.videoeditor.api.IVideoEditorService
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity.GameEditActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.optional.videoeditor.VideoEditConfig

/**
 * Description: VideoEditor功能的模块化实现
 */
class VideoEditorService : AbsOptionalService(), IVideoEditorService {

    override fun startVideoEditor(
        context: Context,
        videoPath: String,
        savePath: String,
        enterFrom: String
    ): Int {
        // Hot-patch dispatch: a loaded patch may replace this method's result
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(context, videoPath, savePath, enterFrom), this,
            changeQuickRedirect, false, "b6a884c5909b542769d63ad2ad46d8f9"
        )
        // A non-null result ends the call here, so the switch check and the launch are skipped;
        // the result must be an Int or the cast throws.
        if (result != null) {
            return result.result as Int
        }
        // This wrapped context, not the raw one, is used both to build the intent and to start the
        // activity.
        val hostContext: Context = ZeusTransformUtils.wrapperContextForParams(
            context, Context::class.java, "jaldalix.plugin.videoeditor"
        ) as Context
        ALogger.d(TAG, "videoPath $videoPath")
        // 防止视频编辑开关关闭却调用了此接口
        val dataService: ICoreDataService = ServiceManager.getService(ICoreDataService::class.java)
        // With the switch off this returns 1 before the path is examined, so nothing is launched.
        if (!(ZeusTransformUtils.preCheckCast(
                dataService, ICoreDataService::class.java, "jaldalix.plugin.videoeditor"
            ) as ICoreDataService).videoEditSwitch
        ) return 1
        // An empty path skips the launch but still falls through to return 0, so 0 alone does not
        // prove the editor opened.
        if (!TextUtils.isEmpty(
                ZeusTransformUtils.preCheckCast(
                    videoPath, CharSequence::class.java, "jaldalix.plugin.videoeditor"
                ) as CharSequence?
            )
        ) {
            // The extras travel under these three string keys, so any reader must use the same
            // names.
            val activityIntent: Intent = Intent(
                hostContext, GameEditActivity::class.java
            ).apply {
                putExtra("edit_video_path", videoPath)
                putExtra("edit_save_path", savePath)
                putExtra("edit_video_enter_from", enterFrom)
            }

            ZeusTransformUtils.startActivity(hostContext, activityIntent, "jaldalix.plugin.videoeditor")
        }
        return 0
    }

    override fun getVideoEntranceConfig(): Int {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false,
            "21ee100899e33f8f29018cba1562a20b"
        )
        if (result != null) {
            return result.result as Int
        }
        // Any Throwable from reading the config, including one from getInstance, yields 2 instead
        // of propagating.
        return try {
            VideoEditConfig.getInstance().videoEntranceType
        } catch (e: Throwable) {
            2
        }
    }

    companion object {
        const val TAG = "VideoEditorService"

        /**
         * It is exposed as a plain static field and starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
