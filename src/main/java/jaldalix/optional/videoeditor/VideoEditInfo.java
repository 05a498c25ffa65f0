/*
 * Holds one edited video item, made of a path, a time value and a Bitmap, as a Serializable value.
 */
package jaldalix.optional.videoeditor;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String path;
    public long time;
    public Bitmap bitmap;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "36cf7a3da8b40714b369886f706cfc67");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Only path and time are printed; the Bitmap is left out of the text.
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
