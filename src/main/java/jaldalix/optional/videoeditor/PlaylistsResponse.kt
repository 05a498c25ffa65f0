/*
 * Gson model of a reply carrying a status and a list of playlists.
 */
package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName

class PlaylistsResponse {

    @SerializedName("state")
    lateinit var state: ResponseStatus

    @SerializedName("playlists")
    var playlists: List<Playlist> = ArrayList()

}
