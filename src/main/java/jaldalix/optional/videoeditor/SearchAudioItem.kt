/*
 * Gson model of one search hit: the matched audio and an integer search type.
 */
package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName

class SearchAudioItem {

    /**
     * If the JSON has no "audio" key, this stays unset and reading it throws.
     */
    @SerializedName("audio")
    lateinit var musicInfo: MusicInfo

    @SerializedName("search_type")
    var searchType: Int = 0

}
