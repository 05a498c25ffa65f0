/*
 * Abstract provider that returns the raw bytes of a resource chosen by name.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ByteSource{

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract byte[] getBytes(String resourceName);
}
