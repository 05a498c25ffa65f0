/*
 * Gson model of an audio list reply: a status plus the returned audios.
 */
package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName

class AudioListResponse {

    /**
     * If the JSON has no "state" key, this stays unset and reading it throws.
     */
    @SerializedName("state")
    lateinit var state: ResponseStatus

    @SerializedName("audios")
    var audios: MutableList<MusicInfo> = ArrayList()

}
