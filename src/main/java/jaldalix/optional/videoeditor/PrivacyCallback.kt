/*
 * Callback that receives a PrivacyCert together with the PrivacyEntry it concerns.
 */
package jaldalix.optional.videoeditor

import com.bytedance.bpea.basics.PrivacyCert

public interface PrivacyCallback {
  public fun onPrivacyResult(cert: PrivacyCert, entry: PrivacyEntry)
}
