/*
 * Exception carrying an integer error code and a message. The message is kept as errorMsg and also
 * passed up as the Exception message.
 */
package jaldalix.optional.videoeditor

import com.meituan.robust.ChangeQuickRedirect

public class PrivacyException(code: Int, msg: String) : Exception(msg) {

  public val errorCode: Int

  public val errorMsg: String

  init {
    this.errorCode = code
    this.errorMsg = msg
  }

  public companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
