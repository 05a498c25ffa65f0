package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName

class AudioListResponse {

    @SerializedName("state")
    lateinit var state: ResponseState

    @SerializedName("audios")
    lateinit var audios: List<MusicInfo>

}
