/*
 * Serializable record of one audio track filled by Gson. Id, name, author, duration, cover URL and
 * audio URL come from named JSON keys, while album, lyricUrl and tag have no @SerializedName, so
 * Gson matches them by field name.
 */
package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MusicInfo : Serializable {
    @SerializedName("duration")
    var duration: Double = 0.0

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("author")
    var author: String = ""

    @SerializedName("cover_url")
    var coverUrl: String = ""

    @SerializedName("audio_url")
    var audioUrl: String = ""

    var album: String = ""

    /**
     * This is how many trailing characters of audioUrl getMp3FileName keeps.
     */
    var fileNameLength = 8

    var lyricUrl = ""

    var tag = ""

    /**
     * The text form leaves out album, lyricUrl, tag and fileNameLength.
     */
    override fun toString(): String {
        return "MusicInfo(id=$id, " +
                "name='$name', " +
                "duration=$duration, " +
                "author='$author', " +
                "coverUrl='$coverUrl', " +
                "audioUrl='$audioUrl')"
    }

    // File name built from the last fileNameLength characters of the audio URL
    fun getMp3FileName(): String? {
        // For example, a URL ending in "abcd1234" with length 8 gives "abcd1234.mp3". A URL
        // shorter than fileNameLength gives null.
        if (audioUrl.length >= fileNameLength) {
            return audioUrl.substring(audioUrl.length - fileNameLength) + ".mp3"
        }
        return null
    }
}
