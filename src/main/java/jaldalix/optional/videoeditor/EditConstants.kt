/*
 * Compile-time constants shared by the editor: service base addresses and identifiers, logging
 * switches, string keys, fragment tag names and small integer codes for levels, states, media
 * types and result kinds.
 */
package jaldalix.optional.videoeditor

object EditConstants {
    const val API_BASE_URL_INTERNAL: String = "https://api-internal.example/sdk_api/"
    const val API_BASE_URL_PUBLIC: String = "https://api.example/sdk_api/"
    const val CGM_APP_ID: String = "YOUR_CGM_APP_ID"
    /**
     * Being const, every value here is inlined where it is read, so changing one means rebuilding
     * the code that uses it.
     */
    const val ENABLE_LOG: Boolean = false
    const val ENABLE_TRACE: Boolean = false
    const val EXTRA_EDIT_SAVE_PATH: String = "edit_save_path"
    const val EXTRA_EDIT_VIDEO_ENTER_FROM: String = "edit_video_enter_from"
    const val EXTRA_EDIT_VIDEO_PATH: String = "edit_video_path"
    /**
     * Codes in the LEVEL_, RESULT_KIND_, STATE_ and TYPE_ groups start at 1, while the MARGIN_,
     * OPTION_ and ORIENTATION_ groups start at 0.
     */
    const val LEVEL_ADVANCED: Int = 2
    const val LEVEL_BASIC: Int = 1
    const val MARGIN_NONE: Int = 0
    const val MARGIN_SMALL: Int = 1
    const val OPTION_FIRST: Int = 1
    const val OPTION_NONE: Int = 0
    const val ORIENTATION_ALT: Int = 1
    const val ORIENTATION_DEFAULT: Int = 0
    const val PLATFORM_ID: String = "YOUR_PLATFORM_ID"
    const val QUERY_AUDIO: String = "audio_query"
    const val QUERY_PLAYLIST: String = "playlist_query"
    const val REQUEST_CODE_EDIT: Int = 19374
    const val RESULT_KIND_PRIMARY: Int = 1
    const val RESULT_KIND_SECONDARY: Int = 2
    const val SEARCH_AUDIO: String = "audio_search"
    const val STATE_ACTIVE: Int = 2
    const val STATE_IDLE: Int = 1
    const val TAG: String = "GameEdit"
    const val TAG_ADD_MUSIC_FRAGMENT: String = "add_music_fragment"
    const val TAG_EDIT_MUSIC_FRAGMENT: String = "edit_music_fragment"
    const val TAG_EDIT_SEGMENT_FRAGMENT: String = "edit_segment_fragment"
    const val TAG_EDIT_VIDEO_FRAGMENT: String = "edit_video_fragment"
    const val TAG_EXPORT_VIDEO_FRAGMENT: String = "export_video_fragment"
    const val TAG_FIRST_PAGE: String = "first_page"
    const val TAG_MUSIC_VOLUME_FRAGMENT: String = "music_volume_fragment"
    const val TAG_PREVIEW_FRAGMENT: String = "preview_fragment"
    const val TAG_SEARCH_MUSIC: String = "search_music"
    const val TAG_SWITCH_SEGMENT_FRAGMENT: String = "switch_segment_fragment"
    /**
     * TYPE_VIDEO and TYPE_AUDIO reuse the numbers 1 and 2 found in several other groups, so a bare
     * Int does not show which group it came from.
     */
    const val TYPE_AUDIO: Int = 2
    const val TYPE_VIDEO: Int = 1
}
