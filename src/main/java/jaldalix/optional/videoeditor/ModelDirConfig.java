/*
 * Keeps a root directory and a models directory for the effect SDK. getModelsDir returns the
 * cached models path and, while that is null or empty, reloads it from Preferences under
 * "vesdk_models_dir_sp_key". setModelsDir writes both the field and that preference. initModels
 * instead derives the path from rootDir, creates the folder and passes the path to
 * EffectSDKUtils.d without saving it to preferences. Preferences is initialised with the
 * application context before each read or write.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;
import android.text.TextUtils;

import com.zendebex.effectsdk.EffectSDKUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;

public class ModelDirConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only initModels reads it; while it is null initModels does nothing.
     */
    private String rootDir;
    private String modelsDir;

    public ModelDirConfig() {
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public String getModelsDir() {
        // A hot-fix patch may take over this call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "746a86031e94952e6f0906063d055995");
        if (result != null) {
            return (String) result.result;
        }
        // TextUtils.isEmpty is true for both null and "", so an empty stored value leaves
        // modelsDir empty and the next call reads preferences again.
        if (TextUtils.isEmpty(modelsDir)) {
            // Fall back to the directory stored in preferences.
            Preferences.getInstance().init(AppContextHolder.ContextHolder.getApplication());
            modelsDir = (String) ZeusTransformUtils.preCheckCast(Preferences.getInstance().get("vesdk_models_dir_sp_key", ""), String.class, "jaldalix.plugin.videoeditor");
        }

        return modelsDir;
    }

    public void setModelsDir(String modelsDir) {
        if (PatchProxy.proxy(new Object[]{modelsDir}, this, changeQuickRedirect, false,
                "a67ee526438d09939c8c2e8e2283c770") != null) {
            return;
        }
        // The field is set first, so later getModelsDir calls on this instance return it without
        // touching preferences.
        this.modelsDir = modelsDir;
        Preferences.getInstance().init(AppContextHolder.ContextHolder.getApplication());
        Preferences.getInstance().putValue("vesdk_models_dir_sp_key",
                this.modelsDir, true);
    }

    /**
     * Creates the "models" folder under the root dir and hands its path to the effect SDK.
     */
    @Deprecated
    public void initModels(Context context) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");

        // A null rootDir leaves modelsDir and the disk untouched.
        if (rootDir == null) {
            return;
        }
        // For example, a rootDir of "/data/app" gives "/data/app/models".
        File dir = new File(rootDir, "models");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only this instance sees the new path; a fresh instance still reads whatever setModelsDir
        // last saved.
        modelsDir = dir.getAbsolutePath();
        EffectSDKUtils.d(context, modelsDir);
    }
}
