/*
 * A Parcelable data class holding a nullable id, written to and read from a Parcel as one string,
 * plus a mutable tag. CREATOR rebuilds points from a Parcel through the secondary constructor and
 * makes arrays of nulls for the framework.
 */
package jaldalix.optional.videoeditor

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

public data class PrivacyPoint(public val id: String?) : Parcelable {
  /**
   * Because tag is declared in the body, it is left out of equals, hashCode, toString and copy. It
   * is also not parcelled, so it is null after a round trip.
   */
  public var tag: String? = null
    set(value) {
      field = value
    }
    get() {
      return field
    }

  public constructor(parcel: Parcel) : this(parcel.readString())

  override fun describeContents(): Int {
    return 0
  }

  /**
   * A patched result skips the write. Otherwise, the one string written here is the one string the
   * Parcel constructor reads.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (PatchProxy.proxy(arrayOf<Any>(parcel, flags), this, changeQuickRedirect, false, "b810af3c2132cfddd4b4e0598494dfc3") != null) return
    parcel.writeString(id)
  }

  public class PrivacyPointCreator : Parcelable.Creator<PrivacyPoint> {

    override fun newArray(size: Int): Array<PrivacyPoint?> {
      var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(size), this, changeQuickRedirect, false, "444d5794fab9809b9b624b8a9fc2f2d3")
      if (patchRedisptchResult != null) {
        return patchRedisptchResult.result as Array<PrivacyPoint?>
      }
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): PrivacyPoint {
      var patchRedisptchResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, "9dee5128c676566a845fd7881d9672af")
      if (patchRedisptchResult != null) {
        return patchRedisptchResult.result as PrivacyPoint
      }
      return PrivacyPoint(parcel)
    }

    public companion object {
      @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: PrivacyPointCreator = PrivacyPointCreator()

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
