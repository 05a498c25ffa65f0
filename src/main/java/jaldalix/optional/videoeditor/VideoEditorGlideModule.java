/*
 * Glide module for the video editor plugin whose only change is turning off manifest module
 * parsing. A patch result from PatchProxy, when present, replaces the logged false.
 */
package jaldalix.optional.videoeditor;

import com.bumptech.glide.module.AppGlideModule;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoEditorGlideModule extends AppGlideModule {
    public static final String TAG = "VideoEditorGlideModuleImpl";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isManifestParsingEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "76c0b5d449250cde47de2ab318ea15d6");
        if (proxy != null) {
            return (Boolean) proxy.result;
        } else {
            ALogger.i("VideoEditorGlideModuleImpl", "call method isManifestParsingEnabled");
            // False stops Glide from scanning AndroidManifest meta-data for GlideModule entries.
            return false;
        }
    }
}
