/*
 * Holds a video width and height, 720 by 1280 unless given, with value-based equality, hashing and
 * a "WxH" string form.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class Resolution {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are public and mutable, so changing them also changes the results of equals and
     * hashCode.
     */
    public int width = 720;
    public int height = 1280;

    public Resolution() {
    }

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "45d96b13d5b73f8e2019391b20a7c8ce");
        if (result != null) {
            return (String) result.result;
        }
        // For example, the default values give "720x1280".
        return width + "x" + height;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false,
                "9fae16b41efdc55e31716896b3ed6264");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Any object that is not a Resolution is unequal; otherwise width and height are compared.
        if (!ZeusTransformUtils.instanceOf(obj, Resolution.class)) {
            return false;
        }

        Resolution target = (Resolution) ZeusTransformUtils.preCheckCast(obj, Resolution.class,
                "jaldalix.plugin.videoeditor");
        return width == target.width && height == target.height;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike; for the default
        // 720x1280: 720 * 65537 + 1 + 1280 = 47187921.
        return width * 65537 + 1 + height;
    }
}
