/*
 * Coordinates a video editing screen by forwarding user actions from four fragments to a VEEditor
 * wrapper. It also decides which of the panel, segment and switch fragments is shown through
 * FragmentManager transactions. The fragments call back through the implemented interfaces; those
 * callbacks change VEEditor clips, set change flags and counters, and send events through
 * VideoEditorAppLog. The accumulated flags are sent only when reportEditSummary or reportExit is
 * called. Preview state lives in previewing and previewPosition, which the main thread toggles and
 * a background loop from startPositionSync reads and advances.
 */
package jaldalix.optional.videoeditor

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.clipparam.VEClipSourceParam
import com.ss.android.vesdk.clipparam.VEClipTimelineParam
import com.volcengine.zeus.transform.HostPartUtils
import android.support.v4.app.FragmentManager
import java.util.concurrent.TimeUnit

class EditFlowController(
    private val fragmentManager: FragmentManager,
    private var veEditorManager: VideoEditor,
    private val firstPageFragment: VideoEditFragment,
    private val editVideoFragment: VideoEditPanelFragment,
    private val editSegmentFragment: SegmentEditFragment,
    private val switchSegmentFragment: SegmentSwitchFragment) : VideoEditorController,
    VideoEditPanelFragment.EditCallback, SegmentEditFragment.EditorCallback,
    SegmentSwitchFragment.TimelineModel, PlaybackSeekController.PlaybackCallback
{
    // Set only by setEditInfo; isSourceAlbum treats the value 1 as the album source.
    private var sourceType = 0
    // Set only by setEditInfo; isModeNormal treats 0 as the normal mode.
    private var editMode = 0
    // Set true by onSaved, finishEditing and saveSegment, or to any value by setEdited; reportExit
    // sends it as "1" or "0".
    private var hasEdited = false
    // Captured by onPause and cleared only on onResume's playing branch, so an onResume without a
    // playing pause before it takes the seek branch.
    private var wasPlayingBeforePause = false
    /** Shared with the preview sync loop's thread, as is previewPosition. */
    @Volatile private var previewing = false
    // Written only when onPause finds the editor playing, and read by onResume only in that same
    // case.
    private var wasPreviewingBeforePause = false
    @Volatile private var previewPosition = 0L
    /** Counts the sync loops started; a loop runs on only while it is the last one started. */
    @Volatile private var syncLoopCount = 0
    // Incremented before use on each preview pause in togglePreview, so the first "preview" report
    // carries "1".
    private var previewCount = 0
    // Incremented before use by recordEdit, so the first "edit" report carries "1".
    private var editCount = 0
    // This flag and the three after it are set only from the edit panel's state in onSaved;
    // hasOrderChange is set only by markOrderChanged. None of them is reset here.
    private var hasSpeedChange = false
    private var hasCutChange = false
    private var hasDeleteChange = false
    private var hasMoveChange = false
    private var hasOrderChange = false
    // Grows by the panel's replace count on every onSaved.
    private var totalCutCount = 0
    // Grows by the panel's insert count on every onSaved and is sent in the export report.
    private var cutNum = 0
    // Grows by rankChangeCount on every onSaved, e.g. two reorders counted in a session add 2.
    private var orderNum = 0
    // Reset to 0 by openEditVideo and incremented by reportRankChange only for action "1".
    private var rankChangeCount = 0

    private var enterFrom = ""
    private var videoName = ""
    /** Whether the preview may start by itself: off once an export is done, on again after a music change. */
    private var autoPlay = true

    // These values are sent with every log report, so set them before any reporting method runs.
    fun setEditInfo(from: String, name: String, source: Int, mode: Int) {
        enterFrom = from
        videoName = name
        sourceType = source
        editMode = mode
    }

    fun onFirstFrameReady(segment: SegmentVideo) {
        ALogger.d(TAG, "onVideoFirstFrameCallback")
        // The segment is handed to the first page at once; only the playback start below is
        // delayed.
        firstPageFragment.insertSegment(segment)
        // Waits 800 ms after the first frame, then enters preview. In this class, previewing is
        // set true alongside startPlayback() and false alongside pausePlayback().
        MainThread.postToMainThread(800L) {
            veEditorManager.startPlayback()
            previewing = true
            startPositionSync()
            // Thumbnails are updated only if the first page holds a first-frame bitmap when the
            // delayed block runs.
            firstPageFragment.firstFrame?.let { bitmap ->
                editVideoFragment.updateSegmentThumbnail(segment, bitmap)
                switchSegmentFragment.setFirstThumbnail(bitmap)
            }
        }
    }

    // Checks run in a fixed order and the first match wins: a zero tick while previewing only
    // resets previewPosition. Otherwise the panel, then the switch fragment, may consume the tick,
    // and the segment editor checks its end only if neither returns true. A zero tick while not
    // previewing falls through to shouldStopAt.
    fun onPlaybackTick(position: Long) {
        when {
            previewing && position == 0L -> {
                previewPosition = 0L
                return
            }
            editVideoFragment.shouldStopAt(position) -> return
            switchSegmentFragment.rewindIfAtStart(position) -> return
            else -> editSegmentFragment.checkEndOfSegment(position)
        }
    }

    // Advances the preview position in the background about every 16 ms while previewing.
    private fun startPositionSync() {
        // Runs nothing if the executor is null. The loop ends on the first pass after previewing
        // turns false, or after a newer loop starts.
        val loop = ++syncLoopCount
        BackgroundExecutor.getExecutor()?.execute {
            // Seeds the estimate from the editor's real position; with no editor the previous
            // previewPosition carries over.
            veEditorManager.veEditor?.let {
                previewPosition = it.curPosition.toLong()
            }
            var time = System.currentTimeMillis()
            while (previewing && loop == syncLoopCount) {
                // Adds the milliseconds elapsed since the last pass, e.g. a pass 17 ms after the
                // previous one adds 17.
                previewPosition += System.currentTimeMillis() - time
                time = System.currentTimeMillis()
                // Runs on the executor thread, so the first page's setPreviewTime is called from
                // there.
                syncDuration()
                // The 16 ms pause gives roughly sixty updates per second.
                Thread.sleep(16L)
            }
        }
    }

    // Clamps the estimate to the editor duration so wall-clock drift cannot show a time past the
    // end, e.g. an estimate of 10012 with duration 10000 becomes 10000. With no editor or no
    // duration the estimate stays as it is.
    private fun syncDuration() {
        previewPosition = veEditorManager.veEditor?.duration
            ?.toLong()?.let { duration -> previewPosition.coerceAtMost(duration) } ?: previewPosition
        firstPageFragment.setPreviewTime(previewPosition)
    }

    fun isSourceAlbum() = sourceType == 1
    fun isModeNormal() = editMode == 0

    // frame.position is taken as microseconds, so 2,500,000 seeks to 2500 ms. The editor's
    // position right after the seek is returned, or null when there is no editor.
    fun seekToPosition(frame: SeekInfo): Long? {
        veEditorManager.seek(TimeUnit.MICROSECONDS.toMillis(frame.position).toInt(), VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_OnGoing)
        return veEditorManager.veEditor?.curPosition?.toLong()
    }

    fun onFrameSegmentFocused(segment: SegmentVideo) {
        // Adds half a second in microseconds, so a startTime of 3,000,000 seeks to 3500 ms. The
        // seek runs before playback is paused.
        val midPoint = segment.startTime + 500000L
        veEditorManager.seek(TimeUnit.MICROSECONDS.toMillis(midPoint).toInt(), VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
        veEditorManager.pausePlayback()
        previewing = false
        firstPageFragment.setEditedNotify()
    }

    fun replaceClipAt(index: Int, sourceParam: VEClipSourceParam, timelineParam: VEClipTimelineParam) {
        // Every clip call in this class passes 0 as its first argument.
        veEditorManager.veEditor?.replaceClip(0, index, sourceParam, timelineParam)
    }

    // Both times come straight from the editor wrapper and are null while no VEEditor exists.
    override fun getStartTime() = veEditorManager.veEditor?.curPosition?.toLong()
    override fun getEndTime() = veEditorManager.getDuration()?.toLong()
    override val clip: SegmentVideo? get() = veEditorManager.clipInfo
    override fun pausePlayback() = veEditorManager.pausePlayback()
    override fun startPlayback() = veEditorManager.startPlayback()
    override fun stop() = veEditorManager.stop()

    fun reportExit() {
        VideoEditorAppLog.reportEditVideoPageExit(enterFrom, videoName, (if (hasEdited) "1" else "0"))
    }

    fun isEdited() = hasEdited
    fun getFirstFrame() = veEditorManager.firstFrame

    override val veEditor: VEEditor? get() = veEditorManager.veEditor
    override fun seekTo(position: Int, mode: VEEditor.SEEK_MODE) = veEditorManager.seek(position, mode)

    fun pausePreview() {
        veEditorManager.pausePlayback()
        previewing = false
    }

    // Pausing logs a "preview" play event with the editor's position and duration before clearing
    // the flag. Resuming starts a new sync loop, which ends any older loop through syncLoopCount.
    fun togglePreview() {
        if (previewing) {
            veEditorManager.pausePlayback()
            VideoEditorAppLog.reportEditVideoPagePlay(enterFrom, videoName,
                veEditorManager.veEditor?.curPosition.toString(),
                veEditorManager.veEditor?.duration.toString(),
                (++previewCount).toString(), "preview")
            previewing = false
        } else {
            veEditorManager.startPlayback()
            previewing = true
            startPositionSync()
        }
    }

    fun isPreviewingNow() = previewing
    fun getVideoName() = videoName

    fun reportPreviewEnd() {
        // Only the flag is cleared, which ends the sync loop; pausePlayback is not called here.
        previewing = false
        VideoEditorAppLog.reportEditVideoPageFullScreen(enterFrom, videoName)
    }

    fun reportEditSummary() {
        // Cut, move and delete changes together make up isCut, which fills two fields of the
        // export report.
        val isCut = hasCutChange || hasMoveChange || hasDeleteChange
        // One less than the panel's segment list size, e.g. 5 entries report 4; null when the
        // panel has no list.
        val segmentCount = editVideoFragment.getSegments()?.let { it.size - 1 }
        ALogger.d(TAG, "segmentCount $segmentCount cutNum $cutNum orderNum $orderNum")
        VideoEditorAppLog.reportEditVideoPageExport(enterFrom, videoName,
            (if (isCut) "1" else "0"),
            (if (hasOrderChange) "1" else "0"),
            (if (isCut) "1" else "0"),
            (if (hasDeleteChange) "1" else "0"),
            (if (hasSpeedChange) "1" else "0"),
            (if (hasMoveChange) "1" else "0"),
            (if (hasCutChange) "1" else "0"),
            veEditorManager.getDuration().toString(),
            segmentCount.toString(), cutNum.toString(), orderNum.toString())
    }

    override fun getSegment(index: Int) = editVideoFragment.getSegment(index)
    override fun getClipList() = editVideoFragment.getTimelineAdapter()
    override fun moveSegment(from: Int, to: Int) = editVideoFragment.swapSegments(from, to)
    override fun getFramePosition(time: Int?) = editVideoFragment.locateSegment(time)
    override fun clearSelections() = editVideoFragment.cancelSelection()
    override fun commitChanges() = editVideoFragment.notifySegmentCallbacks()

    // Reports the segment order before and after switching; action "1" means the order changed.
    private fun reportRankChange() {
        val beforeList = switchSegmentFragment.getThumbIndices()
        val afterList = switchSegmentFragment.getOrderedThumbs()
        var afterIds = ""
        var beforeIds = ""
        // Each id gets a trailing comma, e.g. indices 2, 0, 1 build "2,0,1,".
        beforeList.forEach { beforeIds += "$it," }
        afterList.forEach { afterIds += "$it," }

        // When no item was moved, the action is "2" no matter what the lists hold.
        val action = when {
            !switchSegmentFragment.hasMoved() -> "2"
            beforeList == afterList -> "0"
            else -> "1"
        }
        // Only a real reorder counts toward orderNum when onSaved next runs.
        if (action == "1") rankChangeCount++

        beforeIds = beforeIds.substring(0, beforeIds.length - 1)
        afterIds = afterIds.substring(0, afterIds.length - 1)
        ALogger.d(TAG, "action $action rankBefore $beforeIds rankAfter $afterIds")
        VideoEditorAppLog.reportEditEpisodeOrder(enterFrom, videoName, action, beforeIds, afterIds)

        // The lists are cleared after reporting, so the returned lists are empty once this method
        // ends.
        beforeList.clear()
        afterList.clear()
    }

    override fun onPlaybackStopped(success: Boolean, position: Long) {
        // A landscape editor forces the host activity back to portrait before the state is passed
        // on.
        if (veEditorManager.isLandscape()) {
            val activity = HostPartUtils.getFragmentActivity(firstPageFragment, "jaldalix.plugin.videoeditor")
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A successful stop leaves previewing false and an unsuccessful one sets it true; setting
        // it true here starts no sync loop.
        previewing = !success
        firstPageFragment.onPlaybackStateChanged(previewing, position)
    }

    override fun onEditSegment(segment: SegmentVideo) {
        // The segment is loaded before the segment editor replaces the panel on screen.
        editSegmentFragment.loadSegment(segment)
        fragmentManager.beginTransaction().hide(editVideoFragment).show(editSegmentFragment).commit()
        veEditorManager.veEditor?.curPosition?.toLong()?.let { firstPageFragment.setPreviewTime(it) }
    }

    override fun onChangePosition(itemIndex: Int, fraction: Float) {
        switchSegmentFragment.resetTimeline(itemIndex, fraction)
        fragmentManager.beginTransaction().hide(editVideoFragment).show(switchSegmentFragment).commit()
    }

    override fun onSegmentDeleted(index: Int) {
        // The clip, the thumbnail and the log all use the same index; the logged episode is
        // 1-based, so index 0 reports "1".
        veEditorManager.veEditor?.deleteClip(0, index)
        switchSegmentFragment.removeThumbnail(index)
        firstPageFragment.setEditedNotify()
        VideoEditorAppLog.reportEditEpisodeDelete(enterFrom, videoName, (index + 1).toString())
    }

    // Folds the panel's session flags and counts into the controller's totals, which only grow. It
    // then pushes the segments and end time to the first page and hides the panel. The thumbnail
    // snapshot that openEditVideo saved is dropped here, while leaveEditVideo restores it instead.
    override fun onSaved() {
        hasEdited = true
        if (editVideoFragment.isHasReplaced()) hasCutChange = true
        if (editVideoFragment.isPendingChange()) hasSpeedChange = true
        if (editVideoFragment.isHasDeleted()) hasDeleteChange = true
        if (editVideoFragment.isHasInserted()) hasMoveChange = true
        totalCutCount += editVideoFragment.getReplaceCount()
        cutNum += editVideoFragment.getInsertCount()
        orderNum += rankChangeCount

        editVideoFragment.getSegments()?.let { firstPageFragment.setSegments(it, getEndTime()) }
        switchSegmentFragment.clearThumbnailSnapshots()
        fragmentManager.beginTransaction().hide(editVideoFragment).commit()
        firstPageFragment.resetPreview()
    }

    override fun onPlayStopped() = recordEdit()

    override fun onSegmentInserted(index: Int, segment: SegmentVideo) {
        // trimStart and trimEnd are divided by 1000, e.g. 1,500,000 gives 1500.
        val timelineParam = VEClipTimelineParam().apply {
            trimIn = (segment.trimStart / 1000).toInt()
            trimOut = (segment.trimEnd / 1000).toInt()
        }
        val sourceParam = VEClipSourceParam().apply { clipFilePath = segment.path }
        veEditor?.apply {
            // The clip at index is deleted and a new clip is inserted at the same index, then its
            // timeline params are applied again.
            deleteClip(0, index)
            insertClip(0, index, sourceParam, timelineParam)
            updateClipsTimelineParam(0, intArrayOf(index), arrayOf(timelineParam))
        }
    }

    // The rank change is reported before the switch view closes, and the panel's deleted flag is
    // set.
    override fun finishEditing() {
        hasEdited = true
        editVideoFragment.setHasDeleted(true)
        reportRankChange()
        closeSwitchSegment()
    }

    override fun finishSwitch(confirm: Boolean) {
        // With confirm, the return waits for the first page's confirmation to run the Runnable;
        // onEditCancelled and onSegmentEditCancelled follow the same pattern.
        if (confirm) firstPageFragment.confirmAndRun(Runnable { returnToEditVideo() })
        else returnToEditVideo()
    }

    override fun stopPlayback() = recordEdit()
    override fun seekTo(position: Long) = firstPageFragment.setPreviewTime(position)

    override fun onEditCancelled(changed: Boolean) {
        if (changed) firstPageFragment.confirmAndRun(Runnable { leaveEditVideo() })
        else leaveEditVideo()
    }

    override fun onPositionChanged(position: Long) = firstPageFragment.setPreviewTime(position)

    override fun applyClip(sourceParam: VEClipSourceParam, timelineParam: VEClipTimelineParam) {
        // The replacement targets whatever index the panel marks as current.
        val index = editVideoFragment.getCurrentIndex()
        veEditor?.replaceClip(0, index, sourceParam, timelineParam)
    }

    override fun saveSegment(trimmed: SegmentVideo, poster: Bitmap, isEdit: Boolean) {
        hasEdited = true
        // The branch depends on whether the panel is replacing: a plain save updates an existing
        // thumbnail, while a replace inserts a new one.
        if (!editVideoFragment.isReplacing()) {
            // Item positions are halved to find thumbnail indices, e.g. position 4 updates
            // thumbnail 2 and reports episode 3.
            editVideoFragment.getCurrentItemPosition()?.let { switchSegmentFragment.updateThumbnail(it / 2, poster) }
            val episodeNum = (editVideoFragment.getCurrentItemPosition()?.let { it / 2 + 1 }).toString()
            val trimChanged = editVideoFragment.getSegmentStartTime() != trimmed.trimStart ||
                    editVideoFragment.getSegmentEndTime() != trimmed.trimEnd
            // "2" when the save is not an edit, "1" when either trim bound differs from the
            // panel's stored times, otherwise "0".
            val trimType = when {
                !isEdit -> "2"
                trimChanged -> "1"
                else -> "0"
            }
            VideoEditorAppLog.reportEditEpisodeCut(enterFrom, videoName, trimType, episodeNum,
                (editVideoFragment.getSegmentDuration() / 1000).toString(), (trimmed.offset / 1000).toString())
        } else {
            // Pending index 3 inserts the thumbnail at (3 + 1) / 2 = 2 and reports episode 3 / 2 +
            // 1 = 2.
            switchSegmentFragment.insertThumbnail((editVideoFragment.getPendingIndex() + 1) / 2, poster)
            val episodeNum = (editVideoFragment.getPendingIndex() / 2 + 1).toString()
            VideoEditorAppLog.reportEditEpisodeAdd(enterFrom, videoName, veEditorManager.getDuration().toString(), episodeNum)
        }
        // Both branches add the segment to the panel, show the panel and then hide the segment
        // editor.
        editVideoFragment.addSegment(trimmed, poster)
        showEditVideo()
        fragmentManager.beginTransaction().hide(editSegmentFragment).commit()
    }

    override fun onSegmentEditCancelled(confirm: Boolean) {
        if (confirm) firstPageFragment.confirmAndRun(Runnable { closeSegmentEdit() })
        else closeSegmentEdit()
    }

    override fun onSegmentPlaybackStopped() = recordEdit()
    override fun onSegmentPositionChanged(position: Long) = firstPageFragment.setPreviewTime(position)
    override fun notifyChanged() = firstPageFragment.setEditedNotify()

    private fun leaveEditVideo() {
        // Discards the panel's clips and puts back the thumbnails saved by openEditVideo.
        editVideoFragment.clearAllClips()
        switchSegmentFragment.restoreThumbnails()
        fragmentManager.beginTransaction().hide(editVideoFragment).commit()
        firstPageFragment.resetPreview()
    }

    // Every call logs a show event, so each return from a sub-view is reported too.
    private fun showEditVideo() {
        fragmentManager.beginTransaction().show(editVideoFragment).commit()
        VideoEditorAppLog.reportEditEpisodeShow(enterFrom, videoName)
    }

    // Starts an edit session: the rank counter resets and the thumbnails are saved so that
    // leaveEditVideo can restore them.
    fun openEditVideo() {
        showEditVideo()
        rankChangeCount = 0
        editVideoFragment.prepareEditing()
        switchSegmentFragment.saveThumbnails()
        VideoEditorAppLog.reportEditVideoPageEditEpisode(enterFrom, videoName)
    }

    // Shared by onPlayStopped, stopPlayback and onSegmentPlaybackStopped, so all three add to one
    // "edit" sequence.
    private fun recordEdit() {
        editCount++
        VideoEditorAppLog.reportEditVideoPagePlay(enterFrom, videoName,
            veEditorManager.veEditor?.curPosition.toString(),
            veEditorManager.getDuration().toString(),
            editCount.toString(), "edit")
    }

    private fun closeSwitchSegment() {
        showEditVideo()
        fragmentManager.beginTransaction().hide(switchSegmentFragment).commit()
        // Playback on the panel is toggled after it is shown again.
        editVideoFragment.togglePlay()
    }

    private fun returnToEditVideo() = closeSwitchSegment()

    private fun closeSegmentEdit() {
        showEditVideo()
        fragmentManager.beginTransaction().hide(editSegmentFragment).commit()
        // Leaving the segment editor removes the panel's current segment.
        editVideoFragment.removeCurrentSegment()
        veEditorManager.veEditor?.curPosition?.toLong()?.let { firstPageFragment.setPreviewTime(it) }
    }

    fun setEdited(value: Boolean) {
        hasEdited = value
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun markOrderChanged() {
        hasOrderChange = true
    }

    // When the editor is not playing, nothing is paused and neither saved flag is updated beyond
    // wasPlayingBeforePause.
    fun onPause() {
        wasPlayingBeforePause = veEditorManager.isPlaying
        if (wasPlayingBeforePause) {
            veEditorManager.pausePlayback()
            wasPreviewingBeforePause = previewing
            pausePreview()
            editVideoFragment.pause()
            editSegmentFragment.pause()
            switchSegmentFragment.pause()
        }
    }

    // If the last onPause found playback running, playback restarts, and the first page toggles
    // play only if preview was on. Otherwise the editor seeks to its own current position in
    // last-seek mode.
    fun onResume() {
        if (wasPlayingBeforePause) {
            veEditorManager.startPlayback()
            if (wasPreviewingBeforePause) firstPageFragment.togglePlayPause()
            editVideoFragment.resume()
            editSegmentFragment.resume()
            switchSegmentFragment.resume()
            wasPlayingBeforePause = false
        } else {
            veEditorManager.veEditor?.curPosition?.let {
                veEditorManager.seek(it, VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek)
            }
        }
    }

    companion object {
        /**
         * Tag for every ALogger call in this class.
         */
        private const val TAG = "GameEdit"
    }
}
