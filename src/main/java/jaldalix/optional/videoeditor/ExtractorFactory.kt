package jaldalix.optional.videoeditor

// Lazily supplies the frame extractor used by VideoBitmapLoader.
object ExtractorFactory : Function0<VideoFrameExtractor> {
    override fun invoke(): VideoFrameExtractor = createFrameExtractor()

    /**
     * Builds a new extractor on every call; the loader's lazy calls it once.
     */
    fun createFrameExtractor(): VideoFrameExtractor = VideoFrameExtractor()
}
