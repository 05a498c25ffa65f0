/*
 * Coordinates a video editor's music panel: it switches which of its three panel fragments (add,
 * trim edit, volume) is visible and applies each user action to the editor's audio through
 * VEEditor. Choosing music adds one audio track, and its index is kept in audioTrackIndex. Later
 * trims and deletions go through that index, and -1 means there is no track. Saving the add panel
 * copies the current music and segments into lastMusic and backupSegments. Closing the panel
 * either rebuilds a track from that backup or removes the track. The volume and trim pages keep
 * values captured on entry so that cancel can restore them, and their saves send analytics events
 * when music is selected.
 */
package jaldalix.optional.videoeditor

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity.SearchMusicActivity
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VEUtils
import com.ss.android.vesdk.clipparam.VEClipSourceParam
import com.ss.android.vesdk.clipparam.VEClipTimelineParam
import com.volcengine.zeus.transform.HostPartUtils
import com.volcengine.zeus.transform.ZeusTransformUtils
import android.support.v4.app.FragmentManager

/**
 * The three fragments call back into this class through the listener interfaces it implements.
 * init sets the enterFrom and videoName sent with the page and export reports; until it is called,
 * both are empty strings.
 */
class MusicPanelController(private val fragmentManager: FragmentManager,
           private val veEditorManager: VideoEditor,
           private val firstPageFragment: VideoEditFragment,
           private val addMusicFragment: AddMusicFragment,
           private val editMusicFragment: MusicEditFragment,
           private val musicVolumeFragment: MusicVolumeFragment
) : MusicEditFragment.EditListener, AddMusicFragment.MusicPanelCallback,MusicVolumeFragment.VolumeListener {

    /**
     * currentMusic is the music chosen in the current session. lastMusic is the one confirmed by
     * onSaveClicked, and closeMusicPanel uses it to restore the track.
     */
    private var currentMusic: MusicInfo? = null
    private var lastMusic: MusicInfo? = null

    // 是否处于音乐编辑页面
    private var isMusicPageActive: Boolean = false

    // 是否确认过编辑
    private var isConfirming: Boolean = false

    // 是否在编辑页调整过起始
    private var isTrimEdited: Boolean = false

    /**
     * The trim range: openAddMusic resets it to 0 and the video duration, the edit page callbacks
     * overwrite it, and trimAudioTrack uses trimEnd - trimStart as the track length.
     */
    private var trimStart: Long = 0
    private var trimEnd: Long = 0

    /**
     * addMusicTrack fills musicSegments with exactly one entry. backupSegments is a separate copy
     * made on save, so later changes to musicSegments do not alter it.
     */
    private var musicSegments: MutableList<MusicClipInfo> = mutableListOf()
    private var backupSegments: MutableList<MusicClipInfo> = mutableListOf()

    // 音量页面保存用变量
    private var savedOriginalVolume: Float = 1f
    private var savedMusicVolume: Float = 1f

    // 音量页面当前调整的音量
    private var originalVolume: Float = 1f
    private var musicVolume: Float = 1f

    /**
     * Every deletion of the track resets this to -1, and each add stores the index the editor
     * returns.
     */
    private var audioTrackIndex: Int = -1

    private var enterFrom: String = ""
    private var videoName: String = ""

    companion object {
        /**
         * Forwards to the private closeMusicPanel; onCancelClicked runs it inside the confirmation
         * callback.
         */
        private fun closeMusicPanelSafely(controller: MusicPanelController) {
            // 关闭配乐面板
            controller.closeMusicPanel()
        }
    }

    fun init(enterFrom: String, videoName: String) {
        this.enterFrom = enterFrom
        this.videoName = videoName
    }

    // 添加音乐面板
    override fun onMusicApplied(path: String, musicInfo: MusicInfo) {
        // A new track starts untrimmed, so the trim flag is cleared before the old track is
        // replaced and the frame is refreshed at position 0.
        isTrimEdited = false
        currentMusic = musicInfo
        addMusicTrack(path)
        // 刷新画面
        veEditorManager.seek(0, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
        // 设置播放位置
        val editor = veEditorManager.veEditor
        if (editor != null) {
            firstPageFragment.setPreviewTime(editor.curPosition.toLong())
        }
        // Playback resumes 300 ms later on the main thread rather than straight after the seek.
        MainThread.postToMainThread(300L) {
            veEditorManager.startPlayback()
        }
    }

    /**
     * Drops the current music and deletes its track. lastMusic is left as it is, so closing the
     * panel can still restore it.
     */
    override fun onSelectionCleared() {
        isTrimEdited = false
        currentMusic = null
        if (audioTrackIndex != -1) {
            veEditorManager.veEditor?.deleteAudioTrack(audioTrackIndex)
            audioTrackIndex = -1
        }
        // 刷新画面
        veEditorManager.seekToStart()
        veEditorManager.startPlayback()
    }

    /**
     * isConfirming is set by onEditSave and onSave and cleared by openAddMusic. If music is
     * selected or an edit was saved during this opening, the first page asks for confirmation
     * before closing. Otherwise the panel closes at once, which restores lastMusic.
     */
    override fun onCancelClicked(isSelected: Boolean) {
        if (isSelected || isConfirming) {
            firstPageFragment.confirmAndRun {
                // 关闭配乐面板
                closeMusicPanelSafely(this)
            }
        } else {
            // 关闭配乐面板
            closeMusicPanel()
        }
    }

    override fun onSaveClicked() {
        isMusicPageActive = false
        lastMusic = currentMusic
        // toMutableList makes a new list, so the backup stays unchanged when addMusicTrack later
        // clears musicSegments.
        backupSegments = musicSegments.toMutableList()
        val transaction = fragmentManager.beginTransaction()
        transaction.hide(addMusicFragment)
        transaction.commit()
        // Passes null as the label when no music is selected.
        firstPageFragment.setAudioLabel(currentMusic?.name)
    }

    /**
     * Limits the trim range to the video duration and passes isTrimEdited along with the music
     * before showing the edit page in place of the add page.
     */
    override fun onEditMusic(musicInfo: MusicInfo) {
        val transaction = fragmentManager.beginTransaction()
        val musicDuration = veEditorManager.getDuration()
        if (musicDuration != null) {
            editMusicFragment.setMaxDuration(musicDuration)
        }
        editMusicFragment.bindMusicInfo(musicInfo, isTrimEdited)
        transaction.show(editMusicFragment)
        transaction.hide(addMusicFragment)
        transaction.commit()
        // 刷新画面
        veEditorManager.seekToStart()
        veEditorManager.startPlayback()
    }

    override fun onVolumeClicked() {
        // 记录旧音量
        val originalTrackVolume = veEditorManager.veEditor?.getVolume(0, 0, 0)
        val musicTrackVolume = veEditorManager.veEditor?.getVolume(0, 1, 0)
        if (originalTrackVolume != null && musicTrackVolume != null) {
            musicVolumeFragment.setVideoVolume(originalTrackVolume)
            musicVolumeFragment.setAudioVolume(musicTrackVolume)
            savedOriginalVolume = originalTrackVolume
            savedMusicVolume = musicTrackVolume
        }

        val transaction = fragmentManager.beginTransaction()
        transaction.show(musicVolumeFragment)
        transaction.hide(addMusicFragment)
        transaction.commit()
    }

    override fun onSearchMusic() {
        // 暂停播放
        veEditorManager.pausePlayback()
        // 打开搜索音乐页面
        val intent = Intent(HostPartUtils.getFragmentActivity(
            firstPageFragment, "jaldalix.plugin.videoeditor"),
            SearchMusicActivity::class.java)
        val activity = HostPartUtils.getFragmentActivity(
            firstPageFragment,"jaldalix.plugin.videoeditor")
        if (activity != null) {
            ZeusTransformUtils.startActivityForResult(
                activity,intent,
                1,
                "jaldalix.plugin.videoeditor"
            )
        }
    }

    // 编辑页面取消
    override fun onEditCancel() {
        // 返回到第一个页面
        val transaction = fragmentManager.beginTransaction()
        // Returns to the add panel, copies the edit page's current offsets into trimStart and
        // trimEnd, and applies them to clip 0.
        transaction.show(addMusicFragment)
        transaction.hide(editMusicFragment)
        transaction.commit()
        // 记录起始结束
        trimStart = editMusicFragment.startOffset
        trimEnd = editMusicFragment.endOffset
        // 执行剪切
        val indexs = intArrayOf(0)
        // The offsets are Long but the timeline fields are Int. For example, trimStart 2000 and
        // trimEnd 17000 update clip 0 to trimIn 2000 and trimOut 17000.
        val clips = arrayOfNulls<VEClipTimelineParam>(1)
        val clipTimelineParam = VEClipTimelineParam()
        clipTimelineParam.trimIn = trimStart.toInt()
        clipTimelineParam.trimOut = trimEnd.toInt()
        clips[0] = clipTimelineParam
        veEditorManager.veEditor?.updateClipsTimelineParam(1, indexs, clips)
        // 刷新画面
        veEditorManager.seekToStart()
        veEditorManager.startPlayback()
    }

    // 编辑页面保存
    override fun onEditSave() {
        // isConfirming makes onCancelClicked ask before closing, and isTrimEdited makes
        // reportEditResult send the edit page offsets. No timeline update is made here, so the
        // clip keeps the range last applied by onSeek.
        isConfirming = true
        isTrimEdited = true

        // 返回到第一个页面
        val transaction = fragmentManager.beginTransaction()
        transaction.show(addMusicFragment)
        transaction.hide(editMusicFragment)
        transaction.commit()
        // 记录起始
        trimStart = editMusicFragment.startOffset
        trimEnd = editMusicFragment.endOffset
        // 刷新画面
        veEditorManager.seekToStart()
        veEditorManager.startPlayback()

        // 埋点
        val music = currentMusic
        if (music != null) {
            VideoEditorAppLog
                .reportMusicEdit(music.id.toString(), music.lyricUrl, "cut")
        }
    }

    override fun onSeek(trimIn: Long, trimOut: Long) {
        // Each call builds one-element arrays that target clip index 0 with the given range, then
        // restarts playback from the start so the preview reflects the new trim.
        val indexs = intArrayOf(0)
        val clips = arrayOfNulls<VEClipTimelineParam>(1)
        val clipTimelineParam = VEClipTimelineParam()
        clipTimelineParam.trimIn = trimIn.toInt()
        clipTimelineParam.trimOut = trimOut.toInt()
        clips[0] = clipTimelineParam
        veEditorManager.veEditor?.updateClipsTimelineParam(1, indexs, clips)
        // 刷新画面
        veEditorManager.seekToStart()
        veEditorManager.startPlayback()
    }

    // 音量页面取消
    override fun onCancel() {
        val transaction = fragmentManager.beginTransaction()
        transaction.show(addMusicFragment)
        transaction.hide(musicVolumeFragment)
        transaction.commit()

        // 恢复到进入页面的音量
        veEditorManager.veEditor?.setVolume(0, 0, savedOriginalVolume)
        veEditorManager.veEditor?.setVolume(0, 1, savedMusicVolume)
    }

    // 音量页面保存
    override fun onSave() {
        // Marks a confirmed edit so that cancelling the panel asks for confirmation first.
        isConfirming = true

        val transaction = fragmentManager.beginTransaction()
        transaction.show(addMusicFragment)
        transaction.hide(musicVolumeFragment)
        transaction.commit()

        // 埋点 原声音量、音乐音量发生变化需要上报
        val music = currentMusic
        if (music != null) {
            VideoEditorAppLog.reportMusicEdit(music.id.toString(), music.lyricUrl, "audio")
            // A track's name is included only if its volume changed. Only original gives "original
            // ", only music gives " music", both give "original music" and neither gives " ".
            // Volumes are sent as truncated percentages, so 0.755 becomes 75.
            val modifyTrack = (if (savedOriginalVolume != originalVolume) "original" else "") +
                    " " + (if (savedMusicVolume != musicVolume) "music" else "")
            VideoEditorAppLog
                .reportMusicAudioModify(music.id.toString(), music.lyricUrl, modifyTrack,
                music.tag, (savedOriginalVolume * 100).toInt(), (originalVolume * 100).toInt(), (savedMusicVolume * 100).toInt(),  (musicVolume * 100).toInt())
        }

        // After reporting, the current levels become the saved ones, so a later cancel restores to
        // these.
        savedOriginalVolume =
            originalVolume
        savedMusicVolume =
            musicVolume
    }

    override fun onOriginalVolumeChanged(volume: Float) {
        // Applied immediately for preview. The saved values are untouched, so onCancel can still
        // revert this change.
        veEditorManager.veEditor?.setVolume(0, 0, volume)
        originalVolume = volume
    }

    override fun onMusicVolumeChanged(volume: Float) {
        veEditorManager.veEditor?.setVolume(0, 1, volume)
        musicVolume = volume
    }

    // 选择音乐时的音轨处理
    private fun addMusicTrack(musicPath: String) {
        // 保存原有音量
        val musicVolume = veEditorManager.veEditor?.getVolume(0, 1, 0)
        // 删除原有音轨
        if (audioTrackIndex != -1) {
            // Removes any existing track first. The music volume read just before is reapplied at
            // the end, so a new track keeps the level already set.
            veEditorManager.veEditor?.deleteAudioTrack(audioTrackIndex)
            audioTrackIndex = -1
        }

        // 处理音频不够长
        val audioDuration = VEUtils.getAudioFileInfo(musicPath)?.duration
        val videoDuration = veEditorManager.getDuration()
        musicSegments.clear()

        // If either duration is null, no track is added and musicSegments stays empty.
        if (videoDuration != null && audioDuration != null) {
            // A shorter audio file is used whole, once. For example, video 30000 and audio 12000
            // give a track over 0..12000 and MusicClipInfo(0, 12000, 12000).
            if (videoDuration > audioDuration) {
                veEditorManager.veEditor?.addAudioTrack(musicPath, 0, audioDuration, 0, audioDuration, true, false)?.let { audioTrackIndex = it }
                musicSegments.add(MusicClipInfo(0, audioDuration, audioDuration))
            } else {
                // The music is at least as long as the video, so only its first videoDuration is
                // used; e.g. video 15000 and audio 60000 give MusicClipInfo(0, 15000, 60000).
                veEditorManager.veEditor?.addAudioTrack(musicPath, 0, videoDuration, 0, videoDuration, true, false)?.let { audioTrackIndex = it }
                musicSegments.add(MusicClipInfo(0, videoDuration, audioDuration))
            }
        }
        // 恢复原有音量
        if (musicVolume != null && musicVolume >= 0) {
            // Restored only when the earlier read returned a value of zero or more.
            veEditorManager.veEditor?.setVolume(0, 1, musicVolume)
        }
    }

    // 恢复上次的音乐选择
    private fun insertMusicClips(clipFilePath: String) {
        // 删除当前音轨
        if (audioTrackIndex != -1) {
            veEditorManager.veEditor?.deleteAudioTrack(audioTrackIndex)
            audioTrackIndex = -1
        }
        // Expects backupSegments to hold at least one segment, because index 0 is read without a
        // check. That first segment becomes a new audio track over its own clipStart..clipEnd
        // range.
        val clipSegmentInfo: MusicClipInfo = backupSegments[0]
        veEditorManager.veEditor?.addAudioTrack(clipFilePath, clipSegmentInfo.clipStart, clipSegmentInfo.clipEnd, clipSegmentInfo.clipStart, clipSegmentInfo.clipEnd, true, false)?.let { audioTrackIndex = it }
        // 从第二段开始
        for (i in 1 until backupSegments.size) {
            val clipTimeParam = VEClipTimelineParam()
            clipTimeParam.trimIn = backupSegments[i].clipStart
            clipTimeParam.trimOut = backupSegments[i].clipEnd
            // 片段的原始路径信息
            val clipSourceParam = VEClipSourceParam()
            clipSourceParam.clipFilePath = clipFilePath
            // Each further segment comes from the same file and is inserted with 1 as the first
            // argument and i as the position.
            veEditorManager.veEditor?.insertClip(1, i, clipSourceParam, clipTimeParam)
        }
    }

    private fun closeMusicPanel() {
        // Stops seekMusic from forwarding positions. lastMusic.album is used as the file path that
        // rebuilds the saved track; if it is empty or null, the current track is deleted instead.
        isMusicPageActive = false

        val transaction = fragmentManager.beginTransaction()
        transaction.hide(addMusicFragment)
        transaction.commit()

        // 恢复之前的选择
        if (!TextUtils.isEmpty(lastMusic?.album)) {
            // 插入片段
            lastMusic?.album?.let { insertMusicClips(it) }
        } else {
            // 删除当前音轨
            if (audioTrackIndex != -1) {
                veEditorManager.veEditor?.deleteAudioTrack(audioTrackIndex)
                audioTrackIndex = -1
            }
        }

        // 刷新预览界面
        firstPageFragment.resetPreview()
    }

    // 打开添加音乐面板
    fun openAddMusic() {
        // 设置音轨长度
        val videoDuration = veEditorManager.getDuration()
        // Runs on each opening of the panel. It clears isConfirming, shows the add fragment,
        // selects the default music, resets the trim range to the whole video and enables
        // seekMusic. If the duration is null, trimEnd keeps its earlier value.
        if (videoDuration != null) {
            addMusicFragment.setVideoDuration(videoDuration)
        }
        isConfirming = false
        val transaction = fragmentManager.beginTransaction()
        transaction.show(addMusicFragment)
        transaction.commit()
        addMusicFragment.selectDefaultMusic()
        trimStart = 0
        val currentVideoDuration = veEditorManager.getDuration()
        if (currentVideoDuration != null) {
            trimEnd = currentVideoDuration.toLong()
        }
        isMusicPageActive = true
        // 埋点 进入配乐页
        VideoEditorAppLog.reportEditVideoPageMusic(enterFrom, videoName)
    }

    // 将已持有的音轨进行剪切
    fun trimAudioTrack() {
        if (audioTrackIndex != -1) {
            val videoDuration = veEditorManager.getDuration()
            // The track always starts at 0, and the range only sets its length, capped at the
            // video duration. For example, trim 2000..17000 gives 15000, or 10000 for a 10000
            // video.
            val cutedDuration = videoDuration?.let { minOf((trimEnd - trimStart).toInt(), it) }
            if (cutedDuration != null) {
                veEditorManager.veEditor?.updateAudioTrack(audioTrackIndex, 0, cutedDuration, 0, cutedDuration, false, false)
            }
        }
    }

    // 拖拽进度条
    fun seekMusic(time: Long) {
        // Positions are forwarded only while the panel is open, from openAddMusic until it is
        // saved or closed.
        if (isMusicPageActive) {
            editMusicFragment.updateCurrentPosition(time.toInt())
            firstPageFragment.setPreviewTime(time)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one passed in onSearchMusic.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val music = data?.getSerializableExtra("search_music") as MusicInfo
                // 选择音乐
                addMusicFragment.chooseMusic(music)
                // 埋点 音乐选择
                val videoDuration = veEditorManager.getDuration()
                // music.duration is multiplied by 1000 before the comparison. For example, a
                // duration of 12 becomes 12000, and against a 15000 video this gives "1".
                val isCutted = if (videoDuration != null && ((music.duration * 1000).toInt()) < videoDuration) "1" else "0"
                VideoEditorAppLog.reportMusicUse(music.id.toString(), music.lyricUrl, music.tag, isCutted)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // 取消选择，恢复播放
                veEditorManager.startPlayback()
            }
        }
    }

    /**
     * Nothing is reported when the video duration is null. With no music, musicId is the string
     * "null", because toString is called on a nullable value. Without a trim edit, the range is
     * sent as "0" to the video duration.
     */
    fun reportEditResult(reason: String, result: String) {
        // 上报编辑结果埋点
        val videoDuration = veEditorManager.getDuration()
        if (videoDuration != null) {
            val musicId = currentMusic?.id.toString()
            val lyricUrl = currentMusic?.lyricUrl

            // 编辑过的情况下 需要上报时间
            VideoEditorAppLog.reportEditVideoPageExportResult(
                enterFrom, videoName, result,
                reason, videoDuration, musicId, lyricUrl,
                                                (if (isTrimEdited) editMusicFragment.startOffset.toString() else "0"),
                                                (if (isTrimEdited) editMusicFragment.endOffset.toString() else videoDuration.toString()))
        }
    }
}
