/*
 * Wraps a string as a Glide cache key whose digest is the string's bytes in Key.CHARSET, with
 * equality and hash based on the string alone.
 */
package jaldalix.optional.videoeditor

import com.bumptech.glide.load.Key
import java.security.MessageDigest

internal class StringCacheKey(private val key: String) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Equal strings feed identical bytes in Key.CHARSET, so their digests match.
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }

    /**
     * A null argument or any object that is not a StringCacheKey gives false, because key is never
     * null.
     */
    override fun equals(other: Any?): Boolean {
        var stringCacheKey = other as? StringCacheKey
        return key == stringCacheKey?.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
