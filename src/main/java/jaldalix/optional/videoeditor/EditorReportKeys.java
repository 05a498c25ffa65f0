/*
 * Gathers string constants used as metric keys, grouped by stage: record and preview, decoding and
 * seeking, composition, per-audio-processor statistics, and import. The class has no state or
 * logic. Each constant is a compile-time constant, so it is inlined into callers as a literal.
 * Renaming a Java constant leaves its key unchanged, while editing a string value changes the key
 * every caller uses. Callers compiled separately keep the old text until they are rebuilt.
 */
package jaldalix.optional.videoeditor;

public class EditorReportKeys {

    /**
     * Recording-side keys come first and use the "iesve_record_" prefix, except USE_NEW_RECORD
     * below, whose string drops the "record_" segment.
     */
    public static final String SWITCH_CAMERA_TIME = "iesve_record_switch_camera_time";
    public static final String RENDER_AVERAGE_TIME = "iesve_record_render_average_time";
    public static final String VIDEO_PREVIEW_RESOLUTION = "iesve_record_video_preview_resolution";
    public static final String PREVIEW_FRAME_RATE = "iesve_record_preview_frame_rate";
    public static final String CAMERA_FRAME_RATE = "iesve_record_camera_frame_rate";
    public static final String CONCAT_TIME = "iesve_record_concat_time";
    public static final String MEDIACODEC_PROFILE = "iesve_record_mediacodec_profile";
    public static final String USE_NEW_RECORD = "iesve_use_new_record";
    /**
     * Decode and seek keys have no stage segment after "iesve_". The composition decode keys below
     * use "iesve_composition_", so the two sets of decode metrics stay distinct strings.
     */
    public static final String VIDEO_DECODE_AVERAGE_TIME = "iesve_video_decode_average_time";
    public static final String AUDIO_DECODE_AVERAGE_TIME = "iesve_audio_decode_average_time";
    public static final String VIDEO_DECODE_MODE = "iesve_video_decode_mode";
    public static final String AUDIO_DECODE_MODE = "iesve_audio_decode_mode";
    public static final String SEEK_COST_MS = "iesve_seek_cost_ms";
    public static final String SEEK_CACHE_FIT_RATE = "iesve_seek_cache_fit_rate";
    /**
     * Composition keys describe the output file (resolution, fps, bit rate, duration, size), then
     * per-stream encode and decode times and modes. This stage's audio mode keys are declared
     * further down, after the limiter group.
     */
    public static final String COMPOSITION_RESOLUTION = "iesve_composition_resolution";
    public static final String COMPOSITION_FPS = "iesve_composition_fps";
    public static final String COMPOSITION_BIT_RATE = "iesve_composition_bit_rate";
    public static final String COMPOSITION_FILE_DURATION = "iesve_composition_file_duration";
    public static final String COMPOSITION_FILE_SIZE = "iesve_composition_file_size";
    public static final String COMPOSITION_TIME = "iesve_composition_time";
    public static final String COMPOSITION_VIDEO_ENCODE_TIME = "iesve_composition_video_encode_time";
    public static final String COMPOSITION_AUDIO_ENCODE_TIME = "iesve_composition_audio_encode_time";
    public static final String COMPOSITION_VIDEO_DECODE_TIME = "iesve_composition_video_decode_time";
    public static final String COMPOSITION_AUDIO_DECODE_TIME = "iesve_composition_audio_decode_time";
    public static final String COMPOSITION_VIDEO_ENCODE_MODE = "iesve_composition_video_encode_mode";
    public static final String COMPOSITION_VIDEO_DECODE_MODE = "iesve_composition_video_decode_mode";
    /**
     * A second record block. RECORD_FRAME_RATE ("iesve_record_frame_rate") is its own string,
     * apart from PREVIEW_FRAME_RATE and CAMERA_FRAME_RATE above, and each value must stay unique
     * to keep these metrics apart.
     */
    public static final String RECORD_RESOLUTION = "iesve_record_resolution";
    public static final String RECORD_VIDEO_ENCODE_TYPE = "iesve_record_video_encode_type";
    public static final String RECORD_VIDEO_ENCODE_MODE = "iesve_record_video_encode_mode";
    public static final String RECORD_AUDIO_ENCODE_MODE = "iesve_record_audio_encode_mode";
    public static final String RECORD_FRAME_RATE = "iesve_record_frame_rate";
    public static final String RECORD_VIDEO_FRAME_ENCODE_TIME = "iesve_record_video_frame_encode_time";
    public static final String RECORD_START_TIME = "iesve_record_start_time";
    public static final String RECORD_STOP_TIME = "iesve_record_stop_time";
    public static final String RECORD_CAMERA_TYPE = "iesve_record_camera_type";
    public static final String RECORD_CAMERA_HW_LEVEL = "iesve_record_camera_hw_level";

    //混响
    public static final String PROCESSOR_EFFECT_PROCESS_COST_REVERB = "iesve_processor_effect_process_cost_reverb";

    //Reverb2
    public static final String PROCESSOR_FRAME_COUNT_REVERB2 = "iesve_processor_frame_count_reverb2";
    /**
     * Each audio processor group repeats four keys with the processor name as suffix: frame count,
     * sample size, total process cost and effect process cost. For example,
     * "iesve_processor_frame_count_" plus "reverb2".
     */
    public static final String PROCESSOR_SAMPLE_SIZE_REVERB2 = "iesve_processor_sample_size_reverb2";
    public static final String PROCESSOR_TOTAL_PROCESS_COST_REVERB2 = "iesve_processor_total_process_cost_reverb2";
    public static final String PROCESSOR_EFFECT_PROCESS_COST_REVERB2 = "iesve_processor_effect_process_cost_reverb2";

    //Volume
    public static final String PROCESSOR_FRAME_COUNT_VOLUME = "iesve_processor_frame_count_volume";
    public static final String PROCESSOR_SAMPLE_SIZE_VOLUME = "iesve_processor_sample_size_volume";
    public static final String PROCESSOR_TOTAL_PROCESS_COST_VOLUME = "iesve_processor_total_process_cost_volume";
    public static final String PROCESSOR_EFFECT_PROCESS_COST_VOLUME = "iesve_processor_effect_process_cost_volume";

    //Limiter
    public static final String PROCESSOR_FRAME_COUNT_LIMITER = "iesve_processor_frame_count_limiter";
    /**
     * The limiter's total-cost and effect-cost strings do not follow the
     * "iesve_processor_<metric>_<name>" shape of the other groups, so match them by their exact
     * text.
     */
    public static final String PROCESSOR_SAMPLE_SIZE_LIMITER = "iesve_processor_sample_size_limiter";
    public static final String PROCESSOR_TOTAL_PROCESS_COST_LIMITER = "iesve_processor_processor_total_process_cost_limiter";
    public static final String EFFECT_PROCESS_COST_LIMITER = "iesve_effect_process_cost_limiter";
    /**
     * These two composition audio mode keys belong with the composition block despite their
     * position; declaration order within the class has no effect on the values.
     */
    public static final String COMPOSITION_AUDIO_ENCODE_MODE = "iesve_composition_audio_encode_mode";
    public static final String COMPOSITION_AUDIO_DECODE_MODE = "iesve_composition_audio_decode_mode";

    /**
     * Import keys pair a source-file value with a crop-file value for resolution, bitrate and
     * duration, plus thumbnail and crop times.
     */
    public static final String IMPORT_SOURCE_FILE_RESOLUTION = "iesve_import_source_file_resolution";
    public static final String IMPORT_CROP_FILE_RESOLUTION = "iesve_import_crop_file_resolution";
    public static final String IMPORT_GENERATE_THUMBNAIL_TIME = "iesve_import_generate_thumbnail_time";
    public static final String IMPORT_CROP_TIME = "iesve_import_crop_time";
    public static final String IMPORT_CROP_FILE_DURATION = "iesve_import_crop_file_duration";
    public static final String IMPORT_SOURCE_FILE_BITRATE = "iesve_import_source_file_bitrate";
    public static final String IMPORT_CROP_FILE_BITRATE = "iesve_import_crop_file_bitrate";
    public static final String IMPORT_SOURCE_FILE_DURATION = "iesve_import_source_file_duration";
    /**
     * COMPLETED is the only value here without the "iesve_" prefix, so a filter on that prefix
     * does not pick it up.
     */
    public static final String COMPLETED = "completed";

    //drc
    public static final String PROCESSOR_FRAME_COUNT_DRC = "iesve_processor_frame_count_drc";
    /**
     * The drc, cleaner and eq groups follow the same four-key pattern as Reverb2.
     */
    public static final String PROCESSOR_SAMPLE_SIZE_DRC = "iesve_processor_sample_size_drc";
    public static final String PROCESSOR_TOTAL_PROCESS_COST_DRC = "iesve_processor_total_process_cost_drc";
    public static final String PROCESSOR_EFFECT_PROCESS_COST_DRC = "iesve_processor_effect_process_cost_drc";

    //cleaner
    public static final String PROCESSOR_FRAME_COUNT_CLEANER = "iesve_processor_frame_count_cleaner";
    public static final String PROCESSOR_SAMPLE_SIZE_CLEANER = "iesve_processor_sample_size_cleaner";
    public static final String PROCESSOR_TOTAL_PROCESS_COST_CLEANER = "iesve_processor_total_process_cost_cleaner";
    public static final String PROCESSOR_EFFECT_PROCESS_COST_CLEANER = "iesve_processor_effect_process_cost_cleaner";

    //eq
    public static final String PROCESSOR_FRAME_COUNT_EQ = "iesve_processor_frame_count_eq";
    public static final String PROCESSOR_SAMPLE_SIZE_EQ = "iesve_processor_sample_size_eq";
    public static final String PROCESSOR_TOTAL_PROCESS_COST_EQ = "iesve_processor_total_process_cost_eq";
    public static final String PROCESSOR_EFFECT_PROCESS_COST_EQ = "iesve_processor_effect_process_cost_eq";

    //混响
    public static final String PROCESSOR_FRAME_COUNT_REVERB = "iesve_processor_frame_count_reverb";
    /**
     * These are the remaining reverb keys; the reverb effect-cost key is declared near the top,
     * under the first reverb comment.
     */
    public static final String PROCESSOR_SAMPLE_SIZE_REVERB = "iesve_processor_sample_size_reverb";
    public static final String PROCESSOR_TOTAL_PROCESS_COST_REVERB = "iesve_processor_total_process_cost_reverb";

}
