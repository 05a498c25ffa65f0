/*
 * Writes content into a given file and reports success as a Boolean.
 */
package jaldalix.optional.videoeditor

import java.io.File

interface FileContentWriter {
    fun write(file: File): Boolean
}
