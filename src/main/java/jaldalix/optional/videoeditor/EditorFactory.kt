/*
 * Creates a new VideoBitmapLoader on each call, and as a function object it can initialize a lazy.
 */
package jaldalix.optional.videoeditor

object EditorFactory : () -> VideoBitmapLoader {
    override fun invoke(): VideoBitmapLoader {
        return createEditor()
    }

    fun createEditor(): VideoBitmapLoader {
        return VideoBitmapLoader()
    }
}
