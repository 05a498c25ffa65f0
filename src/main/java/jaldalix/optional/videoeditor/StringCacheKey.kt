package jaldalix.optional.videoeditor

import com.bumptech.glide.load.Key as CacheKey
import java.security.MessageDigest

internal class StringCacheKey(private val key: String) : CacheKey {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Equal strings feed identical bytes in CacheKey.CHARSET, so their digests match.
        messageDigest.update(key.toByteArray(CacheKey.CHARSET))
    }

    /**
     * Only another StringCacheKey with the same string is equal. Null and other types give false.
     */
    override fun equals(other: Any?): Boolean {
        var stringCacheKey = other as? StringCacheKey
        return key == stringCacheKey?.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
