/*
 * Holds one VideoBitmapLoader, built by EditorFactory on first access and exposed as a
 * FrameExtractor.
 */
package jaldalix.optional.videoeditor

object FrameExtractorHolder {
    private val editorLazy: Lazy<VideoBitmapLoader> = lazy(EditorFactory)

    private val lazyEditor by editorLazy


    const val TAG = "LVSandbox"


    val editor: FrameExtractor
        get() = lazyEditor
}
