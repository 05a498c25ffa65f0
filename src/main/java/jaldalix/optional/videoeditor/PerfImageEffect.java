/*
 * Supplies an image-effect feature, a subclass of EditorFeature. Its constructor stores nothing
 * from the context, and enableShowEffect touches neither the ImageView nor any effect state.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PerfImageEffect extends EditorFeature {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PerfImageEffect(Context context) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * 仅记录 API 调用日志，不改变特效状态。
     */
    public void enableShowEffect(ImageView imageView, boolean enable) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy's argument array.
        if (PatchProxy.proxy(new Object[]{imageView, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e75ba976e3778e9f96ee95a60e87875e") != null) {
            return;
        }
        VideoEditorLogger.i("API: HwPerfImageEffect enableShowEffect");
    }
}
