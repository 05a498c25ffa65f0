/*
 * Request manager for the video editor plugin whose overridden Glide methods return
 * VideoEditorRequestBuilder or this class instead of Glide's types. as() constructs the builder
 * directly, and the typed as*, load, download and downloadOnly methods call the base, which in
 * Glide builds through as(). Their results are therefore VideoEditorRequestBuilder instances,
 * which preCheckCast then narrows. Most methods first ask PatchProxy.proxy for a patch result and
 * return it when non-null. setRequestOptions keeps the stored defaults as ImageOptions, and the
 * constructor wraps its lifecycle, tree node and context under the plugin name.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.net.URL;

/**
 * Adds no fields besides the patch hook; the Glide reference, context and stored options live in
 * the base class.
 */
public class VideoEditorRequestManager extends RequestManager {
    /**
     * Patch hook read by PatchProxy.proxy; the instance methods pass this as the target and false
     * for the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The lifecycle, tree node and context are each wrapped under the plugin name before reaching the
     * base. Glide itself is passed as is.
     */
    public VideoEditorRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // The base constructor registers with the lifecycle and stores Glide's default options by
        // calling setRequestOptions, so the override below already runs inside this super call.
        super(glide, (Lifecycle) ZeusTransformUtils.wrapperContextForParams(lifecycle, Lifecycle.class, "jaldalix.plugin.videoeditor"), (RequestManagerTreeNode) ZeusTransformUtils.wrapperContextForParams(treeNode, RequestManagerTreeNode.class, "jaldalix.plugin.videoeditor"), (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"));
    }

    @Override // com.bumptech.glide.RequestManager
    public <ResourceType> VideoEditorRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, "328d64d3656ea4a211739989befbf961");
        // The one place builders of this plugin's type are created; every base as*, load and
        // download call below ends here. The builder shares this manager's Glide and context, e.g.
        // resourceClass Bitmap.class gives a VideoEditorRequestBuilder<Bitmap> bound to this
        // manager.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : new VideoEditorRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, "29a584f932239a873fd26fbed7850aa0");
        // The base merges the options into the current defaults and returns this manager, so the
        // cast holds; unlike setDefaultRequestOptions, this path does not go through
        // setRequestOptions.
        return proxy != null ? (VideoEditorRequestManager) proxy.result : (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(super.applyDefaultRequestOptions(requestOptions), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        // Same narrowing as applyDefaultRequestOptions. A patch result is returned without passing through
        // preCheckCast.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, "fc48b5b69420e3bdff5eb7f2944b3cf0");
        // The base stores the options by calling setRequestOptions, so they end up as ImageOptions
        // through the override below.
        return proxy != null ? (VideoEditorRequestManager) proxy.result : (VideoEditorRequestManager) ZeusTransformUtils.preCheckCast(super.setDefaultRequestOptions(requestOptions), VideoEditorRequestManager.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Bitmap> asBitmap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "51e5c7d40548cbb46ea2a1b888a0f5c4");
        // The base calls as(Bitmap.class), which lands in the override above, and then applies
        // bitmap decoding options to that builder.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.asBitmap(), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<GifDrawable> asGif() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "491dfbb72e5d01f9f4464de10c77ff37");
        // As with asBitmap, the builder comes from as(GifDrawable.class) with GIF decoding options
        // applied.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.asGif(), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> asDrawable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9fbaa69dd676489c9de1cdc7cf0f1cb1");
        // The load overloads below reach the base, which starts from asDrawable(), so each of them
        // runs through this override as well.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.asDrawable(), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "e3ed9753514334768f2a1a11e8a7384a");
        // Glide turns off disk caching for an in-memory bitmap, since it can be rebuilt from the
        // object itself.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(bitmap), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "82853211a55d3e56c19d6a939aa94bf4");
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(drawable), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, "1cd9a97fefa8dbc4215132481203a42c");
        // Glide resolves the string through its registered model loaders at load time; nothing
        // here parses it.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(string), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "5c7362b4837a971187d826649555e00c");
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(uri), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "01a5d50ee5a911b91f06ac5e3ac408f8");
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(file), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(Integer resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, "a18eef838d8c6a48c9d6d6ac0c82a1de");
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(resourceId), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    @Deprecated
    public VideoEditorRequestBuilder<Drawable> load(URL url) {
        // Deprecated overload with no patch check; the base still routes the URL through
        // asDrawable.
        return (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(url), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(byte[] model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, "90fe14668878bef0543183d4a8d6ec68");
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(model), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<Drawable> load(Object model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, "3b6cde53d1e55d083325656a1cdaf6f1");
        // Catch-all for model types without a dedicated overload; the model's runtime class
        // selects which registered loader Glide uses.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.load(model), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<File> asFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "45a08479ec31e7cf3b52caca81cdacf9");
        // The base builds as(File.class) with memory caching skipped for the File result.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.asFile(), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<File> download(Object model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, "45193f2fd4db9ba9fbd186fc59afb471");
        // In the base this is downloadOnly().load(model): the source is fetched into Glide's disk
        // cache and the builder yields the cached File.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.download(model), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public VideoEditorRequestBuilder<File> downloadOnly() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ddf05000cdfd13a0b0b7dd8bcb66f7a0");
        // The base applies download-only options to as(File.class): source data cached on disk,
        // low priority, memory cache skipped.
        return proxy != null ? (VideoEditorRequestBuilder) proxy.result : (VideoEditorRequestBuilder) ZeusTransformUtils.preCheckCast(super.downloadOnly(), VideoEditorRequestBuilder.class, "jaldalix.plugin.videoeditor");
    }

    @Override // com.bumptech.glide.RequestManager
    public void setRequestOptions(RequestOptions options) {
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, "cd78f134e16f34d30f0eb7baf22ee852") != null) {
            // When a patch handles the call, this override stores nothing.
            return;
        }
        // Plain options are wrapped into ImageOptions before being stored.
        if (ZeusTransformUtils.instanceOf(options, ImageOptions.class)) {
            // Already ImageOptions, so they go to the base as they are.
            super.setRequestOptions(options);
        } else {
            // Other options are applied onto a new ImageOptions, so the stored defaults are of
            // that type either way; this covers Glide's defaults set during construction and
            // anything passed to setDefaultRequestOptions.
            super.setRequestOptions(new ImageOptions().applyOptionsTyped(options));
        }
    }
}
