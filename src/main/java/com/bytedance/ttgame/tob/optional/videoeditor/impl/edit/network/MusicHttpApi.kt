/*
 * Declares the HTTP calls behind the editor's music features: fetching audio entries by id,
 * keyword search, playlist lookup and a streamed file download. Each method only builds a Call; no
 * request goes out until the caller executes or enqueues it.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput

import jaldalix.optional.videoeditor.AudioListResponse
import jaldalix.optional.videoeditor.AudioSearchResponse
import jaldalix.optional.videoeditor.PlaylistsResponse

interface MusicHttpApi {
    /**
     * The ids value is sent as one string, so several ids must already be combined into it.
     */
    @GET("audio_query")
    fun getMusicListForIds(@AddCommonParam addCommonParam: Boolean, @Query("ids") mids: String, @Query("device_id") deviceId: String): Call<AudioListResponse>

    @GET("audio_search")
    fun getSearchMusicResult(
        @AddCommonParam addCommonParam: Boolean, @Query("keyword") word: String, @Query("search_type") type: String, @Query("device_id") deviceId: String
    ): Call<AudioSearchResponse>

    @GET("playlist_query")
    fun getPlayList(@AddCommonParam addCommonParam: Boolean, @Query("app_id") gameId: String, @Query("type") type: Int, @Query("test_flag") test_flag: Int, @Query("device_id") deviceId: String): Call<PlaylistsResponse>

    @GET
    @Streaming
    fun downloadMusicFile(@Url url: String, @QueryMap param: Map<String, String>?, @HeaderList list: List<Header?>?): Call<TypedInput>
}
