/*
 * A Parcelable data class with four nullable strings: id, content, dataType and version. They
 * travel through a Parcel in that fixed order. writeToParcel writes them, and the Parcel
 * constructor reads them back in the same sequence. PrivacyPolicyCreator gives Android that
 * constructor and arrays of nulls.
 */
package jaldalix.optional.videoeditor

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

public data class PrivacyPolicy(
    public val id: String?,
    public val content: String?,
    public val dataType: String?,
    public val version: String?,
) : Parcelable {

  /**
   * The reads must match the write order in writeToParcel. Swapping two reads here would, for
   * example, put content into id.
   */
  public constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

  /**
   * Zero means the parcelled data holds no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (PatchProxy.proxy(arrayOf<Any>(parcel, flags), this, changeQuickRedirect, false, "91e529184e18fe37cf4a3b865a6b59b8") != null) return
    parcel.writeString(id)
    parcel.writeString(content)
    parcel.writeString(dataType)
    parcel.writeString(version)
  }

  public class PrivacyPolicyCreator : Parcelable.Creator<PrivacyPolicy> {

    /**
     * Returns size slots, all null, for the framework to fill. For example, size 3 gives [null,
     * null, null].
     */
    override fun newArray(size: Int): Array<PrivacyPolicy?> {
      var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(size), this, changeQuickRedirect, false, "1b1d16b5a3a42b4b89485b2e6511d622")
      if (patchRedisptchResult != null) {
        return patchRedisptchResult.result as Array<PrivacyPolicy?>
      }
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): PrivacyPolicy {
      var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, "0c6e92240bb59d8578895aa75677c1ae")
      if (patchRedisptchResult != null) {
        return patchRedisptchResult.result as PrivacyPolicy
      }
      return PrivacyPolicy(parcel)
    }

    public companion object {
      @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: PrivacyPolicyCreator = PrivacyPolicyCreator()

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
