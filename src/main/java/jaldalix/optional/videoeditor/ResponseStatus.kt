/*
 * Gson-mapped status reply carrying a StatusCode and a StatusMessage.
 */
package jaldalix.optional.videoeditor

import com.google.gson.annotations.SerializedName

class ResponseStatus {
    @SerializedName("StatusMessage")
    lateinit var statusMessage: String

    @SerializedName("StatusCode")
    var statusCode: Int = 0
}
