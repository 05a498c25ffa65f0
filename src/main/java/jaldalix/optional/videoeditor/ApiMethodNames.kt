/*
 * Collects, as compile-time string constants, the names of API methods. They cover opening and
 * closing the camera, audio and media recording, permission requests, clipboard reads, writes and
 * listeners, and location queries, updates and setup. Because each one is a const val, its value
 * is inlined into the code that reads it. A changed string therefore reaches a caller only after
 * that caller is recompiled.
 */
package jaldalix.optional.videoeditor

public class ApiMethodNames {
  public companion object {
    const val OPEN_CAMERA2: String = "openCamera2"

    const val CLOSE_CAMERA2: String = "closeCamera2"

    const val START_AUDIO_RECORD: String = "startAudioRecord"

    const val STOP_AUDIO_RECORD: String = "stopAudioRecord"

    const val RELEASE_AUDIO_RECORD: String = "releaseAudioRecord"

    const val START_MEDIA_RECORD: String = "startMediaRecord"

    const val STOP_MEDIA_RECORD: String = "stopMediaRecord"

    const val RELEASE_MEDIA_RECORD: String = "releaseMediaRecord"

    const val REQUEST_PERMISSION: String = "requestPermission"

    const val SET_TEXT: String = "setText"

    const val GET_TEXT: String = "getText"

    const val SET_PRIMARY_CLIP: String = "setPrimaryClip"

    const val GET_PRIMARY_CLIP: String = "getPrimaryClip"

    const val CLEAR_CLIPBOARD: String = "clearClipboard"

    const val GET_CLIPBOARD_DESCRIPTION: String = "getClipboardDescription"

    const val HAS_PRIMARY_CLIP: String = "hasPrimaryClip"

    const val ADD_CLIPBOARD_LISTENER: String = "addClipboardListener"

    const val REMOVE_CLIPBOARD_LISTENER: String = "removeClipboardListener"

    const val IS_CLIPBOARD_HAS_TEXT: String = "isClipboardHasText"

    const val GET_LAST_KNOWN_LOCATION: String = "getLastKnownLocation"

    const val REQUEST_LOCATION_UPDATES: String = "requestLocationUpdates"

    const val REQUEST_SINGLE_UPDATE: String = "requestSingleUpdate"

    const val GET_CURRENT_LOCATION: String = "getCurrentLocation"

    const val INIT_LOCATION_SDK: String = "initLocationSDK"

    /**
     * Camera names come in three open and close pairs: the plain pair here, the 1 pair below, and
     * the 2 pair at the top.
     */
    const val OPEN_CAMERA: String = "openCamera"

    const val CLOSE_CAMERA: String = "closeCamera"

    const val OPEN_CAMERA1: String = "openCamera1"

    const val CLOSE_CAMERA1: String = "closeCamera1"

    const val LOCATION_SDK_UPLOAD: String = "locationSDKUpload"
  }
}
