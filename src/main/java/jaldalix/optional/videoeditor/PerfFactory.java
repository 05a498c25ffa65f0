/*
 * Provides a placeholder factory for performance features: getInstance and createFeature only
 * write an API log line through VideoEditorLogger and then return null. Callers must therefore
 * handle both a null factory and a null feature. The FEATURE_TYPE constants are accepted by
 * createFeature but do not change its result.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PerfFactory {

    public static final int FEATURE_TYPE_1 = 1;
    public static final int FEATURE_TYPE_2 = 2;
    public static final int FEATURE_TYPE_3 = 3;
    public static final int FEATURE_TYPE_4 = 4;
    public static final int FEATURE_TYPE_5 = 5;
    public static final int FEATURE_TYPE_6 = 6;
    /**
     * getInstance neither reads nor writes this field.
     */
    public static PerfFactory instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set at construction by passing null through wrapperContext; no method in this class reads
     * it.
     */
    public Context mContext = ZeusTransformUtils.wrapperContext(null, "jaldalix.plugin.videoeditor");

    /**
     * 仅记录 API 调用日志，始终返回 null
     */
    public static final PerfFactory getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "5d56e03507c9a8114c29dd8c68033392");
        if (proxy != null) {
            return (PerfFactory) proxy.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        VideoEditorLogger.i("API: HwPerfFactory getInstance");
        return null;
    }

    /**
     * 仅记录 API 调用日志，始终返回 null
     */
    public EditorFeature createFeature(int featureType) {
        // A non-null patch result replaces the logged null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(featureType)}, this, changeQuickRedirect, false, "ade6d6b1a58a0b1cd93e669ca01ec77e");
        if (proxy != null) {
            return (EditorFeature) proxy.result;
        }
        VideoEditorLogger.i("API: HwPerfFactory createFeature");
        return null;
    }
}
