package jaldalix.optional.videoeditor

interface SeekListener2 {
	fun onSeek(state: ScrollState, type: Int, trackId:Int)
}
