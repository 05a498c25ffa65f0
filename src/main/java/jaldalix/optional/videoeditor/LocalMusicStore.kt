/*
 * refresh creates the folder and any missing parents; a folder that already exists is left as it
 * is.
 */
package jaldalix.optional.videoeditor

import java.io.File

/**
 * The folder that downloaded music is saved in. Nothing else creates it, so downloads need a
 * refresh first.
 */
object LocalMusicStore {

    fun refresh(path: String) {
        File(path).mkdirs()
    }
}
