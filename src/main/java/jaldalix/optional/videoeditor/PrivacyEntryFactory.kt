/*
 * Builds a PrivacyEntry from an argument array and an entry type through one static method, which
 * Java can call directly.
 */
package jaldalix.optional.videoeditor

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

public class PrivacyEntryFactory {
  public companion object {
    @JvmStatic fun create(args: Array<String>?, entryType: String): PrivacyEntry {
      var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(args, entryType), null, changeQuickRedirect, true, "c7972a08e562f17d83af27f3de315e54")
      if (patchRedisptchResult != null) {
        return patchRedisptchResult.result as PrivacyEntry
      }
      // The args array is stored by reference, not copied, so later edits by the caller show up in
      // the entry. Null args stay null.
      var entry = PrivacyEntry()
      entry.args = args

      entry.entryType = entryType
      return entry
    }

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
