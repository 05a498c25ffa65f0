/*
 * Runs the video editing screen: onCreate sets up the app context and the VESDK, reads the intent
 * extras, and adds nine fragments, of which only the first page and the preview stay visible. The
 * controllers are built once in onResume, because they need the preview fragment's texture. A
 * single VideoEditor is shared by all four controllers, and each controller is handed to its
 * fragments as their callback or listener. After that, the activity passes editor callbacks,
 * lifecycle events, back presses, configuration changes and activity results on to these
 * controllers.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.ss.android.vesdk.VESDK
import android.support.v4.app.FragmentManager
import jaldalix.optional.videoeditor.AddMusicFragment
import jaldalix.optional.videoeditor.AppContextHolder
import jaldalix.optional.videoeditor.BaseToolbarActivity
import jaldalix.optional.videoeditor.EditFlowController
import jaldalix.optional.videoeditor.VideoEditorAppLog
import jaldalix.optional.videoeditor.VideoEditPanelFragment
import jaldalix.optional.videoeditor.ScreenRecordFlow
import jaldalix.optional.videoeditor.ExportVideoFragment
import jaldalix.optional.videoeditor.VideoEditFragment
import jaldalix.optional.videoeditor.MediaInfoRegistry
import jaldalix.optional.videoeditor.MusicEditFragment
import jaldalix.optional.videoeditor.MusicManager
import jaldalix.optional.videoeditor.MusicPanelController
import jaldalix.optional.videoeditor.MusicVolumeFragment
import jaldalix.optional.videoeditor.PermissionUtils
import jaldalix.optional.videoeditor.PlaybackSeekController
import jaldalix.optional.videoeditor.PreviewFragment
import jaldalix.optional.videoeditor.SegmentEditFragment
import jaldalix.optional.videoeditor.SegmentSwitchFragment
import jaldalix.optional.videoeditor.VideoEditor
import jaldalix.optional.videoeditor.VideoEditInfo
import jaldalix.optional.videoeditor.VideoEditListener
import jaldalix.optional.videoeditor.VideoEditConfig
import jaldalix.optional.videoeditor.SegmentVideo
import jaldalix.plugin.videoeditor.R
import java.io.File

class GameEditActivity : BaseToolbarActivity(), VideoEditListener {
    /**
     * Copied from VideoEditConfig in readIntentExtras and passed to EditFlowController through
     * setEditInfo.
     */
    private var editMode: Int = 0
    private lateinit var fragmentManager: FragmentManager
    private lateinit var firstPageFragment: VideoEditFragment
    private lateinit var surfacePreviewFragment: PreviewFragment
    private lateinit var addMusicFragment: AddMusicFragment
    private lateinit var editMusicFragment: MusicEditFragment
    private lateinit var musicVolumeFragment: MusicVolumeFragment
    private lateinit var exportVideoFragment: ExportVideoFragment
    private lateinit var editVideoFragment: VideoEditPanelFragment
    private lateinit var editSegmentFragment: SegmentEditFragment
    private lateinit var switchSegmentFragment: SegmentSwitchFragment
    /**
     * Stays null until the first onResume. onResume uses its null state to decide whether to build
     * the controllers, so they are built only once.
     */
    private var veEditorManager: VideoEditor? = null
    private var editPresenter: EditFlowController? = null
    private var musicPresenter: MusicPanelController? = null
    private var exportPresenter: ScreenRecordFlow? = null
    private var playbackPresenter: PlaybackSeekController? = null
    /**
     * Copied from VideoEditConfig and passed on unchanged to EditFlowController.
     */
    private var supportMusicFunction = 0
    private var enterFrom: String = ""
    private var videoName: String = ""
    private var savePath: String = ""
    private var videoPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the holder already has the application when the base
        // class sets itself up.
        AppContextHolder.init(application)
        super.onCreate(savedInstanceState)
        // The SDK is set up before the extras are read and before any fragment or VideoEditor
        // exists.
        initVesdk(application)
        readIntentExtras()
        initFragments()
        VideoEditorAppLog.reportEditVideoPageShow(enterFrom, videoName)
    }

    override fun onPause() {
        super.onPause()
        exportPresenter?.onPause()
        editPresenter?.onPause()
    }

    private fun readIntentExtras() {
        // Three extras must be present as strings. A missing key gives null, and the non-null cast
        // then throws during onCreate.
        videoPath = intent?.extras?.get("edit_video_path") as String
        enterFrom = intent?.extras?.get("edit_video_enter_from") as String
        savePath = intent?.extras?.get("edit_save_path") as String
        // The display name is resolved from the video file, and this name is used for logging and
        // for the export fragment.
        videoName = MediaInfoRegistry.instance.resolveVideoName(File(videoPath), this).toString()
        editMode = VideoEditConfig.getInstance().editMode
        supportMusicFunction = VideoEditConfig.getInstance().supportMusicFunction
        // Music files go into an editor_music subfolder of the app's external DCIM files
        // directory.
        val externalSavePath = getExternalFilesDir(Environment.DIRECTORY_DCIM)?.toString() + "/editor_music"
        MusicManager.updateSavePath(externalSavePath)

        ALogger.d(
            "GameEdit",
            "videoPath $videoPath enterFrom $enterFrom videoName $videoName supportMusicFunction $supportMusicFunction"
        )
    }

    private fun initFragments() {
        fragmentManager = supportFragmentManager
        firstPageFragment = VideoEditFragment()
        surfacePreviewFragment = PreviewFragment()
        addMusicFragment = AddMusicFragment()
        editMusicFragment = MusicEditFragment()
        musicVolumeFragment = MusicVolumeFragment()
        exportVideoFragment = ExportVideoFragment()
        // The name is given to the export fragment before it joins the transaction below.
        exportVideoFragment.setVideoName(videoName)
        editVideoFragment = VideoEditPanelFragment()
        editSegmentFragment = SegmentEditFragment()
        switchSegmentFragment = SegmentSwitchFragment()

        // All fragments are added in one transaction, each with a tag. Only first_page and the
        // preview are left showing, and the other seven start hidden.
        fragmentManager.beginTransaction().apply {
            add(R.id.first_page, firstPageFragment, "first_page")
            add(R.id.game_preview, surfacePreviewFragment, "preview_fragment")
            add(R.id.add_music_fragment, addMusicFragment, "add_music_fragment")
            add(R.id.edit_music_fragment, editMusicFragment, "edit_music_fragment")
            add(R.id.music_volume_fragment, musicVolumeFragment, "music_volume_fragment")
            add(R.id.export_video_fragment, exportVideoFragment, "export_video_fragment")
            add(R.id.edit_video_fragment, editVideoFragment, "edit_video_fragment")
            add(R.id.edit_segment_fragment, editSegmentFragment, "edit_segment_fragment")
            add(R.id.switch_segment_fragment, switchSegmentFragment, "switch_segment_fragment")

            hide(addMusicFragment)
            hide(editMusicFragment)
            hide(musicVolumeFragment)
            hide(exportVideoFragment)
            hide(editVideoFragment)
            hide(editSegmentFragment)
            hide(switchSegmentFragment)
            commit()
        }
    }

    /**
     * This needs the preview texture from surfacePreviewFragment, so it runs from onResume rather
     * than straight after the commit in onCreate.
     */
    private fun initPresenters() {
        val videoRenderView = surfacePreviewFragment.getPreviewTexture()
        // The activity registers itself as a callback, so playback position and clip changes from
        // the editor arrive in the override methods below.
        veEditorManager = VideoEditor(videoRenderView, videoPath).apply {
            addCallback(this@GameEditActivity)
            exportVideoFragment.setVeEditorManager(this)
        }
        // veEditorManager was assigned just above, so the non-null assertions that pass it to each
        // controller do not throw here.
        editPresenter = EditFlowController(
            fragmentManager,
            veEditorManager!!,
            firstPageFragment,
            editVideoFragment,
            editSegmentFragment,
            switchSegmentFragment
        ).apply {
            setEditInfo(enterFrom, videoName, editMode, supportMusicFunction)
        }
        musicPresenter = MusicPanelController(
            fragmentManager,
            veEditorManager!!,
            firstPageFragment,
            addMusicFragment,
            editMusicFragment,
            musicVolumeFragment
        ).apply {
            init(enterFrom, videoName)
        }
        exportPresenter = ScreenRecordFlow(
            fragmentManager,
            veEditorManager!!,
            exportVideoFragment,
            firstPageFragment
        ).apply {
            setExportParams(savePath, enterFrom, videoName)
        }
        // The playback controller reports to the edit controller. For this reason editPresenter
        // has to exist before this line.
        playbackPresenter = PlaybackSeekController(veEditorManager!!, surfacePreviewFragment).apply {
            setPlaybackCallback(editPresenter!!)
        }
        // All controllers exist by this point, and only then are they handed to the fragments that
        // call into them.
        surfacePreviewFragment.setController(playbackPresenter!!)
        surfacePreviewFragment.resetPreviewSize()
        // The first page gets all four controllers, while each panel fragment gets only the
        // controller for its own area.
        firstPageFragment.setup(editPresenter!!, musicPresenter!!, exportPresenter!!, playbackPresenter!!)
        editVideoFragment.setCallback(editPresenter!!)
        editVideoFragment.setEditorController(editPresenter!!)
        editSegmentFragment.setEditorCallback(editPresenter!!)
        editSegmentFragment.setEditorControllerRef(editPresenter!!)
        switchSegmentFragment.setTimelineModel(editPresenter!!)
        switchSegmentFragment.setEditorController(editPresenter!!)
        addMusicFragment.setCallback(musicPresenter!!)
        editMusicFragment.setListener(musicPresenter!!)
        musicVolumeFragment.setListener(musicPresenter!!)
        exportVideoFragment.setExportListener(exportPresenter!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_edit
    }

    /**
     * The new position is passed on to music, preview and edit state so that all three seek to
     * the same point.
     */
    override fun onPlaybackPositionChanged(positionMs: Long, durationMs: Long) {
        musicPresenter?.seekMusic(positionMs)
        playbackPresenter?.onPosition(positionMs)
        editPresenter?.onPlaybackTick(positionMs)
    }

    override fun onClipChanged(segmentVideo: SegmentVideo?) {
        // A null clip is ignored. A non-null clip tells the edit controller that the first frame
        // is ready.
        segmentVideo?.let { editPresenter?.onFirstFrameReady(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The editor is released after super.onDestroy. If onResume never ran, veEditorManager is
        // still null and nothing is released.
        veEditorManager?.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A long toast appears whenever PermissionUtils reports that the permissions just
        // requested are not held.
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            Toast.makeText(this, resources.getString(R.string.permission_toast), Toast.LENGTH_LONG).show()
        }
    }

    private fun initVesdk(application: Application) {
        VESDK.setAssetManagerEnable(true)
        // The SDK is given the application and the external storage root directory.
        VESDK.init(
            application,
            Environment.getExternalStorageDirectory().getAbsolutePath()
        )
        VESDK.setLogLevel(15.toByte())
        VESDK.setEffectLogLevel(3)
        VESDK.registerLogger(null, true)
        VESDK.setEnableStickerAmazing(true)
    }

    /**
     * The back press is handled in order. An export capture is finished first, then playback is
     * stopped, and only then is the exit confirmation shown. Whichever step returns true consumes
     * the press.
     */
    override fun onBackPressed() {
        if (exportPresenter?.tryFinishCapture() == true) return
        if (playbackPresenter?.stopAndNotify() == true) return
        firstPageFragment.showExitConfirm()
    }

    override fun onResume() {
        super.onResume()
        // This is true only on the first resume. Later resumes reuse the existing controllers.
        if (veEditorManager == null) {
            initPresenters()
        }
        // Unlike the build step above, this forwarding happens on every resume.
        editPresenter?.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing happens before the controllers exist. After that, the playback controller
        // receives the new configuration together with whether the edit controller is previewing
        // at that moment.
        editPresenter?.let {
            val previewing = it.isPreviewingNow()
            playbackPresenter?.onConfigChanged(newConfig, previewing)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result goes only to the music controller, whatever the request code.
        musicPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Filter changes reported by the editor cause no action in this activity.
     */
    override fun onFilterChanged(videoEditInfo: VideoEditInfo?) {
    }
}
