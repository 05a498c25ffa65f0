/*
 * Holds a flat catalogue of string constants, each a lowercase underscore key beginning with te_,
 * with no methods, state or logic of its own. The values fall into record, preview, edit,
 * composition and sensor_type families by their second segment, plus a few standalone keys. The
 * field names mirror the values in lower camel case without the te_ prefix. Each field is public
 * static final and set from a string literal, so it is a compile-time constant that Java copies
 * into every class reading it; a changed value reaches a caller only once that caller is
 * recompiled.
 */
package jaldalix.optional.videoeditor;

/**
 * The class is neither final nor given a private constructor, so it can be instantiated or
 * extended, but nothing here needs an instance: every member is static and is read as EventKeys
 * followed by the field name.
 */
public class EventKeys {
    /**
     * There are three distinct frame-rate keys around the preview: this one,
     * previewPreview2FrameRate further down, and recordPreviewFrameRate with the record prefix;
     * they are separate strings, so writing under one never fills another.
     */
    public static final String previewPreviewFrameRate = "te_preview_preview_frame_rate";

    /**
     * As a worked example of the naming pattern, te_record_init_egl_delay_camera_time drops te_,
     * splits on underscores into record init egl delay camera time, and camel-cases to
     * recordInitEglDelayCameraTime; keeping that mapping when adding a key lets a field be found
     * from its value and back.
     */
    public static final String recordInitEglDelayCameraTime = "te_record_init_egl_delay_camera_time";

    public static final String recordEffectRender = "te_record_effect_render";

    /**
     * Keys sharing a stem are not always declared together: te_record_lag_scene sits here, while
     * te_record_lag_max_num and te_record_lag_count come after the start and stop time keys, so
     * searching by value is more reliable than reading the file in order.
     */
    public static final String recordLagScene = "te_record_lag_scene";

    public static final String recordStartRecordRet = "te_record_start_record_ret";

    public static final String recordExtractFrameNum = "te_record_extract_frame_num";

    /**
     * All values declared here are distinct strings. A new constant should not reuse an existing
     * value, because two fields holding equal strings cannot be told apart once only the string is
     * passed along.
     */
    public static final String recordResolution = "te_record_resolution";

    public static final String previewPreview2FrameRate = "te_preview_preview2_frame_rate";

    public static final String recordFrameRate = "te_record_frame_rate";

    /**
     * recordStartTime and recordStopTime form a start and stop pair; the same paired shape appears
     * later in the enter and leave virtual memory keys of the record, composition and edit
     * families.
     */
    public static final String recordStartTime = "te_record_start_time";

    public static final String recordStopTime = "te_record_stop_time";

    public static final String recordLagMaxNum = "te_record_lag_max_num";

    public static final String recordLagCount = "te_record_lag_count";

    public static final String recordType = "te_record_type";

    public static final String recordSpeed = "te_record_speed";

    public static final String recordExportTime = "te_record_export_time";

    public static final String recordSegmentTime = "te_record_segment_time";

    /**
     * Each of the three main families has one error code key: this one for record, editErrCode in
     * the edit group and compositionErrCode in the composition group.
     */
    public static final String recordErrCode = "te_record_err_code";

    public static final String recordVideoSoftEncodeAccEglimage = "te_record_video_soft_encode_acc_eglimage";

    public static final String recordVideoUseEglimage = "te_record_video_use_eglimage";

    public static final String recordInstanceType = "te_record_instance_type";

    /**
     * The hard-encode keys come as init_ret, init_time and destroy_time, the same shape as the
     * record preview keys recordPreviewInitRet, recordPreviewInitTime and recordPreviewDestroyTime
     * declared a little further down.
     */
    public static final String recordHardEncodeInitRet = "te_record_hard_encode_init_ret";

    public static final String recordHardEncodeInitTime = "te_record_hard_encode_init_time";

    public static final String recordHardEncodeDestroyTime = "te_record_hard_encode_destroy_time";

    public static final String recordVideoEncodeType = "te_record_video_encode_type";

    public static final String recordVideoEncodeMode = "te_record_video_encode_mode";

    public static final String previewCameraResolution = "te_preview_camera_resolution";

    public static final String previewCameraZoom = "te_preview_camera_zoom";

    public static final String recordCameraDirection = "te_record_camera_direction";

    public static final String recordCameraType = "te_record_camera_type";

    public static final String recordSwitchCameraTime = "te_record_switch_camera_time";

    public static final String recordStartPreviewRet = "te_record_start_preview_ret";

    public static final String recordPreviewInitRet = "te_record_preview_init_ret";

    public static final String recordPreviewInitTime = "te_record_preview_init_time";

    public static final String recordPreviewDestroyTime = "te_record_preview_destroy_time";

    public static final String previewFirstFrameRenderTime = "te_preview_first_frame_render_time";

    public static final String previewVideoPreviewResolution = "te_preview_video_preview_resolution";

    public static final String previewFirstFrameScreenTime = "te_preview_first_frame_screen_time";

    public static final String previewSwitchCameraScreenTime = "te_preview_switch_camera_screen_time";

    public static final String recordPreviewFrameRate = "te_record_preview_frame_rate";

    public static final String recordCameraFrameRate = "te_record_camera_frame_rate";

    /**
     * From here to recordAudioMicDelayRet the values carry the te_record_audio_ prefix, except
     * recordPlayFirstTimestamp, whose value has no audio segment; recordAudioDevice,
     * recordAudioEncodeMode and recordAudioMicStartInfo also carry that prefix but are declared
     * later, outside this block.
     */
    public static final String recordAudioMicStartRet = "te_record_audio_mic_start_ret";

    public static final String recordAudioLatency = "te_record_audio_latency";

    public static final String recordPlayFirstTimestamp = "te_record_play_first_timestamp";

    public static final String recordAudioStartRecordRet = "te_record_audio_start_record_ret";

    public static final String recordAudioStartPlayRet = "te_record_audio_start_play_ret";

    public static final String recordAudioStartRecordTime = "te_record_audio_start_record_time";

    public static final String recordAudioStopRecordTime = "te_record_audio_stop_record_time";

    public static final String recordAudioReleaseRecordTime = "te_record_audio_release_record_time";

    public static final String recordAudioFirstFrame = "te_record_audio_first_frame";

    public static final String recordAudioPlayTimeStrs = "te_record_audio_play_time_strs";

    public static final String recordAudioMicType = "te_record_audio_mic_type";

    public static final String recordAudioMicInitRet = "te_record_audio_mic_init_ret";

    public static final String recordAudioMicRunningErr = "te_record_audio_mic_running_err";

    public static final String recordAudioMicSampleRate = "te_record_audio_mic_sample_rate";

    public static final String recordAudioMicFramePerBuffer = "te_record_audio_mic_frame_per_buffer";

    public static final String recordAudioEarbackType = "te_record_audio_earback_type";

    public static final String recordAudioEarbackStableEst = "te_record_audio_earback_stable_est";

    public static final String recordAudioEarbackContinuityEst = "te_record_audio_earback_continuity_est";

    public static final String recordAudioMicDelay = "te_record_audio_mic_delay";

    public static final String recordAudioMicDelayRet = "te_record_audio_mic_delay_ret";

    public static final String recordMode = "te_record_mode";

    public static final String recordAudioDevice = "te_record_audio_device";

    /**
     * Interval statistics come as variance, mean and range triples for camera_sensor,
     * camera_frame, preview_frame, encode_frame and preencode_frame. The camera_sensor triple is
     * contiguous here; the camera_frame variance follows shortly, but its mean and range sit much
     * later, just before the preview, encode and preencode triples.
     */
    public static final String recordCameraSensorIntervalVariance = "te_record_camera_sensor_interval_variance";

    public static final String recordCameraSensorIntervalMean = "te_record_camera_sensor_interval_mean";

    public static final String recordCameraSensorIntervalRange = "te_record_camera_sensor_interval_range";

    public static final String recordCameraFrameIntervalVariance = "te_record_camera_frame_interval_variance";

    public static final String recordAudioEncodeMode = "te_record_audio_encode_mode";

    public static final String recordVideoFrameEncodeTime = "te_record_video_frame_encode_time";

    public static final String recordVideoEncodeGop = "te_record_video_encode_gop";

    public static final String recordVideoEncodeCodecType = "te_record_video_encode_codec_type";

    public static final String recordAllFrameRate = "te_record_all_frame_rate";

    /**
     * Unlike its neighbour recordMediacodecRateControl, this value has no record segment, so a
     * lookup that collects keys by the te_record_ prefix does not include it.
     */
    public static final String mediacodecProfile = "te_mediacodec_profile";

    public static final String recordMediacodecRateControl = "te_record_mediacodec_rate_control";

    public static final String recordHardEncodeRet = "te_record_hard_encode_ret";

    public static final String recordHardEncodeBitrate = "te_record_hard_encode_bitrate";

    public static final String recordBeautyType = "te_record_beauty_type";

    public static final String recordSmoothIntensity = "te_record_smooth_intensity";

    public static final String recordBrightenIntensity = "te_record_brighten_intensity";

    /**
     * The two filter keys differ only by a trailing digit in both field name and value, while the
     * composition family has a single compositionFilterId without a digit.
     */
    public static final String recordFilterId1 = "te_record_filter_id1";

    public static final String recordFilterId2 = "te_record_filter_id2";

    public static final String recordStickerId = "te_record_sticker_id";

    public static final String recordEyeIntensity = "te_record_eye_intensity";

    public static final String recordCheekIntensity = "te_record_cheek_intensity";

    public static final String recordLabAlgorithm = "te_record_lab_algorithm";

    public static final String recordRenderAverageTime = "te_record_render_average_time";

    public static final String recordHdCaptureTime = "te_record_hd_capture_time";

    public static final String recordShotHdScreenTime = "te_record_shot_hd_screen_time";

    public static final String recordShotScreenTime = "te_record_shot_screen_time";

    public static final String recordPreviewRadioSwitchTime = "te_record_preview_radio_switch_time";

    public static final String recordShotScreenWithoutEffectRet = "te_record_shot_screen_without_effect_ret";

    public static final String recordShotScreenWithEffectRet = "te_record_shot_screen_with_effect_ret";

    public static final String recordAudioMicStartInfo = "te_record_audio_mic_start_info";

    /**
     * The sensor keys are split across the file: rotation vector, gravity and accelerometer _name
     * keys sit here, while the gyroscope and game rotation vector _name keys and all five _exist
     * keys are declared near the end.
     */
    public static final String sensorTypeRotationVectorName = "te_sensor_type_rotation_vector_name";

    public static final String sensorTypeGravityName = "te_sensor_type_gravity_name";

    public static final String sensorTypeAccelerometerName = "te_sensor_type_accelerometer_name";

    /**
     * The edit family is declared in two runs: first-frame, reverse, decode, error and thumbnail
     * keys here, and playback fps, frame result and virtual memory keys at the end of the class.
     */
    public static final String editFirstFrameTime = "te_edit_first_frame_time";

    public static final String editReverseTime = "te_edit_reverse_time";

    public static final String editVideoDecodeAverageTime = "te_edit_video_decode_average_time";

    public static final String editVideoDecodeMode = "te_edit_video_decode_mode";

    public static final String editAudioDecodeAverageTime = "te_edit_audio_decode_average_time";

    public static final String editAudioDecodeMode = "te_edit_audio_decode_mode";

    public static final String editErrCode = "te_edit_err_code";

    public static final String editImportGenerateThumbnailTime = "te_edit_import_generate_thumbnail_time";

    public static final String editThumbnailResolution = "te_edit_thumbnail_resolution";

    /**
     * The composition family likewise appears in two runs: output and encode or decode timing and
     * mode keys here, and virtual memory, page mode, added-content, encoder parameter and result
     * keys further down.
     */
    public static final String compositionResolution = "te_composition_resolution";

    public static final String compositionFps = "te_composition_fps";

    public static final String compositionBitRate = "te_composition_bit_rate";

    public static final String compositionFileDuration = "te_composition_file_duration";

    public static final String compositionFileSize = "te_composition_file_size";

    public static final String compositionTime = "te_composition_time";

    public static final String compositionVideoEncodeTime = "te_composition_video_encode_time";

    public static final String compositionAudioEncodeTime = "te_composition_audio_encode_time";

    public static final String compositionVideoDecodeTime = "te_composition_video_decode_time";

    public static final String compositionAudioDecodeTime = "te_composition_audio_decode_time";

    /**
     * The four composition mode keys cover video and audio in both directions, encode and decode,
     * the same split that the edit family uses for its decode mode keys.
     */
    public static final String compositionVideoEncodeMode = "te_composition_video_encode_mode";

    public static final String compositionVideoDecodeMode = "te_composition_video_decode_mode";

    public static final String compositionAudioEncodeMode = "te_composition_audio_encode_mode";

    public static final String compositionAudioDecodeMode = "te_composition_audio_decode_mode";

    public static final String recordCameraFrameIntervalMean = "te_record_camera_frame_interval_mean";

    public static final String recordCameraFrameIntervalRange = "te_record_camera_frame_interval_range";

    public static final String recordPreviewFrameIntervalVariance = "te_record_preview_frame_interval_variance";

    public static final String recordPreviewFrameIntervalMean = "te_record_preview_frame_interval_mean";

    public static final String recordPreviewFrameIntervalRange = "te_record_preview_frame_interval_range";

    public static final String recordEncodeFrameIntervalVariance = "te_record_encode_frame_interval_variance";

    public static final String recordEncodeFrameIntervalMean = "te_record_encode_frame_interval_mean";

    public static final String recordEncodeFrameIntervalRange = "te_record_encode_frame_interval_range";

    public static final String recordPreencodeFrameIntervalVariance = "te_record_preencode_frame_interval_variance";

    public static final String recordPreencodeFrameIntervalMean = "te_record_preencode_frame_interval_mean";

    public static final String recordPreencodeFrameIntervalRange = "te_record_preencode_frame_interval_range";

    /**
     * titanEngine and enableTitanAutoTestLog belong to no family: their values go straight from
     * te_ to their own words, without a record, edit or composition segment.
     */
    public static final String titanEngine = "te_titan_engine";

    public static final String recordConcatRet = "te_record_concat_ret";

    public static final String recordConcatTime = "te_record_concat_time";

    public static final String recordComposeVid = "te_record_compose_vid";

    public static final String recordCameraSharpness = "te_record_camera_sharpness";

    public static final String recordCameraSharpnessDifference = "te_record_camera_sharpness_difference";

    /**
     * Virtual memory keys come as enter and leave pairs for three families: this record pair,
     * compositionEnterVirtualMemorySize and compositionLeaveVirtualMemorySize, and the edit pair
     * that closes the class.
     */
    public static final String recordEnterVirtualMemorySize = "te_record_enter_virtual_memory_size";

    public static final String recordLeaveVirtualMemorySize = "te_record_leave_virtual_memory_size";

    /**
     * Together with the three _name keys declared earlier, these give each of the five sensor
     * types, gyroscope, game rotation vector, rotation vector, gravity and accelerometer, one
     * _exist key and one _name key.
     */
    public static final String sensorTypeGyroscopeExist = "te_sensor_type_gyroscope_exist";

    public static final String sensorTypeGameRotationVectorExist = "te_sensor_type_game_rotation_vector_exist";

    public static final String sensorTypeRotationVectorExist = "te_sensor_type_rotation_vector_exist";

    public static final String sensorTypeGravityExist = "te_sensor_type_gravity_exist";

    public static final String sensorTypeAccelerometerExist = "te_sensor_type_accelerometer_exist";

    public static final String sensorTypeGyroscopeName = "te_sensor_type_gyroscope_name";

    public static final String sensorTypeGameRotationVectorName = "te_sensor_type_game_rotation_vector_name";

    public static final String compositionEnterVirtualMemorySize = "te_composition_enter_virtual_memory_size";

    public static final String compositionLeaveVirtualMemorySize = "te_composition_leave_virtual_memory_size";

    public static final String compositionPageMode = "te_composition_page_mode";

    public static final String compositionEffectAdd = "te_composition_effect_add";

    public static final String compositionInfoStickerAdd = "te_composition_info_sticker_add";

    public static final String compositionEffectJson = "te_composition_effect_json";

    public static final String compositionInfoStickerJson = "te_composition_info_sticker_json";

    public static final String compositionTextAdd = "te_composition_text_add";

    public static final String compositionBrushAdd = "te_composition_brush_add";

    public static final String compositionFilterId = "te_composition_filter_id";

    public static final String compositionWatermarkAdd = "te_composition_watermark_add";

    public static final String compositionEndWatermarkAdd = "te_composition_end_watermark_add";

    public static final String compositionTimeFilterType = "te_composition_time_filter_type";

    public static final String compositionErrCode = "te_composition_err_code";

    /**
     * The three _sw_ keys are the only composition keys with a sw segment, set apart from
     * compositionVideoGop and the mode keys.
     */
    public static final String compositionVideoSwCrf = "te_composition_video_sw_crf";

    public static final String compositionVideoSwMaxrate = "te_composition_video_sw_maxrate";

    public static final String compositionVideoSwPreset = "te_composition_video_sw_preset";

    public static final String compositionVideoGop = "te_composition_video_gop";

    public static final String compositionTranType = "te_composition_tran_type";

    public static final String compositionGifRet = "te_composition_gif_ret";

    public static final String compositionAudioRet = "te_composition_audio_ret";

    public static final String enableTitanAutoTestLog = "te_enable_titan_auto_test_log";

    public static final String editPlaybackFps = "te_edit_playback_fps";

    public static final String editSaveFrameWithoutEffectRet = "te_edit_save_frame_without_effect_ret";

    public static final String editGetFrameWithEffectRet = "te_edit_get_frame_with_effect_ret";

    public static final String editGetAudioFrameRet = "te_edit_get_audio_frame_ret";

    public static final String editEnterVirtualMemorySize = "te_edit_enter_virtual_memory_size";

    public static final String editLeaveVirtualMemorySize = "te_edit_leave_virtual_memory_size";
}
