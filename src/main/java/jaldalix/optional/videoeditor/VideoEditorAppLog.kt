/*
 * Builds one JSON payload per video-editor, episode, share or music event and hands it to
 * ICoreDataService.sendLog under a fixed event name. Every public report method takes the same
 * path: it looks up the service from ServiceManager, fills a new JSONObject from its arguments
 * plus the service's userId, then sends. The object holds no mutable state, only constant keys,
 * event names and values, so calls are independent and can come in any order. A JSONException
 * while building or sending is printed and the event is dropped, so no caller ever sees it. The
 * public value constants are for callers to pass in as string arguments.
 */
package jaldalix.optional.videoeditor

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends the video editor's analytics events through [ICoreDataService], always tagged with the current user id.
 */
object VideoEditorAppLog {

  /**
   * Tag for the ALogger debug lines written by the export-result reporter and the music reporters;
   * the other reporters write no debug line.
   */
  private const val TAG = "VideoEditorAppLog"

  /**
   * Event names passed as the first argument to sendLog. Each report method uses exactly one of
   * them, and the string is what the receiving side records, so changing a value changes the
   * reported event.
   */
  private const val editVideoPageShowEvent = "edit_video_page_show"

  private const val editVideoPageExitEvent = "edit_video_page_exit"

  private const val editVideoPagePlayEvent = "edit_video_page_play"

  private const val editVideoPageExportEvent = "edit_video_page_export"

  private const val editVideoPageExportResultEvent =
      "edit_video_page_export_result"

  private const val editVideoPageShareShowEvent = "edit_video_page_share_show"

  private const val editVideoPageFullScreenEvent = "edit_video_page_full_screen"

  private const val editVideoPageEditEpisodeEvent = "edit_video_page_edit_episode"

  private const val editVideoPageMusicEvent = "edit_video_page_music"

  private const val editEpisodeShowEvent = "edit_episode_show"

  private const val editEpisodeAddEvent = "edit_episode_add"

  private const val editEpisodeCutEvent = "edit_episode_cut"

  private const val editEpisodeOrderEvent = "edit_episode_order"

  private const val editEpisodeDeleteEvent = "edit_episode_delete"

  private const val recordedVideoShareEvent = "recorded_video_share"

  private const val recordedVideoShareResultEvent = "recorded_video_share_result"

  private const val musicClickEvent = "music_click"

  private const val musicAuditionEvent = "music_audition"

  private const val musicEditEvent = "music_edit"

  private const val musicUseEvent = "music_use"

  private const val musicDownloadEvent = "music_download"

  private const val musicSearchMoreClickEvent = "music_search_more_click"

  private const val musicSearchBeginEvent = "music_search_begin"

  private const val musicSearchResultShowEvent = "music_search_result_show"

  private const val musicAudioModifyEvent = "music_audio_modify"

  /**
   * Payload keys. Some constants share a string value, for example resultKey and musicResultKey
   * are both "result". A JSONObject keeps only the last put for a key, so one payload must not be
   * filled through two constants with the same value.
   */
  private const val orderNumKey = "order_num"
  private const val resultKey = "result"
  private const val reasonKey = "reason"
  private const val durationKey = "duration"
  private const val videoRankKey = "video_rank"
  private const val ifCutKey = "if_cut"
  private const val videoDurationBeforeKey = "video_duration_before"
  private const val videoDurationAfterKey = "video_duration_after"
  private const val ifOrderKey = "if_order"
  private const val videoRankBeforeKey = "video_rank_before"
  private const val videoRankAfterKey = "video_rank_after"
  private const val videoNameKey = "video_name"
  private const val shareChannelKey = "share_channel"
  private const val alternateReasonKey = "reason"
  private const val musicIdKey = "music_id"
  private const val albumNameKey = "album_name"
  private const val typeKey = "type"
  private const val musicTypeKey = "type"
  private const val ifMusicDurationLessKey = "if_music_duration_less"
  private const val musicDurationKey = "duration"
  private const val musicResultKey = "result"
  private const val modifyPartKey = "modify_part"
  private const val originalFromAudioValueKey = "original_from_audio_value"
  private const val originalToAudioValueKey = "original_to_audio_value"
  private const val musicFromAudioValueKey = "music_from_audio_value"
  private const val musicToAudioValueKey = "music_to_audio_value"

  /**
   * Common keys: userIdKey is in every payload, and enterFromKey and fromVideoNameKey are in every
   * edit-page and episode payload.
   */
  private const val userIdKey = "user_id"
  private const val enterFromKey = "enter_from"
  private const val fromVideoNameKey = "from_video_name"
  private const val ifWindowKey = "if_window"
  private const val playEndDurationKey = "play_end_duration"
  private const val videoDurationKey = "video_duration"
  private const val playTimesKey = "play_times"
  private const val pageNameKey = "page_name"
  /**
   * The if_edit flag and the edit_* keys are filled from String arguments, so they go into the
   * payload as JSON strings, not booleans or numbers.
   */
  private const val ifEditKey = "if_edit"
  private const val editPartMusicKey = "edit_part_music"
  private const val editPartEpisodeKey = "edit_part_episode"
  private const val editOrderKey = "edit_order"
  private const val editDeleteKey = "edit_delete"
  private const val editCutKey = "edit_cut"
  private const val editAddKey = "edit_add"
  private const val episodeNumKey = "episode_num"
  private const val cutNumKey = "cut_num"
  /**
   * Set only by the export-result event, from nullable arguments, so they may be absent from that
   * payload.
   */
  private const val musicStartTimeKey = "music_start_time"
  private const val musicEndTimeKey = "music_end_time"

  /**
   * Public values for callers to pass as arguments. No report method here reads them or checks
   * that an argument matches one.
   */
  const val videoManagerListValue = "video_manager_list"

  const val gameResultValue = "game_result"

  /**
   * Codes are strings, so a flag such as ifWindow set from codeOne is sent as the JSON string "1",
   * not the number 1.
   */
  const val codeOne = "1"
  const val codeZero = "0"
  const val codeTwo = "2"

  /**
   * Like the codes above, these are plain strings with no tie to any method signature, and a
   * caller can send any other string in their place.
   */
  const val successValue = "success"
  const val failValue = "fail"

  const val memoryValue = "memory"
  const val coverValue = "cover"
  const val otherValue = "other"

  const val unlockValue = "unlock"
  const val cancelValue = "cancel"

  /**
   * Sends enter_from, from_video_name and user_id. The service lookup sits outside the try, so
   * only a JSONException thrown inside the try, from a put or from sendLog, is swallowed. Anything
   * else thrown, including by the lookup, reaches the caller.
   */
  fun reportEditVideoPageShow(enterFrom: String, videoName: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      // A new JSONObject is made on each call, so fields from one call never leak into the next.
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      // Read from the service on each call rather than cached, so each event carries whichever id
      // the service holds at that moment.
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(editVideoPageShowEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Same fields as the page-show event plus if_window. The flag is sent exactly as passed and is
   * not checked against codeOne or codeZero.
   */
  fun reportEditVideoPageExit(enterFrom: String, videoName: String, ifWindow: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(ifWindowKey, ifWindow)
      dataService.sendLog(editVideoPageExitEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * All six parameters are Strings, so durations and play count are sent as JSON strings. For
   * example, playEndDuration "12" yields "play_end_duration":"12", not 12.
   */
  fun reportEditVideoPagePlay(
    enterFrom: String, videoName: String, playEndDuration: String, videoDuration: String,
    playTimes: String, pageName: String
  ) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(playEndDurationKey, playEndDuration)
      jsonData.put(videoDurationKey, videoDuration)
      jsonData.put(playTimesKey, playTimes)
      jsonData.put(pageNameKey, pageName)
      dataService.sendLog(editVideoPagePlayEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Thirteen caller values plus user_id make fourteen keys in one payload. Every parameter is a
   * String, so two swapped arguments still compile and silently land under each other's keys.
   * Callers must keep the declared order.
   */
  fun reportEditVideoPageExport(
    enterFrom: String, videoName: String, ifEdit: String, editPartMusic: String,
    editPartEpisode: String, editOrder: String, editDelete: String, editCut: String,
    editAdd: String, videoDuration: String, episodeNum: String, cutNum: String, orderNum: String
  ) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(ifEditKey, ifEdit)
      jsonData.put(editPartMusicKey, editPartMusic)
      jsonData.put(editPartEpisodeKey, editPartEpisode)
      jsonData.put(editOrderKey, editOrder)
      jsonData.put(editDeleteKey, editDelete)
      jsonData.put(editCutKey, editCut)
      jsonData.put(editAddKey, editAdd)
      jsonData.put(videoDurationKey, videoDuration)
      jsonData.put(episodeNumKey, episodeNum)
      jsonData.put(cutNumKey, cutNum)
      jsonData.put(orderNumKey, orderNum)
      dataService.sendLog(editVideoPageExportEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Logs every argument before the service lookup, so the debug line appears even if sending later
   * fails; a null argument prints as "null". duration is an Int and goes in as a JSON number,
   * unlike the String durations of the play and export events.
   */
  fun reportEditVideoPageExportResult(
    enterFrom: String, videoName: String, result: String, reason: String, duration: Int,
    musicId: String?, albumName: String?, startTime: String?, endTime: String?,
  ) {
    ALogger.d(
        TAG,
        "reportEditVideoPageExportResult result $result reason $reason duration $duration musicId $musicId albumName $albumName startTime $startTime endTime $endTime"
    )

    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(resultKey, result)
      jsonData.put(reasonKey, reason)
      jsonData.put(durationKey, duration)
      // The four music fields are nullable. In org.json a put with a null value removes the key,
      // so a null musicId leaves music_id out of the payload instead of sending a null.
      jsonData.put(musicIdKey, musicId)
      jsonData.put(albumNameKey, albumName)
      jsonData.put(musicStartTimeKey, startTime)
      jsonData.put(musicEndTimeKey, endTime)
      dataService.sendLog(editVideoPageExportResultEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Same three fields as the page-show event; only the event name differs. The full-screen,
   * edit-episode, music and episode-show reporters below follow the same shape.
   */
  fun reportEditVideoPageShareShow(enterFrom: String, videoName: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(editVideoPageShareShowEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  fun reportEditVideoPageFullScreen(enterFrom: String, videoName: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(editVideoPageFullScreenEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  fun reportEditVideoPageEditEpisode(enterFrom: String, videoName: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(editVideoPageEditEpisodeEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  fun reportEditVideoPageMusic(enterFrom: String, videoName: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(editVideoPageMusicEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  fun reportEditEpisodeShow(enterFrom: String, videoName: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(editEpisodeShowEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * videoDuration and videoRank are sent as given. The method neither parses them nor checks their
   * range.
   */
  fun reportEditEpisodeAdd(
    enterFrom: String, videoName: String, videoDuration: String, videoRank: String
  ) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(videoDurationKey, videoDuration)
      jsonData.put(videoRankKey, videoRank)
      dataService.sendLog(editEpisodeAddEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * The before and after durations are sent side by side. For example, "30" and "18" go out as
   * those two strings, and no difference is computed here. ifCut is not derived from them either.
   */
  fun reportEditEpisodeCut(
    enterFrom: String, videoName: String, ifCut: String, videoRank: String,
    videoDurationBefore: String, videoDurationAfter: String
  ) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(ifCutKey, ifCut)
      jsonData.put(videoRankKey, videoRank)
      jsonData.put(videoDurationBeforeKey, videoDurationBefore)
      jsonData.put(videoDurationAfterKey, videoDurationAfter)
      dataService.sendLog(editEpisodeCutEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Both ranks are sent as given, and ifOrder is not derived by comparing them. A caller can
   * therefore send equal before and after ranks with any ifOrder value.
   */
  fun reportEditEpisodeOrder(
    enterFrom: String, videoName: String, ifOrder: String, videoRankBefore: String,
    videoRankAfter: String
  ) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(ifOrderKey, ifOrder)
      jsonData.put(videoRankBeforeKey, videoRankBefore)
      jsonData.put(videoRankAfterKey, videoRankAfter)
      dataService.sendLog(editEpisodeOrderEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Besides the common fields, only videoRank is sent.
   */
  fun reportEditEpisodeDelete(enterFrom: String, videoName: String, videoRank: String) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(enterFromKey, enterFrom)
      jsonData.put(fromVideoNameKey, videoName)
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(videoRankKey, videoRank)
      dataService.sendLog(editEpisodeDeleteEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Uses video_name instead of from_video_name and has no enter_from, so this payload does not
   * share the edit-page field names. Both arguments are nullable, and a null one is left out of
   * the payload by the org.json put.
   */
  fun reportRecordedVideoShare(videoName: String?, shareChannel: String?) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(videoNameKey, videoName)
      jsonData.put(shareChannelKey, shareChannel)
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(recordedVideoShareEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * All four arguments are nullable, and any that is null is omitted from the payload. result and
   * reason use the same key strings as the export-result event.
   */
  fun reportRecordedVideoShareResult(
    videoName: String?,
    shareChannel: String?,
    result: String?,
    reason: String?
  ) {
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(videoNameKey, videoName)
      jsonData.put(shareChannelKey, shareChannel)
      jsonData.put(resultKey, result)
      jsonData.put(reasonKey, reason)
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(recordedVideoShareResultEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Music events carry no enter_from or video name, only user_id and music fields. The debug line
   * is written before the service lookup.
   */
  fun reportMusicClick(musicId: String, albumName: String, type: String) {
    ALogger.d(TAG, "reportEditMusicClick musicId $musicId albumName $albumName type $type")
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(musicIdKey, musicId)
      jsonData.put(albumNameKey, albumName)
      jsonData.put(typeKey, type)
      dataService.sendLog(musicClickEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Same payload shape as the click event, with type under the key "type". Only the event name
   * tells the two apart.
   */
  fun reportMusicAudition(musicId: String, albumName: String, type: String) {
    ALogger.d(
        TAG,
        "reportEditMusicAudition musicId $musicId albumName $albumName musictype $type"
    )
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(musicIdKey, musicId)
      jsonData.put(albumNameKey, albumName)
      jsonData.put(typeKey, type)
      dataService.sendLog(musicAuditionEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Identical in shape to the click and audition events; only the event name differs.
   */
  fun reportMusicEdit(musicId: String, albumName: String, type: String) {
    ALogger.d(TAG, "reportMusicEdit musicId $musicId albumName $albumName musictype $type")
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(musicIdKey, musicId)
      jsonData.put(albumNameKey, albumName)
      jsonData.put(typeKey, type)
      dataService.sendLog(musicEditEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * less is stored under if_music_duration_less as the exact string passed in, with no check
   * against the code constants.
   */
  fun reportMusicUse(musicId: String, albumName: String, type: String, less: String) {
    ALogger.d(
        TAG,
        "reportMusicUse musicId $musicId albumName $albumName musictype $type " + "less $less"
    )
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(musicIdKey, musicId)
      jsonData.put(albumNameKey, albumName)
      jsonData.put(typeKey, type)
      jsonData.put(ifMusicDurationLessKey, less)
      dataService.sendLog(musicUseEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * duration is an Int and lands as a JSON number, while result stays a string under the same
   * "result" key that the export and share results use.
   */
  fun reportMusicDownload(musicId: String, albumName: String, duration: Int, result: String) {
    ALogger.d(
        TAG,
        "reportMusicDownload musicId $musicId albumName $albumName duration $duration result $result"
    )
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(musicIdKey, musicId)
      jsonData.put(albumNameKey, albumName)
      jsonData.put(durationKey, duration)
      jsonData.put(resultKey, result)
      dataService.sendLog(musicDownloadEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * The payload holds only user_id, so the event name carries all of the meaning. The search-begin
   * event below has the same shape.
   */
  fun reportMusicSearchMoreClick() {
    ALogger.d(TAG, "reportMusicSearchMoreClick")
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(musicSearchMoreClickEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  fun reportMusicSearchBegin() {
    ALogger.d(TAG, "reportMusicSearchBegin")
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      dataService.sendLog(musicSearchBeginEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Takes one id per call, so each call sends a separate event with a single music_id.
   */
  fun reportMusicSearchResultShow(musicId: String) {
    ALogger.d(TAG, "reportMusicSearchResultShow $musicId")
    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(musicIdKey, musicId)
      dataService.sendLog(musicSearchResultShowEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * The four Int levels go in as JSON numbers. A change such as originalFromAudio 100 to
   * originalToAudio 50 is sent as both endpoints. Nothing here checks that from and to differ or
   * stay within any range.
   */
  fun reportMusicAudioModify(
    musicId: String,
    albumName: String,
    modifyPart: String,
    type: String,
    originalFromAudio: Int,
    originalToAudio: Int,
    musicFromAudio: Int,
    musicToAudio: Int,
  ) {
    ALogger.d(
        TAG,
        "reportMusicAudioModify musicId $musicId album $albumName modify $modifyPart type $type originalFromAudio $originalFromAudio originalToAudio $originalToAudio musicFromAudio $musicFromAudio musicToAudio $musicToAudio"
    )

    val dataService =
        ServiceManager.getService(ICoreDataService::class.java)
    try {
      val jsonData = JSONObject()
      jsonData.put(userIdKey, dataService.userId)
      jsonData.put(musicIdKey, musicId)
      jsonData.put(albumNameKey, albumName)
      jsonData.put(modifyPartKey, modifyPart)
      jsonData.put(typeKey, type)
      jsonData.put(originalFromAudioValueKey, originalFromAudio)
      jsonData.put(originalToAudioValueKey, originalToAudio)
      jsonData.put(musicFromAudioValueKey, musicFromAudio)
      jsonData.put(musicToAudioValueKey, musicToAudio)
      dataService.sendLog(musicAudioModifyEvent, jsonData)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

}
