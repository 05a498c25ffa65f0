/*
 * Static entry points that forward to Glide's process-wide singleton for the video editor plugin
 * and return this plugin's request manager type instead of Glide's. Most methods first pass their
 * arguments to PatchProxy.proxy, and when that returns non-null its result is returned and Glide
 * is not called. Otherwise a Context or Activity argument goes through
 * ZeusTransformUtils.wrapperContextForParams with the plugin name, and request managers from
 * Glide.with go through preCheckCast before the cast. Setup through init belongs before the first
 * get or with call, because those build Glide's singleton on first use.
 */
package jaldalix.optional.videoeditor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;

/**
 * The only state is the patch hook, every method is static, and the private constructor prevents
 * instances.
 */
public final class VideoEditorGlide {
    /**
     * Patch hook passed to PatchProxy.proxy by the methods that check for a patch; since they are
     * static they pass null as the target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private VideoEditorGlide() {
    }

    /**
     * Returns Glide's default photo cache directory inside the app's private cache; Glide returns
     * null if that directory cannot be obtained or created.
     */
    public static File getPhotoCacheDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "fa6c230bac854ec65473ceb0594da11f");
        return proxy != null ? (File) proxy.result : Glide.getPhotoCacheDir((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"));
    }

    /**
     * Resolves a directory named cacheName under the app's private cache through Glide, for
     * example cacheName "thumbs" gives a subdirectory thumbs of the cache dir, or null on the same
     * failure as above.
     */
    public static File getCacheFile(Context context, String cacheName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, cacheName}, null, changeQuickRedirect, true, "c2adf8aa6630890bd64ffe3db50fdcd8");
        return proxy != null ? (File) proxy.result : Glide.getPhotoCacheDir((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), cacheName);
    }

    /**
     * Returns the process-wide Glide instance, which Glide builds from the wrapped context on the
     * first call.
     */
    public static Glide getGlide(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "5db994542fb86905e259f27fbb31636c");
        return proxy != null ? (Glide) proxy.result : Glide.get((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"));
    }

    /**
     * Hands a prebuilt Glide instance straight to Glide, with no patch check and no wrapping.
     */
    @Deprecated
    public static void init(Glide glideInstance) {
        Glide.init(glideInstance);
    }

    public static void init(Context context, GlideBuilder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, null, changeQuickRedirect, true, "6b0dd06d596922da88b122ea52ce6f6a") != null) {
            return;
        }
        // The builder goes to Glide unchanged; only the context is wrapped under the plugin name.
        Glide.init((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), builder);
    }

    public static void tearDown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7912dc87193b98a40d201968756300e8") != null) {
            return;
        }
        // After this Glide holds no singleton, so a later get or with call builds a new one.
        Glide.tearDown();
    }

    public static VideoEditorRequestManager with(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "47300b5c16366492f79b331ce88a5d26");
        // Glide.with picks the request manager for this context; the cast to
        // VideoEditorRequestManager holds only when that manager is of this plugin's type, which
        // preCheckCast checks first.
        return proxy != null ? (VideoEditorRequestManager) proxy.result : (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(Glide.with((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor")), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }

    public static VideoEditorRequestManager with(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "4d434edfc7a89a3f73fdf6b81dc7e179");
        // Same as the Context overload, but the activity is wrapped as an Activity so Glide can
        // tie requests to its lifecycle.
        return proxy != null ? (VideoEditorRequestManager) proxy.result : (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(Glide.with((Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.videoeditor")), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }

    public static VideoEditorRequestManager with(FragmentActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "61558f19df8a5abc4cfb1b390babf249");
        // Wrapped as a FragmentActivity so Glide takes its support-library lifecycle path rather
        // than the plain Activity one.
        return proxy != null ? (VideoEditorRequestManager) proxy.result : (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(Glide.with((FragmentActivity) ZeusTransformUtils.wrapperContextForParams(activity, FragmentActivity.class, "jaldalix.plugin.videoeditor")), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * The support Fragment goes to Glide unwrapped, unlike the Context and Activity overloads.
     */
    public static VideoEditorRequestManager with(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, "a13290dfc07770d6890757c61c324beb");
        return proxy != null ? (VideoEditorRequestManager) proxy.result : (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(Glide.with(fragment), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }

    @Deprecated
    public static VideoEditorRequestManager with(android.app.Fragment fragment) {
        // Platform Fragment overload with no patch check; the fragment reaches Glide unwrapped.
        return (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(Glide.with(fragment), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }

    public static VideoEditorRequestManager with(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "a7bcfa7128e74d98ae2df91ab1876fd8");
        // Glide finds the manager through the view's hosting fragment or activity; the view itself
        // is not wrapped.
        return proxy != null ? (VideoEditorRequestManager) proxy.result : (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(Glide.with(view), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }
}
