/*
 * Gson model of a search reply holding a status and the search hits.
 */
package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName

class AudioSearchResponse {

    @SerializedName("state")
    lateinit var state: ResponseStatus

    /**
     * Filled from the JSON key "audios", not from a key named after this field.
     */
    @SerializedName("audios")
    var searchList: List<SearchAudioItem> = ArrayList()

}
