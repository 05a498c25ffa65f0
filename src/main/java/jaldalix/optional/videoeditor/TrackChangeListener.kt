/*
 * Callback contract for track-panel events: track and segment moves, frame bitmaps, resizes,
 * selection and removals; onSegmentRemoved may receive null.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap

public interface TrackChangeListener {
    fun onTrackMoved(fromIndex: Int, toIndex: Int, startTime: Long, endTime: Long)

    fun onFrameReady(bitmap: Bitmap, completed: Boolean)

    fun onSegmentMoved(segment: SegmentVideo, start: Long, end: Long)

    fun onTrackSelected(track: SeekInfo)

    fun onSegmentResized(segment: SegmentVideo, start: Int, length: Int, side: Int)

    fun onSegmentRemoved(segment: SegmentVideo?)
}
