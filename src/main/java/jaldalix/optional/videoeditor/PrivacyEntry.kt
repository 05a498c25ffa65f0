/*
 * Mutable holder for an entry type and its string arguments, both null until set.
 */
package jaldalix.optional.videoeditor

import com.meituan.robust.ChangeQuickRedirect

class PrivacyEntry {
  var entryType: String? = null

  var args: Array<String>? = null

  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
