/*
 * Drives the main editing screen of the plugin. onCreateView inflates the layout, keeps its views
 * in fields and routes six buttons to onClick. setup then supplies the EditFlowController,
 * MusicPanelController, ScreenRecordFlow and PlaybackSeekController that most actions delegate to.
 * Clicks and TrackPanel callbacks go to the presenter to pause, seek, trim and export, and public
 * methods such as setPreviewTime, onPlaybackStateChanged and setSegments let other code move the
 * track cursor and update the time labels. The chrome's visibility is shared state: hideEditChrome
 * and showEditChrome toggle it, and setControlsVisibility decides which edit tabs show and where
 * they sit. setup must come after onCreateView, because it lays out views that only exist from
 * then on.
 */
package jaldalix.optional.videoeditor

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.TrackPanel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.vesdk.clipparam.VEClipSourceParam
import com.ss.android.vesdk.clipparam.VEClipTimelineParam
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.HostPartUtils
import com.volcengine.zeus.transform.ZeusTransformUtils
import android.support.v7.widget.Toolbar
import jaldalix.plugin.videoeditor.R
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * The fragment is also the single click listener for the six buttons bound in onCreateView.
 */
class VideoEditFragment : ZeusFragmentV4(), View.OnClickListener {
    companion object {
        /**
         * Handed to the PatchProxy.proxy call that opens most methods here. Whenever that call
         * returns non-null, the method returns at once, giving back result.result where it has a
         * return value.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the plugin package name that the inflate, preCheckCast, wrapper and getResources
         * calls in this class pass as their last argument.
         */
        @JvmStatic
        fun _GET_PLUGIN_PKG(): String {
            return "jaldalix.plugin.videoeditor"
        }
    }

    /**
     * Id-to-view memo for findCachedView. It is created on the first lookup and emptied by
     * clearViewCache, which onDestroyView calls.
     */
    private var viewCache: HashMap<Int?, View?>? = null
    private var toolbar: Toolbar? = null
    /**
     * Set only by setup. Until then every presenter call below is skipped through ?. calls and
     * null checks, and setControlsVisibility treats both tabs as shown.
     */
    private var editPresenter: EditFlowController? = null
    private var musicController: MusicPanelController? = null
    private var exportFlow: ScreenRecordFlow? = null
    private var playbackController: PlaybackSeekController? = null
    private var trackPanel: TrackPanel? =
        null
    private var playButton: ImageView? = null
    private var videoEditTab: TextView? = null
    private var audioEditTab: TextView? = null
    private var timeText: TextView? = null
    private var shortcutLayout: FrameLayout? = null
    private var fullscreenButton: ImageButton? = null
    private var videoEditContent: LinearLayout? = null
    private var audioEditContent: LinearLayout? =
        null
    private var controllerLayout: RelativeLayout? = null
    private var previewDurationText: TextView? = null
    /**
     * Pixel size of edit_control_btn_margin, read in onCreateView. It is the side margin of each
     * tab when both edit tabs are shown, and stays 0 until the view is created.
     */
    private var controlMargin = 0
    private var exportButton: TextView? = null
    private var backButton: ImageView? = null
    private var controlPanel: RelativeLayout? =
        null

    /**
     * 初始化编辑相关回调
     *
     * @param presenter 编辑总控
     * @param musicController 编辑回调
     * @param exportFlow 导出回调
     * @param playbackController 预览回调
     */
    fun setup(
        presenter: EditFlowController?,
        musicController: MusicPanelController?,
        exportFlow: ScreenRecordFlow?,
        playbackController: PlaybackSeekController?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(presenter, musicController, exportFlow, playbackController), this, changeQuickRedirect, false, "678a9b1402c02c4a49992275ad61af67") != null) {
            return
        }
        // Stored as given, and any of the four may be null. Each later use goes through a ?. call
        // or a null check, so a missing controller just drops its actions.
        this.exportFlow = exportFlow
        editPresenter = presenter
        this.musicController = musicController
        this.playbackController = playbackController
        // setup must follow onCreateView. setControlsVisibility casts both content layouts' params
        // to non-null RelativeLayout.LayoutParams, which needs those views to be bound already.
        setControlsVisibility(View.VISIBLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A non-null proxy result is returned as the view itself, which skips inflation, all field
        // binding and the track listener.
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "550cdf53aeabc557f9e17eb44249775c")
        if (result != null) {
            return result.result as View?
        }
        // Inflates first_page_layout without attaching it to the container. A null result makes
        // onCreateView return null with no fields bound.
        val view: View? = ZeusTransformUtils.inflate(
            inflater,
            ZeusTransformUtils.mapRes(R.layout.first_page_layout, "layout", "first_page_layout"),
            container, false, "jaldalix.plugin.videoeditor"
        )
        if (view != null) {
            trackPanel =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.track_panel, "id", "track_panel")), TrackPanel::class.java, "jaldalix.plugin.videoeditor") as TrackPanel?
            val back = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.title_back, "id", "title_back")), ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView?
            backButton = back
            if (back != null) {
                // Each clickable view gets this fragment as its listener, so onClick must map
                // every one of these six ids back to an action. A missing view simply gets no
                // listener.
                back.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener?)
            }
            val export =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.export_video, "id", "export_video")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView?
            exportButton = export
            if (export != null) {
                export.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener?)
            }
            val play = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_play, "id", "video_play")), ImageView::class.java, "jaldalix.plugin.videoeditor") as ImageView?
            playButton = play
            if (play != null) {
                play.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener?)
            }
            val fullscreen =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_fullscreen, "id", "video_fullscreen")), ImageButton::class.java, "jaldalix.plugin.videoeditor") as ImageButton?
            fullscreenButton = fullscreen
            if (fullscreen != null) {
                fullscreen.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener?)
            }
            val videoTab = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_edit_page, "id", "video_edit_page")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView?
            videoEditTab = videoTab
            if (videoTab != null) {
                videoTab.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener?)
            }
            val audioTab = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.audio_edit_page, "id", "audio_edit_page")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView?
            audioEditTab = audioTab
            if (audioTab != null) {
                audioTab.setOnClickListener(ZeusTransformUtils.preCheckCast(this, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor") as View.OnClickListener?)
            }
            // The remaining views get no click listener. They are kept only for later visibility,
            // layout and text changes.
            timeText = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_time, "id", "video_time")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView?
            shortcutLayout =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_shortcut, "id", "video_shortcut")), FrameLayout::class.java, "jaldalix.plugin.videoeditor") as FrameLayout?
            controlPanel =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.control_panel, "id", "control_panel")), RelativeLayout::class.java, "jaldalix.plugin.videoeditor") as RelativeLayout?
            videoEditContent =
                ZeusTransformUtils.preCheckCast(
                    view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_edit_page_content, "id", "video_edit_page_content")),
                    LinearLayout::class.java, "jaldalix.plugin.videoeditor"
                ) as LinearLayout?
            audioEditContent =
                ZeusTransformUtils.preCheckCast(
                    view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.audio_edit_page_content, "id", "audio_edit_page_content")),
                    LinearLayout::class.java, "jaldalix.plugin.videoeditor"
                ) as LinearLayout?
            toolbar = ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.toolbar, "id", "toolbar")), Toolbar::class.java, "jaldalix.plugin.videoeditor") as Toolbar?
            controllerLayout =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.video_controller, "id", "video_controller")), RelativeLayout::class.java, "jaldalix.plugin.videoeditor") as RelativeLayout?
            previewDurationText =
                ZeusTransformUtils.preCheckCast(view.findViewById<View>(ZeusTransformUtils.mapRes(R.id.preview_duration, "id", "preview_duration")), TextView::class.java, "jaldalix.plugin.videoeditor") as TextView?
            controlMargin = ZeusTransformUtils.getResources(view, "jaldalix.plugin.videoeditor")
                .getDimensionPixelSize(ZeusTransformUtils.mapRes(R.dimen.edit_control_btn_margin, "dimen", "edit_control_btn_margin"))
            // Runs after the lookups because it needs trackPanel already set. With no track_panel
            // view in the layout, no track listener is attached.
            bindTrackPanelListener()
            return view
        } else {
            return null
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, "6651439265251d81de0821f217d5b79f") != null) {
            return
        }
        // Ids are compared after the same mapRes mapping used when the listeners were set. A click
        // on any other id, or a null view, does nothing.
        when (v?.id) {
            ZeusTransformUtils.mapRes(R.id.title_back, "id", "title_back") -> {
                showExitConfirm()
            }
            ZeusTransformUtils.mapRes(R.id.export_video, "id", "export_video") -> {
                exportVideo()
            }
            ZeusTransformUtils.mapRes(R.id.video_play, "id", "video_play") -> {
                togglePlayPause()
            }
            ZeusTransformUtils.mapRes(R.id.video_fullscreen, "id", "video_fullscreen") -> {
                enterFullscreen()
            }
            ZeusTransformUtils.mapRes(R.id.video_edit_page, "id", "video_edit_page") -> {
                showVideoEditPage()
            }
            ZeusTransformUtils.mapRes(R.id.audio_edit_page, "id", "audio_edit_page") -> {
                showAudioEditPage()
            }
        }
    }

    /**
     * 设置控制栏显隐
     */
    private fun setControlsVisibility(visible: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(visible), this, changeQuickRedirect, false, "656654d01702ae845c44cb26a948a0c6") != null) {
            return
        }
        // A presenter reporting isSourceAlbum hides the video tab, and one reporting isModeNormal
        // hides the audio tab. With no presenter both flags stay null and both tabs show.
        var hideVideoTab: Boolean? = if (editPresenter != null) {
            true == editPresenter?.isSourceAlbum()
        } else {
            null
        }
        val hideAudioTab: Boolean? = if (editPresenter != null) {
            true == editPresenter?.isModeNormal()
        } else {
            null
        }
        // Both params are fetched up front for every branch and cast to non-null
        // RelativeLayout.LayoutParams, which requires both content views to exist and sit in a
        // RelativeLayout.
        var videoParams =
            ZeusTransformUtils.preCheckCast(videoEditContent?.getLayoutParams(), RelativeLayout.LayoutParams::class.java, "jaldalix.plugin.videoeditor") as RelativeLayout.LayoutParams
        val audioParams =
            ZeusTransformUtils.preCheckCast(audioEditContent?.getLayoutParams(), RelativeLayout.LayoutParams::class.java, "jaldalix.plugin.videoeditor") as RelativeLayout.LayoutParams
        // Hidden tabs always go GONE whatever visible is. Only tabs that are not hidden take the
        // passed visibility, so hideEditChrome and showEditChrome never reveal a hidden tab.
        if (true == hideVideoTab) {
            videoEditContent?.setVisibility(View.GONE)
            if (true == hideAudioTab) {
                audioEditContent?.setVisibility(View.GONE)
            } else {
                // Only the audio tab remains, so its right margin is dropped and it is centred
                // instead of right-aligned.
                audioParams.rightMargin = 0
                audioParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                audioParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                audioEditContent?.setLayoutParams(ZeusTransformUtils.preCheckCast(audioParams, ViewGroup.LayoutParams::class.java, "jaldalix.plugin.videoeditor") as ViewGroup.LayoutParams?)
                audioEditContent?.setVisibility(visible)
            }
        } else {
            if (true == hideAudioTab) {
                audioEditContent?.setVisibility(View.GONE)
                // Only the video tab remains, so it is centred with no left margin instead of
                // left-aligned. Its visibility is applied after this inner branch.
                videoParams.leftMargin = 0
                videoParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                videoParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                videoEditContent?.setLayoutParams(ZeusTransformUtils.preCheckCast(videoParams, ViewGroup.LayoutParams::class.java, "jaldalix.plugin.videoeditor") as ViewGroup.LayoutParams?)
            } else {
                // With both tabs shown, video is pinned left and audio pinned right, each inset by
                // controlMargin. The centring rule is removed because the single-tab branches may
                // have added it on an earlier call.
                videoParams.leftMargin = controlMargin
                videoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                videoParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                videoEditContent?.setLayoutParams(ZeusTransformUtils.preCheckCast(videoParams, ViewGroup.LayoutParams::class.java, "jaldalix.plugin.videoeditor") as ViewGroup.LayoutParams?)
                audioParams.rightMargin = controlMargin
                audioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                audioParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                audioEditContent?.setLayoutParams(ZeusTransformUtils.preCheckCast(audioParams, ViewGroup.LayoutParams::class.java, "jaldalix.plugin.videoeditor") as ViewGroup.LayoutParams?)
                audioEditContent?.setVisibility(visible)
            }
            videoEditContent?.setVisibility(visible)
        }
    }

    /**
     * 监听轨道控制view动作
     */
    private fun bindTrackPanelListener() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "9146d12b7de65803e1ab1e7866462103") != null) {
            return
        }
        // The listener does work only for user track selection and segment resizing. The move,
        // frame, remove and segment-move callbacks do no work of their own.
        if (trackPanel != null) {
            val listener = object : TrackChangeListener {
                override fun onTrackMoved(pos: Int, event: Int, oldWidth: Long, newWidth: Long) {}
                override fun onTrackSelected(seekInfo: SeekInfo) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(seekInfo),
                            this,
                            changeQuickRedirect,
                            false,
                            "e1819a87a77c85e879396d7365062538"
                        ) != null
                    ) {
                        return
                    }
                    // Programmatic selections are ignored. A user selection first pauses preview
                    // and resets the play icon, then seeks and shows the position the presenter
                    // returns; a null position leaves the time text unchanged.
                    if (seekInfo.isFromUser) {
                        resetPlayback()
                        val position = editPresenter?.seekToPosition(seekInfo)
                        if (position != null) {
                            updateTimeDisplay(
                                (ZeusTransformUtils.preCheckCast(position, Number::class.java, "jaldalix.plugin.videoeditor") as Number).toLong()
                            )
                        }
                    }
                }

                override fun onFrameReady(bitmap: Bitmap, refresh: Boolean) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(bitmap, (if (refresh) 1 else 0).toByte()),
                            this,
                            changeQuickRedirect,
                            false,
                            "57d18ba49fe37552364d442430f1d2cc"
                        ) != null
                    ) {
                        return
                    }
                }

                override fun onSegmentResized(
                    segmentVideo: SegmentVideo,
                    startTime: Int,
                    newWidth: Int,
                    direction: Int
                ) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(segmentVideo, startTime, newWidth, direction),
                            this,
                            changeQuickRedirect,
                            false,
                            "fcfd810ee3eff28cdb5be56079fce183"
                        ) != null
                    ) {
                        return
                    }
                    // Trims are applied only when the presenter reports isSourceAlbum. Otherwise,
                    // or with no presenter, the resize is ignored.
                    if (editPresenter?.isSourceAlbum() == true) {
                        applySegmentTrim(
                            segmentVideo,
                            startTime,
                            newWidth,
                            direction
                        )
                        // After trimming, the track cursor jumps to 0 for direction 0 and
                        // otherwise to newWidth scaled by 1000. For example, newWidth 3000 gives
                        // 3,000,000.
                        if (direction == 0) {
                            trackPanel?.syncPlayPosition(PlayPositionState(0L, false, false), true)
                        } else {
                            trackPanel?.syncPlayPosition(PlayPositionState(newWidth * 1000L, false, false), true)
                        }
                    }
                }

                override fun onSegmentRemoved(video: SegmentVideo?) {
                }

                override fun onSegmentMoved(
                    video: SegmentVideo,
                    fromStart: Long,
                    toStart: Long
                ) {
                }
            }
            // Registered only when track_panel was found, using the same preCheckCast as the click
            // listeners.
            trackPanel?.setTrackPanelActionListener(ZeusTransformUtils.preCheckCast(listener, TrackChangeListener::class.java, "jaldalix.plugin.videoeditor") as TrackChangeListener)
        }
    }

    /**
     * 应用视频片段时间裁剪
     */
    private fun applySegmentTrim(
        segmentVideo: SegmentVideo,
        startTime: Int,
        newWidth: Int,
        action: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(segmentVideo, startTime, newWidth, action),
                this,
                changeQuickRedirect,
                false,
                "12fd328dac99a0d21f4e2eca979ec008"
            ) != null
        ) {
            return
        }
        // startTime and newWidth are scaled by 1000 for the track panel, and the clip trim is
        // scaled back. For example, startTime 2000 and newWidth 3000 give timeline 2,000,000 and
        // endOffset 5,000,000, so trimIn is 2000 and trimOut is 5000.
        val timeline = startTime * 1000L
        val endOffset: Long = timeline + newWidth * 1000L
        val clip = VEClipTimelineParam().apply {
            trimIn = (timeline/1000).toInt()
            trimOut = (endOffset/1000).toInt()
        }
        val source = VEClipSourceParam().apply { clipFilePath = segmentVideo.path }
        // Replaces clip 0 with this segment's file and trim window. The step after it mirrors the
        // scaled range on the track panel with the resize direction, and then the segment is
        // focused and the play icon shown.
        editPresenter?.replaceClipAt(0, source, clip)
        trackPanel?.applyTrim(timeline, endOffset, action)
        editPresenter?.onFrameSegmentFocused(segmentVideo)
        playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
    }

    /**
     * 更新时间显示
     */
    private fun updateTimeDisplay(currentTime: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(currentTime), this, changeQuickRedirect, false, "e5f6a390e96df82724015add49a117bb") != null) {
            return
        }
        // Formats the current time and, when the presenter gives one, the end time. With no end
        // time the second format argument is null.
        val now = TimeUtils.formatDurationMillis(currentTime)
        var allTime: String? = null
        val endTime = editPresenter?.getEndTime()
        if (endTime != null) {
            allTime = TimeUtils.formatDurationMillis(
                    (ZeusTransformUtils.preCheckCast(
                            endTime,
                            Number::class.java,
                            "jaldalix.plugin.videoeditor"
                    ) as Number).toLong()
            )
        }
        // getString needs the fragment attached to a context, so a detached fragment skips the
        // update. The built text is set on timeText through MainThread.postToMainThread.
        if (isAdded) {
            val text = getString(
                    ZeusTransformUtils.mapRes(R.string.time_display, "string", "time_display"),
                    now,
                    allTime
            )
            MainThread.postToMainThread {
                timeText?.text = ZeusTransformUtils.preCheckCast(
                        text, CharSequence::class.java, "jaldalix.plugin.videoeditor"
                ) as CharSequence?
            }
        }
    }

    /**
     * 退出编辑
     */
    fun showExitConfirm() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "4d0099cebc42453de98cf4120e11a4b9") != null) {
            return
        }
        // reportExit runs before the edited check, so it happens whether the screen closes at once
        // or a dialog is shown and then cancelled.
        editPresenter?.reportExit()
        // Unedited work, or no presenter, finishes the host activity at once. Edited work asks
        // first through a dialog themed with MyDialogTheme.
        if (editPresenter != null && editPresenter!!.isEdited()) {
            val builder = AlertDialog.Builder(
                    ZeusTransformUtils.preCheckCast(
                            ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"),
                            Context::class.java, "jaldalix.plugin.videoeditor"
                    ) as Context?,
                    ZeusTransformUtils.mapRes(R.style.MyDialogTheme, "style", "MyDialogTheme")
            )
            // Inflated without a parent and made the dialog body by setView. The layout must
            // contain btn_cancel and btn_confirm, since both are cast to non-null Button.
            val dialogView: View = ZeusTransformUtils.inflate(
                    LayoutInflater.from(
                            ZeusTransformUtils.preCheckCast(
                                    ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"),
                                    Context::class.java, "jaldalix.plugin.videoeditor"
                            ) as Context?
                    ),
                    ZeusTransformUtils.mapRes(R.layout.video_edit_layout_confirm_exit, "layout", "video_edit_layout_confirm_exit"),
                    null as ViewGroup?, "jaldalix.plugin.videoeditor"
            )
            builder.setView(dialogView)
            val dialog = builder.create()

            val cancelButton = ZeusTransformUtils.preCheckCast(
                    dialogView.findViewById<View>(ZeusTransformUtils.mapRes(R.id.btn_cancel, "id", "btn_cancel")),
                    Button::class.java, "jaldalix.plugin.videoeditor"
            ) as Button
            // Cancel only dismisses the dialog and leaves the editor open.
            cancelButton.setOnClickListener(
                    ZeusTransformUtils.preCheckCast(
                            CancelDismissListener(dialog),
                            View.OnClickListener::class.java, "jaldalix.plugin.videoeditor"
                    ) as View.OnClickListener
            )
            val confirmButton = ZeusTransformUtils.preCheckCast(
                    dialogView.findViewById<View>(ZeusTransformUtils.mapRes(R.id.btn_confirm, "id", "btn_confirm")),
                    Button::class.java, "jaldalix.plugin.videoeditor"
            ) as Button
            confirmButton.setOnClickListener(
                    ZeusTransformUtils.preCheckCast(
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    if (PatchProxy.proxy(
                                            arrayOf<Any?>(v),
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            "a784543336ca68ac708afbec0a0fb9a3"
                                        ) != null
                                    ) {
                                        return
                                    }
                                    // Confirm finishes the activity that HostPartUtils resolves
                                    // for this fragment. If none is found, the click does nothing
                                    // and the dialog stays up.
                                    val activity =
                                        HostPartUtils.getFragmentActivity(this@VideoEditFragment, "jaldalix.plugin.videoeditor")
                                    if (null != activity) {
                                        activity.finish()
                                        return
                                    } else {
                                        return
                                    }
                                }
                            }, View.OnClickListener::class.java, "jaldalix.plugin.videoeditor"
                    ) as View.OnClickListener
            )
            dialog.show()
        } else {
            val activity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.videoeditor")
            activity?.finish()
        }
    }

    /**
     * 导出视频
     */
    private fun exportVideo() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "27444db5b38709f778ed38ca48e56f71") != null) {
            return
        }
        // The steps run as one posted block. Preview is paused, the toolbar, controller, shortcuts
        // and tabs are hidden, and the cursor returns to 0 before a cover frame is picked.
        MainThread.postToMainThread(0L) {
            resetPlayback()
            toolbar?.visibility = View.INVISIBLE
            controllerLayout?.visibility = View.INVISIBLE
            shortcutLayout?.visibility = View.INVISIBLE
            setControlsVisibility(View.INVISIBLE)
            trackPanel?.updatePlayPosition(
                    PlayPositionState(
                            0L, false,
                            false
                    )
            )
            var bitmap: Bitmap? = null
            var path: String? = null
            if (editPresenter != null) {
                // The presenter's first frame is preferred. If there is none, the frame at 0 of
                // the first video path is used.
                bitmap = editPresenter!!.getFirstFrame()
            }
            if (bitmap == null) {
                if (editPresenter != null && editPresenter!!.veEditor != null) {
                    // videoPaths, when present, must hold at least one entry, since get(0) is read
                    // directly.
                    path = editPresenter!!.veEditor!!.videoPaths?.get(0)
                }

                if (path != null && trackPanel != null) {
                    bitmap = trackPanel!!.getFrameAt(path, 0)
                }
            }
            // With no frame from either source the export page is not opened. reportEditSummary
            // still runs and the chrome stays hidden.
            if (bitmap != null) {
                exportFlow?.showExportPage(bitmap)
            }
            editPresenter?.reportEditSummary()
        }
    }

    /**
     * 暂停预览并重置播放按钮
     */
    private fun resetPlayback() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "f045a220e9e1367023a695bd75164e75") != null) {
            return
        }
        // Pauses the presenter's preview and shows the play icon. It is called before seeking,
        // before export and when a sub-editor opens, so the icon shows play whenever preview has
        // been paused here.
        editPresenter?.pausePreview()
        playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
    }

    /**
     * 切换预览 并 更新状态
     */
    fun togglePlayPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "8ac4bca38047f3c1a7e41366136035a3") != null) {
            return
        }
        // The icon is chosen from the state before togglePreview flips it. Previewing now means it
        // is about to pause, so the play icon shows; otherwise the pause icon shows. With no
        // presenter the pause icon is set and nothing toggles.
        if (editPresenter != null && true == editPresenter!!.isPreviewingNow()) {
            playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_play, "drawable", "ic_play"))
        } else {
            playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_pause, "drawable", "ic_pause"))
        }
        editPresenter?.togglePreview()
    }

    /**
     * 进入全屏预览
     */
    private fun enterFullscreen() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "3cc5d50747e502a903cecbd96405e744") != null) {
            return
        }
        // Hides the editing chrome, then hands the video name and the current previewing flag to
        // playbackController. Both values are null when setup supplied no presenter.
        hideEditChrome()
        var videoName: String? = null
        if (editPresenter != null) {
            videoName = editPresenter!!.getVideoName()
        }
        var previewing: Boolean? = null
        if (editPresenter != null) {
            previewing = editPresenter!!.isPreviewingNow()
        }
        playbackController?.onPlayerReady(videoName, previewing)
        editPresenter?.reportPreviewEnd()
    }

    /**
     * 设置预览时间
     */
    fun setPreviewTime(time: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(time), this, changeQuickRedirect, false, "eaf4a53cf278122b128c192b8612741f") != null) {
            return
        }
        // time is in milliseconds and the cursor takes microseconds, so 1500 ms becomes 1,500,000.
        // updateTimeDisplay keeps the millisecond value.
        trackPanel?.updatePlayPosition(
                PlayPositionState(
                        TimeUnit.MILLISECONDS.toMicros(
                                time
                        ), false, false
                )
        )
        updateTimeDisplay(time)
    }

    /**
     * 插入片段信息
     */
    fun insertSegment(segmentVideo: SegmentVideo) {
        if (PatchProxy.proxy(arrayOf<Any?>(segmentVideo), this, changeQuickRedirect, false, "8a49f8d057ddac6d0dd5a5bcd0efdeb8") != null) {
            return
        }
        trackPanel?.insertSegment(segmentVideo)
    }

    /**
     * 获取首帧画面
     */
    val firstFrame: Bitmap?
        get() {
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "f422c294f668fa33a8f83827815849e9")
            if (result != null) {
                return result.result as Bitmap?
            }
            // Reads frame 0 of the editor's first video path through the track panel. Without a
            // presenter, editor, path or track panel the result is null.
            var bitmap: Bitmap? = null
            if (editPresenter != null && editPresenter!!.veEditor != null) {
                val path = editPresenter!!.veEditor!!.videoPaths?.get(0)
                if (path != null) {
                    bitmap = trackPanel?.getFrameAt(path, 0)
                }
            }
            // Besides returning the frame, reading this property sets the pause icon and, for an
            // album source, refreshes the track.
            playButton?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.ic_pause, "drawable", "ic_pause"))
            if (editPresenter != null && true == editPresenter!!.isSourceAlbum()) {
                trackPanel?.refreshTrack()
            }
            return bitmap
        }

    /**
     * 隐藏编辑动作
     */
    private fun hideEditChrome() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "5067bec6471b2e39ec67aa26dfaabeeb") != null) {
            return
        }
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout. showEditChrome
        // sets the same views back to VISIBLE.
        toolbar?.visibility = View.INVISIBLE
        controllerLayout?.visibility = View.INVISIBLE
        shortcutLayout?.visibility = View.INVISIBLE
        setControlsVisibility(View.INVISIBLE)
    }

    /**
     * 显示编辑界面动作
     */
    fun showEditChrome() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "adae9eedde76ce360fcec8374c15d72d") != null) {
            return
        }
        toolbar?.visibility = View.VISIBLE
        controllerLayout?.visibility = View.VISIBLE
        // The tabs go through setControlsVisibility, so a tab hidden by presenter state stays GONE
        // here.
        setControlsVisibility(View.VISIBLE)
        shortcutLayout?.visibility = View.VISIBLE
    }

    /**
     * 打开视频编辑界面
     */
    private fun showVideoEditPage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "5d65b013898145142bc0c4db69afdf43") != null) {
            return
        }
        // Both edit pages start from resetEditPages. The video page is then opened by the
        // presenter and the audio page by the music controller.
        resetEditPages()
        editPresenter?.openEditVideo()
    }

    /**
     * 进入音频编辑界面
     */
    private fun showAudioEditPage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "e91bad525017e56f87051b4dd5052e12") != null) {
            return
        }
        resetEditPages()
        musicController?.openAddMusic()
    }

    /**
     * 重置编辑界面信息
     */
    private fun resetEditPages() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "a097748db38dc50ae551e16594c89e08") != null) {
            return
        }
        // Prepares for a sub-editor: preview is paused, chrome hidden, the duration label shown,
        // the cursor set to 0 and playback stopped. The label then starts from the presenter's
        // start time and is left unchanged when there is none.
        resetPlayback()
        hideEditChrome()
        previewDurationText?.visibility = View.VISIBLE
        trackPanel?.updatePlayPosition(PlayPositionState(0L, false, false))
        playbackController?.stopPlayback()
        val startTime = editPresenter?.getStartTime()
        if (startTime != null) {
            updatePreviewDuration(
                    (ZeusTransformUtils.preCheckCast(
                            startTime,
                            Number::class.java,
                            "jaldalix.plugin.videoeditor"
                    ) as Number).toLong()
            )
        }
    }

    /**
     * 更新预览时长显示
     */
    fun updatePreviewDuration(previewTime: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(previewTime), this, changeQuickRedirect, false, "801a735927d584f796658fea047a1b15") != null) {
            return
        }
        val endTime = editPresenter?.getEndTime()
        // The shown position is capped at the end time. For example, previewTime 12000 with end
        // time 10000 formats 10000 for both parts. With no end time both parts are null.
        val now: String? = if (endTime != null) {
            TimeUtils.formatDurationMillis(
                    Math.min(
                            previewTime,
                            (ZeusTransformUtils.preCheckCast(endTime, Number::class.java, "jaldalix.plugin.videoeditor") as Number).toLong()
                    )
            )
        } else {
            null
        }
        val allTime: String? = if (endTime != null) {
            TimeUtils.formatDurationMillis(
                    (ZeusTransformUtils.preCheckCast(endTime, Number::class.java, "jaldalix.plugin.videoeditor") as Number).toLong()
            )
        } else {
            null
        }
        // Same attachment guard as updateTimeDisplay, but the posted text goes to
        // previewDurationText.
        if (isAdded) {
            val text = getString(
                    ZeusTransformUtils.mapRes(R.string.time_display, "string", "time_display"),
                    now,
                    allTime
            )
            MainThread.postToMainThread {
                previewDurationText?.text = ZeusTransformUtils.preCheckCast(
                        text, CharSequence::class.java, "jaldalix.plugin.videoeditor"
                ) as CharSequence?
            }
        }
    }

    /**
     * 复位预览状态
     */
    fun resetPreview() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "710b98c365c0610fce117702b34ac076") != null) {
            return
        }
        // Returns to the main editing state: chrome shown, duration label gone, and cursor and
        // time at 0.
        showEditChrome()
        previewDurationText?.visibility = View.GONE
        trackPanel?.updatePlayPosition(
                PlayPositionState(
                        0L,
                        false, false
                )
        )
        updateTimeDisplay(0L)
        // togglePlayPause flips whatever state preview is in, so whether it runs afterwards
        // depends on the state before this call. resumePlayback follows on the playback
        // controller.
        togglePlayPause()
        playbackController?.resumePlayback()
    }

    /**
     * 预览状态回调更新
     */
    fun onPlaybackStateChanged(isComplete: Boolean, previewTime: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isComplete) 1 else 0).toByte(), previewTime),
                this,
                changeQuickRedirect,
                false,
                "7aa9e411f0c8e3c2a1979259795d3f5d"
            ) != null
        ) {
            return
        }
        // The chrome returns and togglePlayPause flips preview. The time text moves to previewTime
        // only when playback did not complete.
        showEditChrome()
        togglePlayPause()
        if (!isComplete) {
            updateTimeDisplay(previewTime)
        }
    }

    /**
     * 设置轨道片段
     */
    fun setSegments(segmentVideos: List<SegmentVideo>, preferredMusicDuration: Long?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(segmentVideos, preferredMusicDuration),
                this,
                changeQuickRedirect,
                false,
                "f3ce7557f068ee30a474578f2b1391ba"
            ) != null
        ) {
            return
        }
        // The list passes through wrapperContextForParams and is cast back. The track panel then
        // binds it with the preferred music duration, which may be null.
        val segments = ZeusTransformUtils.wrapperContextForParams(
                segmentVideos, List::class.java, "jaldalix.plugin.videoeditor"
        ) as List<SegmentVideo>
        trackPanel?.bindSegments(
                segments,
                preferredMusicDuration
        )
    }

    /**
     * 设置音频编辑页名称
     */
    fun setAudioLabel(name: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(name), this, changeQuickRedirect, false, "45bf73f28b55c6123a63db3bbf77c941") != null) {
            return
        }
        // The label is reset to the default edit_audio_btn text first, so a null name restores it.
        // A non-null name replaces the text and marks the tab selected; this method never clears
        // isSelected.
        audioEditTab?.text = ZeusTransformUtils.preCheckCast(
                ZeusTransformUtils.getResources(this, "jaldalix.plugin.videoeditor")
                        .getString(ZeusTransformUtils.mapRes(R.string.edit_audio_btn, "string", "edit_audio_btn")),
                CharSequence::class.java, "jaldalix.plugin.videoeditor"
        ) as CharSequence?
        if (name != null) {
            audioEditTab?.text = ZeusTransformUtils.preCheckCast(name, CharSequence::class.java, "jaldalix.plugin.videoeditor") as CharSequence?
            audioEditTab?.isSelected = true
        }
        // Afterwards preview restarts from 0, auto-play is turned on and the presenter is told the
        // order changed, whether or not a name was given.
        resetPreview()
        setAutoPlay(true)
        editPresenter?.markOrderChanged()
    }

    /**
     * 点击确认带上动作回调
     */
    fun confirmAndRun(runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(runnable), this, changeQuickRedirect, false, "74d299664a2b6211622fa2c13537c614") != null) {
            return
        }
        // Same dialog pattern as showExitConfirm but with video_cancel_confirm_exit. The action is
        // wrapped once here and wrapped again inside RunAndDismissListener.
        val action = ZeusTransformUtils.wrapperContextForParams(runnable, Runnable::class.java, "jaldalix.plugin.videoeditor") as Runnable
        val builder = AlertDialog.Builder(
                ZeusTransformUtils.preCheckCast(
                        ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"),
                        Context::class.java, "jaldalix.plugin.videoeditor"
                ) as Context?,
                ZeusTransformUtils.mapRes(R.style.MyDialogTheme, "style", "MyDialogTheme")
        )
        val dialogView: View = ZeusTransformUtils.inflate(
                LayoutInflater.from(
                        ZeusTransformUtils.preCheckCast(
                                ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"),
                                Context::class.java, "jaldalix.plugin.videoeditor"
                        ) as Context?
                ),
                ZeusTransformUtils.mapRes(R.layout.video_cancel_confirm_exit, "layout", "video_cancel_confirm_exit"),
                null as ViewGroup?, "jaldalix.plugin.videoeditor"
        )
        builder.setView(dialogView)
        val dialog = builder.create()

        val cancelButton =
            ZeusTransformUtils.preCheckCast(
                    dialogView.findViewById<View>(ZeusTransformUtils.mapRes(R.id.btn_cancel, "id", "btn_cancel")),
                    Button::class.java, "jaldalix.plugin.videoeditor"
            ) as Button
        cancelButton.setOnClickListener(
                ZeusTransformUtils.preCheckCast(
                        ExitDismissListener(dialog),
                        View.OnClickListener::class.java, "jaldalix.plugin.videoeditor"
                ) as View.OnClickListener
        )
        val confirmButton = ZeusTransformUtils.preCheckCast(
                dialogView.findViewById<View>(ZeusTransformUtils.mapRes(R.id.btn_confirm, "id", "btn_confirm")),
                Button::class.java, "jaldalix.plugin.videoeditor"
        ) as Button
        // Cancel only dismisses, while confirm runs the action and then dismisses, so within this
        // dialog the action runs only on confirm.
        confirmButton.setOnClickListener(
                ZeusTransformUtils.preCheckCast(
                        RunAndDismissListener(action, dialog),
                        View.OnClickListener::class.java, "jaldalix.plugin.videoeditor"
                ) as View.OnClickListener
        )
        dialog.show()
    }

    /**
     * 编辑已更新
     */
    fun setEditedNotify() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "8d286e62970587c989aa4c24993c74e1") != null) {
            return
        }
        // Forwards the edit notice to the music controller as a trimAudioTrack call; nothing
        // happens before setup.
        musicController?.trimAudioTrack()
    }

    /**
     * 取消音乐编辑
     */
    fun cancelEdit() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "f0b1e1fe4a1c3c6461f6143118dc99e8") != null) {
            return
        }
        // Reports the fixed pair "cancel" and "fail". reportResult forwards any other pair
        // unchanged.
        musicController?.reportEditResult("cancel", "fail")
    }

    /**
     * 上报编辑结果
     */
    fun reportResult(reason: String, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(reason, result), this, changeQuickRedirect, false, "714020ecb1144adbd98fe8a614dcd73e") != null) {
            return
        }
        musicController?.reportEditResult(reason, result)
    }

    /**
     * 是否需要自动播放
     */
    fun setAutoPlay(autoPlay: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (autoPlay) 1 else 0).toByte()), this, changeQuickRedirect, false, "dc4688787e33cef5f008de0437a6435f") != null) {
            return
        }
        // Only forwards to the presenter, so this does nothing until setup supplies one.
        editPresenter?.setAutoPlay(autoPlay)
    }

    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "fbc5c63e247780ff9e222363e6518e92") != null) {
            return
        }
        // Does nothing before the first lookup, while the map is still null.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Looks up views by id under the fragment's root, keeping each result in viewCache for the
     * next call.
     */
    fun findCachedView(id: Int): View? {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, "c069ca85b8986c73a8dda24e7ca17200")
        if (result != null) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that was not found is searched again on each
        // call.
        var cachedView = ZeusTransformUtils.preCheckCast(viewCache!![id], View::class.java, "jaldalix.plugin.videoeditor") as View?
        if (cachedView == null) {
            val root = view
            // With no fragment view, as before onCreateView returns or after the view is
            // destroyed, null is returned and nothing is cached.
            if (root == null) {
                return null
            }
            cachedView = root.findViewById<View?>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "4c136d91111b0102795eb65b6bae54af") != null) {
            return
        }
        super.onDestroyView()
        // Clearing after the view is destroyed stops findCachedView from handing back views of the
        // old hierarchy once a new view is created.
        clearViewCache()
    }
}
