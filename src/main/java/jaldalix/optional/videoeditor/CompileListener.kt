/*
 * Callback contract for reporting a compile's progress, its completion, and its failure.
 */
package jaldalix.optional.videoeditor

interface CompileListener {

    fun onCompileProgress(progress: Float)

    fun onCompileDone()

    fun onCompileError(error: Int, ext: Int, f: Float, msg: String?)
}
