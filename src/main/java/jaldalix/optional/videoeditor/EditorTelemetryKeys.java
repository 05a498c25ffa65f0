/*
 * Defines string keys for editor measurements and settings, as the comments beside them describe.
 * They cover device info, recording settings and operations, frame counts along the recording
 * pipeline, composition encoding and timing, file import, edit-page playback and software video
 * compression. The numbered comments group the keys by stage, and every key except completedFlag
 * and sdkVideoEditCompose begins with "te_". Each constant is a public static final String set
 * from a literal, so it is a compile-time constant that Java copies into every class that uses it.
 * A changed value therefore reaches a caller only after that caller is recompiled.
 */
package jaldalix.optional.videoeditor;

/**
 * Nothing here needs an instance. No constructor is declared, so Java supplies a public
 * no-argument one, and every member is a static constant shared by all users.
 */
public class EditorTelemetryKeys {

  /**
   * The only constant ending in an underscore, so appending a name to it builds a further key in
   * the same te_ namespace; for example, "te_device_info_" + "model" gives "te_device_info_model".
   * No such suffixed names are defined in this class.
   */
  public final static String deviceInfoPrefix = "te_device_info_";

  // 设备参数
  // 1.录制分辨率
  public final static String recordResolution = "te_record_resolution";
  // 2.输出合成编码
  // 2.1分辨率
  public final static String compositionResolution = "te_composition_resolution";
  // 2.2帧率
  public final static String compositionFps = "te_composition_fps";
  // 2.3 码率
  public final static String compositionBitRate = "te_composition_bit_rate";
  // 2.4 合成时长
  public final static String compositionFileDuration = "te_composition_file_duration";
  // 2.5 合成文件大小
  public final static String compositionFileSize = "te_composition_file_size";
  // 2.6 合成耗时
  public final static String compositionTime = "te_composition_time";
  // 视频编码耗时
  public final static String compositionVideoEncodeTime = "te_composition_video_encode_time";
  // 音频编码耗时
  public final static String compositionAudioEncodeTime = "te_composition_audio_encode_time";
  // 视频解码耗时
  public final static String compositionVideoDecodeTime = "te_composition_video_decode_time";
  // 音频解码耗时
  public final static String compositionAudioDecodeTime = "te_composition_audio_decode_time";
  // 视频编码方式
  public final static String compositionVideoEncodeMode = "te_composition_video_encode_mode";
  // 视频解码方式
  public final static String compositionVideoDecodeMode = "te_composition_video_decode_mode";
  // 音频编码方式
  public final static String compositionAudioEncodeMode = "te_composition_audio_encode_mode";
  // 音频解码方式
  public final static String compositionAudioDecodeMode = "te_composition_audio_decode_mode";
  // 编码输入pixelFormat
  public final static String compositionPixelFormat = "te_composition_pixel_format";
  // 合成页面模式
  public final static String compositionPageMode = "te_composition_page_mode";
  // 音频硬编码器相关数据
  // 1 硬编码器 extraData
  public final static String compositionAudioHwEncoderExtradata = "te_composition_audio_hw_encoder_extradata";
  // 2 硬编码器创建
  public final static String compositionAudioCreateHwEncoder = "te_composition_audio_create_hw_encoder";
  // 3 切换成软编器
  public final static String compositionAudioHwSwitchSw = "te_composition_audio_hw_switch_sw";
  // 4 双 ASC 分布
  public final static String compositionAudioDualAscDistribution = "te_composition_audio_dual_asc_distribution";

  // 3.导入文件
  // 3.1 导入时分辨率
  public final static String importSourceFileResolution = "te_import_source_file_resolution";
  // 3.2 裁剪时分辨率
  public final static String importCropFileResolution = "te_import_crop_file_resolution";
  // 3.3 封面时间
  public final static String importGenerateThumbnailTime = "te_import_generate_thumbnail_time";
  // 3.4 裁剪时间
  public final static String importCropTime = "te_import_crop_time";
  // 3.5 裁剪时长
  public final static String importCropFileDuration = "te_import_crop_file_duration";
  // 3.9 获取原图码率
  public final static String importSourceFileBitrate = "te_import_source_file_bitrate";
  // 4.当前录制配置
  // 4.1 视频编码type
  public final static String recordVideoEncodeType = "te_record_video_encode_type";
  // 录制视频编码mode
  public final static String recordVideoEncodeMode = "te_record_video_encode_mode";
  // 录制音频编码mode
  public final static String recordAudioEncodeMode = "te_record_audio_encode_mode";
  // 录制帧率
  public final static String recordFrameRate = "te_record_frame_rate";
  // 视频帧编码耗时
  public final static String recordVideoFrameEncodeTime = "te_record_video_frame_encode_time";

  // 5.录制操作
  // 5.1 录制开始时间
  public final static String recordStartTime = "te_record_start_time";
  // 录制结束时间
  public final static String recordStopTime = "te_record_stop_time";
  // 5.3 摄像头类型
  public final static String recordCameraType = "te_record_camera_type";
  // 5.4 切换前后摄像头花费时间
  public final static String recordSwitchCameraTime = "te_record_switch_camera_time";
  // 5.5 渲染平均耗时
  public final static String recordRenderAverageTime = "te_record_render_average_time";
  // 5.6 录制预览分辨率
  public final static String recordVideoPreviewResolution = "te_record_video_preview_resolution";
  // 5.7 录制预览帧率
  public final static String recordPreviewFrameRate = "te_record_preview_frame_rate";
  // 录制相机帧率
  public final static String recordCameraFrameRate = "te_record_camera_frame_rate";
  // 录制合成耗时
  public final static String recordConcatTime = "te_record_concat_time";

  // 6.录制帧数字段
  // 6.1 录制入队前帧数
  public final static String recordFrameCntBefEnq = "te_record_frame_cnt_bef_enq";

  // 6.1.1 录制入队后帧数
  public final static String recordFrameCntAftEnq = "te_record_frame_cnt_aft_enq";

  // 6.2 录制编码前帧数
  public final static String recordFrameCntBefEnc = "te_record_frame_cnt_bef_enc";

  // 6.3 录制写入后帧数
  public final static String recordFrameCntAftWrt = "te_record_frame_cnt_aft_wrt";

  // 系统是否走了best_codec
  public final static String recordSysBestCodec = "te_record_sys_best_codec";


  // 7.编辑页字段
  // 7.1 视频解码平均耗时
  public final static String videoDecodeAverageTime = "te_video_decode_average_time";
  // 7.2 音频解码平均耗时
  public final static String audioDecodeAverageTime = "te_audio_decode_average_time";
  // 7.3 视频解码方式
  public final static String videoDecodeMode = "te_video_decode_mode";
  // 7.4 音频解码方式
  public final static String audioDecodeMode = "te_audio_decode_mode";
  // 7.5 丢帧率
  public final static String editorDropFrameRate = "te_editor_drop_frame_rate";
  // 7.6 编辑页预览帧率
  public final static String editorPreviewFrameRate = "te_editor_preview_frame_rate";
  // 7.7 跳过处理器
  public final static String editorSkipProcessor = "te_editor_skip_processor";


  // 8.导入文件
  // 8.2 获取裁剪文件码率
  public final static String importCropFileBitrate = "te_import_crop_file_bitrate";
  // 8.3 获取原文件时长
  public final static String importSourceFileDuration = "te_import_source_file_duration";


  // 9.视频压缩
  // 9.1 crf
  public final static String compositionVideoSwCrf = "te_composition_video_sw_crf";

  // 9.2 maxrate
  public final static String compositionVideoSwMaxrate = "te_composition_video_sw_maxrate";

  // 9.2 preset
  public final static String compositionVideoSwPreset = "te_composition_video_sw_preset";

  // 9.2 gop
  public final static String compositionVideoGop = "te_composition_video_gop";

  // sdk合成事件completed标识
  public final static String completedFlag = "completed";

  /**
   * Like completedFlag just above, this value has no te_ prefix, so selecting keys by that prefix
   * would miss both of them. Its text is the constant's name written in snake case.
   */
  public final static String sdkVideoEditCompose = "sdk_video_edit_compose";
}
