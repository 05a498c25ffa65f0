/*
 * Loads a music file's duration and a waveform sampled to fit a fixed-width track. Each result is
 * stored as a soft reference keyed by file path, so the garbage collector may reclaim it under
 * memory pressure. loadMusicInfo drives both steps: waveform extraction reads the duration itself
 * to size the sample count, then the duration is read again for the returned info.
 */
package jaldalix.optional.videoeditor

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.ss.android.vesdk.VEUtils
import java.lang.ref.SoftReference
import java.util.HashMap

object MusicInfoLoader {
	
	/**
	 *
	 * 缓存结构	Cache<music file absolute path, SoftReference<MusicFileInfo>>
	 */
	private val cache = HashMap<String, SoftReference<MusicFileInfo>>()
	
	private fun putCache(filePath: String, musicInfo: MusicFileInfo) {
		cache[filePath] = SoftReference(musicInfo)
	}
	
	fun loadMusicInfo(filePath: String, windowDuration: Int): MusicFileInfo {
		val waveData = extractWaveData(filePath, windowDuration)
		val duration = extractDuration(filePath)
		return MusicFileInfo(duration, waveData).apply {
			putCache(filePath, this)
		}
	}
	
	fun clear() {
		cache.clear()
	}
	
	data class MusicFileInfo(
		/**
		 * 文件时长
		 */
		val duration: Int = 0,
		/**
		 * 音乐文件对应的波形值
		 */
		val musicWaveData: FloatArray? = null
	)
	
	private fun extractWaveData(filePath: String, windowDuration: Int): FloatArray {
		/**
		 * A zero window would divide by zero below, so it yields an empty waveform instead.
		 */
		if (windowDuration == 0) {
			return floatArrayOf()
		}
		// 这里果然是这种运算计算波形个数的
		val sampleNum =
			extractDuration(filePath).toFloat() / windowDuration * (DisplayUtils.dpToPx(328f).toFloat() / DisplayUtils.dpToPx(2.5f))
		/**
		 * Samples scale with duration per windowDuration times the 328dp/2.5dp width ratio, about
		 * 131.2. Example: 60000 ms at windowDuration 10000 gives 6 × 131.2 = 787 samples after
		 * truncation.
		 */
		val waveBean = VEUtils.getMusicWaveData(filePath, AudioWaveFlags.SAMPLE_INT16 or AudioWaveFlags.MONO, sampleNum.toInt())
		/**
		 * A null result from the SDK also becomes an empty array.
		 */
		return waveBean?.waveBean ?: floatArrayOf()
	}
	
	/**
	 * [Int]时长，精度ms
	 */
	private fun extractDuration(filePath: String): Int {
		val retriever = MediaMetadataRetriever()
		try {
			retriever.setDataSource(AppContextHolder.application, Uri.parse(filePath))
			return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
		} catch (e: Exception) {
			// Unreadable sources or non-numeric metadata report 0 ms, which also makes the
			// waveform sample count 0.
			return 0
		} finally {
			retriever.release()
		}
	}
}
