/*
 * Holds string constants naming channels: video, audio, clipboard, latitude and longitude, and
 * location.
 */
package jaldalix.optional.videoeditor

public class ChannelNames {
  public companion object {
    const val VIDEO: String = "video"

    const val AUDIO: String = "audio"

    const val CLIPBOARD: String = "clipboard"

    const val LATITUDE_AND_LONGITUDE: String = "latitudeAndLongitude"

    const val LOCATION: String = "location"
  }
}
