package jaldalix.optional.videoeditor

interface SeekListener2 {
	fun onSeek(state: SeekEvent, type: Int, trackId:Int)
}
