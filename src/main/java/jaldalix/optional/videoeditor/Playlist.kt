/*
 * Gson model of a named playlist that lists its audios by integer id.
 */
package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName

class Playlist {

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("audio_ids")
    var audioIds: List<Int> = ArrayList()

}
