/*
 * A single-method callback that reports a seek's scroll state, time and track id.
 */
package jaldalix.optional.videoeditor

interface ScrollSeekListener {
	fun onSeek(state: ScrollState, time: Int, trackId:Int)
}
