/*
 * Keeps a main-thread map from FrameKey to reference-counted BitmapCache entries whose bitmap may
 * not be loaded yet. collectUnloaded applies each request's added and removed keys to the counts,
 * drops keys missing from every full list, and returns the frames still lacking a bitmap.
 * updateBitmap later stores the loaded bitmap into an entry that is still present.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.os.Looper
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *@describe 缩略图 bitmap 缓存
 */
class ThumbnailCache {

    private val cache = mutableMapOf<FrameKey, BitmapCache>()

    /**
     * suspendable
     *
     * 更新指定缩略图对应的视图绑定 Bitmap 数据
     *
     * @param key FrameKey 缩略图 key
     * @param bitmap Bitmap 视图绑定的 Bitmap
     */
    suspend fun updateBitmap(key: FrameKey, bitmap: Bitmap) = withContext(Dispatchers.Main) {
        // If collectUnloaded dropped this key in the meantime, the lookup is null and the bitmap
        // is discarded.
        val cache = getEntry(key)
        if (cache != null) {
            cache.bitmap = bitmap
        }
    }

    /**
     * 获取缩略图数据
     *
     * @param key FrameKey
     * @return BitmapCache 缩略图数据
     */
    fun getEntry(key: FrameKey): BitmapCache? {
        // The check only logs and does not block the call, and the map has no locking, so callers
        // must stay on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ALogger.d("GameEdit", "Only work in main thread")
        }
        return cache[key]
    }

    /**
     * suspendable
     *
     * 更新缓存数据，并找到还未加载到本地的缩略图数据
     *
     * @param affected List<RequestInfo> 所有展示的 页面列表
     * @return List<PriorityFrame> 未加载的缩略图列表
     */
    suspend fun collectUnloaded(affected: List<RequestInfo>): List<PriorityFrame> =
        withContext(Dispatchers.Main) {
            // Holds, per key, the PriorityFrame with the largest priority across all requests;
            // priorities 2 then 5 keep 5.
            val priorities = mutableMapOf<FrameKey, PriorityFrame>()
            // 整理需要更新和增加数位的 cache
            affected.forEach { item ->
                item.add.forEach {
                    // 如果存在增加引用计数，如果不存在插入新的 cache
                    val cache = cache[it.key]
                    if (cache != null) {
                        cache.referenceCount += 1
                    } else {
                        this@ThumbnailCache.cache[it.key] = BitmapCache(1, null)
                    }
                }

                // 减少引用计数，计数归零时移除 cache
                item.removed.forEach {
                    // 如果存在降低引用计数
                    this@ThumbnailCache.cache[it.key]?.let { cache ->
                        cache.referenceCount -= 1
                        // A removed key that appears in any full list is re-inserted with a fresh
                        // entry that has no bitmap.
                        if (cache.referenceCount <= 0) {
                            // 移除
                            this@ThumbnailCache.cache.remove(it.key)
                            cache.referenceCount = 0
                        }
                    }
                }

                // total list
                item.all.forEach { sprite ->
                    // 如果不存在插入 cache
                    if (cache[sprite.key] == null) {
                        cache[sprite.key] = BitmapCache(1, null)
                    }

                    // 保证 priority 保留优先级最大的
                    val exists = priorities[sprite.key]
                    if (exists == null || exists.priority < sprite.priority) {
                        priorities[sprite.key] = sprite
                    }
                }
            }

            // 整理未加载到内存的列表
            val remove = mutableListOf<FrameKey>()
            val unloaded = mutableListOf<PriorityFrame>()
            // Keys absent from every full list go even with a positive count; they are collected
            // first, since removing during iteration would throw.
            cache.forEach { (key, entry) ->
                val sprite = priorities[key]
                if (sprite == null) {
                    // 不在展示列表中，直接移除
                    remove.add(key)
                } else if (entry.bitmap == null) {
                    // 存在，但是 bitmap 没有读取到内存，添加到 unload列表
                    unloaded.add(sprite)
                }
            }
            remove.forEach {
                cache.remove(it)
            }
            // Follows the map's insertion order, not priority.
            unloaded
        }
}
