package jaldalix.optional.videoeditor

import com.bytedance.common.utility.io.IOUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.ExpandCallback
import com.bytedance.retrofit2.RequestBuilder
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofit
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.network.MusicHttpApi
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Singleton that reads the app and device identifiers once, runs music metadata queries
 * synchronously and streams downloads into savePath, sending each download's events to every
 * registered listener.
 */
object MusicManager {

    // Callbacks iterate a snapshot, so a listener may be added or removed meanwhile, even by
    // itself.
    private var listeners: MutableList<MusicDownloadListener> = CopyOnWriteArrayList()
    private var appId: String
    /**
     * Holds the download directory; it keeps this default until updateSavePath is called, and
     * downloads, fileExists and currentSavePath all read it at call time.
     */
    private var savePath: String = ""
    private var deviceId: String
    /**
     * When no retrofit instance is returned, musicHttpApi stays null, so the fetch methods return
     * null and downloadMusic does nothing.
     */
    private var retrofit: IRetrofit?
    private var musicHttpApi: MusicHttpApi?

    init {
        // These lookups run on first access to MusicManager, so the services must already be
        // registered by then.
        appId = ServiceManager.getService(ICoreDataService::class.java).config.appId
        deviceId = ServiceManager.getService(IAppLogService::class.java).did
        retrofit = ServiceManager.getService(IRetrofitService::class.java).getRetrofit("https://music.example/sdk_api/")
        musicHttpApi = retrofit?.create(MusicHttpApi::class.java)
    }

    fun fetchPlayList(type: Int, testFlag: Int): PlaylistsResponse? {
        try {
            ALogger.d("GameEdit", "app id $appId device $deviceId")
            // execute() blocks the calling thread until the response arrives; any exception is
            // printed and turned into a null result.
            return musicHttpApi?.getPlayList(true, appId, type, testFlag, deviceId)?.execute()?.body()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    fun fetchMusicByIds(ids: String): AudioListResponse? {
        try {
            return musicHttpApi?.getMusicListForIds(true, ids, deviceId)?.execute()?.body()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    fun searchMusic(keyword: String, searchType: String): AudioSearchResponse? {
        try {
            return musicHttpApi?.getSearchMusicResult(true, keyword, searchType, deviceId)?.execute()?.body()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * The request is enqueued, so this returns at once; index comes back only as requestId in
     * onComplete, which lets listeners match a finished file to the download that started it.
     */
    fun downloadMusic(fileName: String, index: Int, url: String, params: Map<String, String>?, headers: List<Header?>?) {
        val call = musicHttpApi?.downloadMusicFile(url, params, headers)
        call?.enqueue(DownloadCallback(fileName, index))
    }


    fun addListener(listener: MusicDownloadListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: MusicDownloadListener) {
        listeners.remove(listener)
    }

    /**
     * Receives one download's response and writes the body to fileName under savePath, reporting
     * start, progress, completion or error to all listeners.
     */
    class DownloadCallback(private val fileName: String, private val requestId: Int) : ExpandCallback<TypedInput> {
        override fun onResponse(call: Call<TypedInput>?, response: SsResponse<TypedInput>?) {
            if (response == null) {
                listeners.forEach({ it.onError("response is null") })
                return
            }
            var `in`: InputStream? = null
            var out: FileOutputStream? = null
            var bis: BufferedInputStream? = null
            try {
                `in` = response.body().`in`()
                // An invalid name throws here, before onDownloadStart, so listeners get only
                // onError for it.
                val file = resolveInSavePath(fileName)
                out = FileOutputStream(file)
                bis = BufferedInputStream(`in`)
                val totalSize = response.body().length()
                val buffer = ByteArray(1024)
                var current = 0
                var len = 0
                listeners.forEach { it.onDownloadStart() }
                // Reads up to 1024 bytes per pass until read returns -1; len holds the count
                // actually read, so only that many bytes are written.
                while (bis.read(buffer).also { len = it } != -1) {
                    out.write(buffer, 0, len)
                    current += len
                    // Percentage of the reported body length; with totalSize 2048, the first full
                    // 1024-byte chunk gives 50.0.
                    val progress = current * 100f / totalSize
                    listeners.forEach { it.onProgress(progress) }
                }
                out.flush()
                // Sent only after the loop ends and the stream is flushed, with the absolute path
                // of the written file.
                listeners.forEach { it.onComplete(file.absolutePath, requestId) }
            } catch (ex: Exception) {
                listeners.forEach { it.onError(ex.message) }
            } finally {
                IOUtils.close(out)
                IOUtils.close(bis)
                IOUtils.close(`in`)
            }
        }

        override fun onFailure(call: Call<TypedInput>?, t: Throwable?) {
            ALogger.d("GameEdit","fail $t")
            // The message joins the call's and the throwable's string forms with no separator.
            listeners.forEach { it.onError("$call$t") }

        }

        /**
         * These two hooks only log and do not change the download.
         */
        override fun onAsyncPreRequest(request: RequestBuilder?) {
            ALogger.d("GameEdit","async pre request")
        }

        override fun onAsyncResponse(call: Call<TypedInput>?, response: SsResponse<TypedInput>?) {
            ALogger.d("GameEdit","async response")
        }

        /**
         * Rejects names that resolve outside savePath: with savePath /data/music, the name
         * ../x.mp3 becomes /data/x.mp3, which lacks the prefix /data/music/ and throws; the added
         * separator also stops /data/music2/a from matching.
         */
        private fun resolveInSavePath(name: String): File {
            val file = File(savePath, name)
            val basePath = File(savePath, ".").canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            if (!file.canonicalPath.startsWith(prefix)) {
                throw IOException("invalid file name: $name")
            }
            return file
        }

    }

    /**
     * savePath changes at once; the refresh runs later on a worker and reads savePath then, so
     * after quick successive calls it may see a newer path. If no executor is returned, the
     * refresh is skipped.
     */
    fun updateSavePath(path: String) {
        savePath = path
        // Refresh the local music store from the new path on a worker
        val worker = BackgroundExecutor.getExecutor()
        worker?.execute {
            try {
                LocalMusicStore.refresh(savePath)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun currentSavePath(): String {
        return savePath
    }

    fun fileExists(fileName: String): Boolean {
        // The name is joined to savePath without the canonical-path check that downloads use.
        val file = File(savePath, fileName)
        return file.exists()
    }


    interface MusicDownloadListener {
        fun onDownloadStart()
        /**
         * msg can be null when the caught exception has no message.
         */
        fun onError(msg: String?)
        fun onProgress(progress: Float)
        fun onComplete(path: String?, requestId: Int)
    }

}
