/*
 * A single shared instance, reached through getInstance. The host may overwrite its fields at any
 * time, and nothing here checks their values.
 */
package jaldalix.optional.videoeditor

/**
 * The editor settings the host delivers. The defaults leave every screen of the editor on.
 */
class VideoEditConfig {
    /** 2 is also what the service falls back to. */
    var videoEntranceType = 2

    /** 1 hides the video tab. */
    var editMode = 0

    /** 0 hides the audio tab. */
    var supportMusicFunction = 1

    /** 1 shows the music search box. */
    var searchMode = 1

    /** 1 labels the music list's more entry search_more, any other value check_more. */
    var moreEntryType = 1

    companion object {
        /**
         * Created eagerly together with the class, so getInstance never returns null.
         */
        private val instance = VideoEditConfig()

        @JvmStatic
        fun getInstance(): VideoEditConfig = instance
    }
}
