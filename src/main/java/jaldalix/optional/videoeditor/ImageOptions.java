/*
 * Wraps Glide's RequestOptions so that its setters and presets hand back an ImageOptions, and lets
 * PatchProxy.proxy supply the result of any method in place of its normal body. Each public setter
 * that declares RequestOptions forwards to a final *Typed twin, and most twins call the
 * RequestOptions implementation through super, run the result through
 * ZeusTransformUtils.preCheckCast and cast it to ImageOptions. Static of* factories start from a
 * new ImageOptions and call one typed setter. The get*Options presets build one auto-cloning
 * instance lazily and keep it in a static field. Every method asks PatchProxy.proxy first, passing
 * the shared changeQuickRedirect field, and runs its own body only when that call returns null.
 */
package jaldalix.optional.videoeditor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * @Description 图片资源加载配置类
 */
public final class ImageOptions extends RequestOptions implements Cloneable {

    /**
     * These presets are built lazily and returned by the get*Options methods below. Each is
     * created on the first unpatched call and then handed to every later caller as the same
     * object. Each is auto-cloned, so a setter called on it returns a changed copy and the preset
     * stays as it is.
     */
    private static ImageOptions fitCenterOptions;
    /**
     * Preset built by noAnimationTyped, which ends in Glide's dontAnimate, and filled by
     * getNoAnimationOptions.
     */
    private static ImageOptions noAnimationOptions;
    /**
     * Preset built by centerInsideTyped, so it carries Glide's centerInside scaling and
     * transformation.
     */
    private static ImageOptions centerInsideOptions;
    /**
     * Preset built by skipDiskTyped with DiskCacheStrategy.NONE, so loads using it neither read
     * from nor write to Glide's disk cache.
     */
    private static ImageOptions skipDiskOptions;
    /**
     * Preset built by onlyRetrieveFromCacheTyped, so a load using it is served from a cache or
     * fails rather than fetching the source.
     */
    private static ImageOptions onlyRetrieveFromCacheOptions;
    /**
     * Preset built by highPriorityTyped, which sets Priority.HIGH directly rather than going
     * through the int index that setPriorityTyped uses.
     */
    private static ImageOptions highPriorityOptions;

    /**
     * Every method in the class passes this as the third argument to PatchProxy.proxy, and no
     * method here assigns it. Instance methods pass this and false alongside it, while static
     * methods pass null and true, because they have no receiver.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // The overrides below forward to the typed variants so that chained calls keep returning ImageOptions.

    public RequestOptions setTimeUs(long frameTimeUs) {
        // The long is boxed into a one-element Object array for PatchProxy.proxy. The identifier
        // string here is the same one that setTimeUsTyped passes, and each override in this class
        // shares its identifier with its typed twin in the same way, so one proxy answer covers
        // both entry points.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(frameTimeUs)}, this, changeQuickRedirect, false, "90c794e52a820fd3cbc19e53ed98c7ab");
        // The typed variant returns an ImageOptions even though this signature declares
        // RequestOptions, so the runtime type survives and callers may cast it back.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setTimeUsTyped(frameTimeUs);
    }

    public RequestOptions setAllowHardware(boolean allowHardwareConfig) {
        // A boolean is handed to PatchProxy.proxy as a Byte, 1 for true and 0 for false, and not
        // as a Boolean. A patched body reading args[0] must expect a Byte. Every boolean method in
        // the class boxes its flag the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(allowHardwareConfig ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51dab66278325a4e66fcba7eca9655e0");
        return proxyResult != null ? (RequestOptions) proxyResult.result : setAllowHardwareTyped(allowHardwareConfig);
    }

    public RequestOptions setUseAnimation(boolean useAnimation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(useAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9bb572f95eb8b13e2f8fc84c7ce92db9");
        // The flag reaches Glide as useAnimationPool through the typed twin. That setting chooses
        // the executor used for animated resources and does not turn animation on or off.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setUseAnimationTyped(useAnimation);
    }

    public RequestOptions setDontAnimate(boolean dontAnimate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(dontAnimate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "22ada3b3d4c7cd9ad5bfcee6d705aacb");
        // With true this stores the same GifOptions.DISABLE_ANIMATION value that dontAnimate sets.
        // With false it stores an explicit false under that option rather than leaving the option
        // unset.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setDontAnimateTyped(dontAnimate);
    }

    public RequestOptions setAutoClone(boolean newAutoClone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(newAutoClone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "562e2c6f847ce5300f9e847e77a9134d");
        // With true the twin calls super.autoClone, so later setters on the result return changed
        // copies. With false the twin skips that call and returns this instance as it is.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setAutoCloneTyped(newAutoClone);
    }

    public RequestOptions applyTheme(Resources.Theme theme) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, "6e8aa311a659046a37c261dcffc96db7");
        // The theme is stored through super.theme in the typed twin, and Glide uses it when it
        // resolves resource ids for drawables.
        return proxyResult != null ? (RequestOptions) proxyResult.result : applyThemeTyped(theme);
    }

    /**
     * The raw Class and Transformation parameters accept any pair. The matching T that
     * setValueTransformTyped declares is not checked on this path.
     */
    public RequestOptions setValueTransform(Class resourceClass, Transformation transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass, transform}, this, changeQuickRedirect, false, "6f84f076e8412697938f25c0188fb1b6");
        // The transform is wrapped with ZeusTransformUtils.wrapperContextForParams for
        // "jaldalix.plugin.videoeditor" here. setValueTransformTyped then applies the same call again
        // before super sees it.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setValueTransformTyped(resourceClass, (Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor"));
    }

    public RequestOptions applyTransforms(Transformation[] transforms) {
        // The whole array becomes a single element of the proxy argument array; it is not spread
        // into separate arguments.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transforms}, this, changeQuickRedirect, false, "fd755476b4f968ae0605904efa87b71a");
        // Unlike the single-transform setters, this path never passes anything through
        // wrapperContextForParams. The raw array is passed on as the Transformation<Bitmap>
        // varargs array without a check on its element types, and each element reaches Glide
        // exactly as given.
        return proxyResult != null ? (RequestOptions) proxyResult.result : applyTransformsTyped(transforms);
    }

    public RequestOptions setPlaceholderId(int placeholderId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(placeholderId)}, this, changeQuickRedirect, false, "25e3ec3ea6a6ee68bba98f19eb55d96c");
        // The int is a resource id and selects Glide's placeholder(int) overload. The Drawable
        // form goes through setPlaceholder instead.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setPlaceholderIdTyped(placeholderId);
    }

    public RequestOptions setErrorId(int errorId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorId)}, this, changeQuickRedirect, false, "fc41e2ad10a2f48b67138d15b2ed7e5a");
        // The int goes to Glide's error(int) overload as a resource id. setErrorDrawable reaches
        // the Drawable overload of the same method.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setErrorIdTyped(errorId);
    }

    public RequestOptions setFallbackId(int fallbackId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fallbackId)}, this, changeQuickRedirect, false, "4a6f2fa468b514dcfe24f91c4b0db8f5");
        // The resource id reaches Glide's fallback(int). The fallback is what Glide shows when the
        // load model is null, which is a different case from an error.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setFallbackIdTyped(fallbackId);
    }

    public RequestOptions setTimeoutMs(int timeoutMs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(timeoutMs)}, this, changeQuickRedirect, false, "6780ddab09404efb21987573ca1e4a56");
        // The milliseconds reach Glide's timeout(int) in the typed twin, for example 5000 for five
        // seconds.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setTimeoutMsTyped(timeoutMs);
    }

    public RequestOptions setRetryCount(int retryCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(retryCount)}, this, changeQuickRedirect, false, "da0baed1f0937d51cd7fadaea5e6dcca");
        return proxyResult != null ? (RequestOptions) proxyResult.result : setRetryCountTyped(retryCount);
    }

    public RequestOptions setPriority(int priority) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(priority)}, this, changeQuickRedirect, false, "fe908ce85e548cf0a525ca8f22ee3f3a");
        // The int is not a Priority itself. setPriorityTyped uses it as an index into
        // Priority.values(), so a negative value, or one equal to or above the number of enum
        // constants, throws ArrayIndexOutOfBoundsException.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setPriorityTyped(priority);
    }

    public RequestOptions setCompressFormat(Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{compressFormat}, this, changeQuickRedirect, false, "1af24921388e197283ef8cb2ecd6fcf1");
        // The format reaches Glide's encodeFormat, which sets how transformed Bitmaps are
        // compressed when they are written to the disk cache.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setCompressFormatTyped(compressFormat);
    }

    public RequestOptions setKeyOption(Key key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "08c656f356eee23bb33197d61aec1be8");
        // The Key becomes Glide's signature and is mixed into the cache key. Passing a different
        // Key therefore misses entries cached under the old one.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setKeyOptionTyped(key);
    }

    public RequestOptions setStrategy(DiskCacheStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, "f9f2db4b50191a4e5270fd112f2edf1c");
        // The strategy reaches diskCacheStrategy unchanged. skipDisk is the fixed shortcut for
        // DiskCacheStrategy.NONE.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setStrategyTyped(strategy);
    }

    public RequestOptions setTransform(Transformation transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transform}, this, changeQuickRedirect, false, "252edd6909cbdfad9ef4633da9c32879");
        // The transform is wrapped here, and setTransformTyped wraps it once more before calling
        // super.transform.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setTransformTyped((Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor"));
    }

    public RequestOptions setScaleOption(DownsampleStrategy scaleOption) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scaleOption}, this, changeQuickRedirect, false, "ec3f8fda1e31ae0e5c8e6f1ac0066090");
        // The strategy reaches Glide's downsample option, which decides how a decoded image is
        // scaled toward the target size.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setScaleOptionTyped(scaleOption);
    }

    public RequestOptions setTransformFor(Class resourceClass, Transformation transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass, transform}, this, changeQuickRedirect, false, "863b695135e515c035d15caea8171806");
        // As with setValueTransform, the transform is wrapped here and wrapped again inside
        // setTransformForTyped, so it goes through wrapperContextForParams twice before
        // super.optionalTransform receives it.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setTransformForTyped(resourceClass, (Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor"));
    }

    public RequestOptions setDecodeFormat(DecodeFormat decodeFormat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, "a28bf31edc945525e07be72782943c23");
        // The format reaches Glide's format(DecodeFormat). The no-argument decodeFormat method
        // below always chooses DecodeFormat.DEFAULT instead.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setDecodeFormatTyped(decodeFormat);
    }

    public RequestOptions setTransformOnly(Transformation transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transform}, this, changeQuickRedirect, false, "251105ca5d05f6a69b1c379760300381");
        // This ends in Glide's optionalTransform. That form skips resource types the
        // transformation cannot apply to, where the plain transform path would fail the load.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setTransformOnlyTyped((Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor"));
    }

    /**
     * Any Option and value pair is accepted. The generic link between key and value that
     * setOptionValueTyped declares is not enforced from this raw signature.
     */
    public RequestOptions setOptionValue(Option optionKey, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionKey, value}, this, changeQuickRedirect, false, "02603c972807e6b0c8a3cc78fb10d0b3");
        return proxyResult != null ? (RequestOptions) proxyResult.result : setOptionValueTyped(optionKey, value);
    }

    @Override
    public RequestOptions clone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f164ad265e6b3c44e203621edda74aea");
        // Any call to clone on this object dispatches here, including one made from inside
        // RequestOptions. copyOptionsTyped then reaches RequestOptions.clone through super, so the
        // override does not loop back into itself.
        return proxyResult != null ? (RequestOptions) proxyResult.result : copyOptionsTyped();
    }

    public RequestOptions applyOptions(RequestOptions baseOptions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseOptions}, this, changeQuickRedirect, false, "ea34dbc230216546084a719723d57f0a");
        // The options in baseOptions are merged over this object through super.apply in the typed
        // twin.
        return proxyResult != null ? (RequestOptions) proxyResult.result : applyOptionsTyped(baseOptions);
    }

    public RequestOptions setPlaceholder(Drawable placeholder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, "881ab50d622d9bf16a16e23c7df28f37");
        // The Drawable is stored as the placeholder. setPlaceholderId stores a resource id through
        // the int overload instead.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setPlaceholderTyped(placeholder);
    }

    public RequestOptions setSizeMultiplier(float value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "55715aee475c4627776cc56d7d2fa2bb");
        // Glide rejects values below 0 or above 1 with IllegalArgumentException. For example, 0.5
        // loads at half the target width and height.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setSizeMultiplierTyped(value);
    }

    public RequestOptions setFallbackDrawable(Drawable fallbackDrawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fallbackDrawable}, this, changeQuickRedirect, false, "8614918c63a6e8c4d8b0033a8e0ae59c");
        // The Drawable is used when the model is null. setFallbackId is the resource-id form of
        // the same setting.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setFallbackDrawableTyped(fallbackDrawable);
    }

    public RequestOptions setTransformation(Transformation transformation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "febf6c47b640f52a9c6b5555761b91e2");
        // The Transformation is wrapped here, and setTransformationTyped wraps it again before
        // super.transform.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setTransformationTyped((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.videoeditor"));
    }

    public RequestOptions setErrorDrawable(Drawable errorDrawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "cc7b164baa3337e299791118f4b37222");
        // The Drawable reaches Glide's error(Drawable) overload.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setErrorDrawableTyped(errorDrawable);
    }

    public RequestOptions copyOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f164ad265e6b3c44e203621edda74aea");
        // copyOptions, clone and copyOptionsTyped all pass the same identifier, so they are
        // indistinguishable to PatchProxy.proxy and all produce a copy through
        // RequestOptions.clone.
        return proxyResult != null ? (RequestOptions) proxyResult.result : copyOptionsTyped();
    }

    public RequestOptions disableMemoryCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aadb7111c2a4c458a46708ec7d7641ef");
        // This produces the same options as skipMemory, since both twins end in
        // skipMemoryCache(true).
        return proxyResult != null ? (RequestOptions) proxyResult.result : disableMemoryCacheTyped();
    }

    public RequestOptions disableTransform() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9c5238ad995602d574d1614f2a07ec2b");
        // Ends in Glide's dontTransform, which drops transformations that earlier calls set on
        // these options.
        return proxyResult != null ? (RequestOptions) proxyResult.result : disableTransformTyped();
    }

    @Override
    public RequestOptions centerInside() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d5cc097c680fdb51d4733c9dd3ae30f4");
        // This overrides Glide's own centerInside, so callers holding a plain RequestOptions
        // reference also come here. The typed twin must call super.centerInside, because calling
        // centerInside would return to this method without end.
        return proxyResult != null ? (RequestOptions) proxyResult.result : centerInsideTyped();
    }

    @Override
    public RequestOptions centerCrop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5b60cf7c98b6d37ee2b42a51c3207a97");
        // The typed twin reaches super.centerCrop, not centerCrop, for the same reason: this
        // override would otherwise call itself.
        return proxyResult != null ? (RequestOptions) proxyResult.result : centerCropTyped();
    }

    @Override
    public RequestOptions fitCenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fceb59132c1a80c4f4ea2b542f4b6ccd");
        // getFitCenterOptions builds its preset through fitCenterTyped directly, so it does not
        // pass through this override.
        return proxyResult != null ? (RequestOptions) proxyResult.result : fitCenterTyped();
    }

    @Override
    public RequestOptions circleCrop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7b1688b6560e1d5b8ed7a51be7ea1687");
        // The typed twin calls super.circleCrop, which keeps this override from calling itself.
        return proxyResult != null ? (RequestOptions) proxyResult.result : circleCropTyped();
    }

    @Override
    public RequestOptions dontAnimate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a041f7330a0335f33d83375c330152bd");
        // The override keeps Glide's name dontAnimate but forwards to noAnimationTyped, which
        // calls super.dontAnimate.
        return proxyResult != null ? (RequestOptions) proxyResult.result : noAnimationTyped();
    }

    public RequestOptions skipMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "779447ef6f8bcfb38cf8e03976d9d6e9");
        // This has the same effect as disableMemoryCache: the memory cache is skipped while the
        // disk cache setting stays as it was.
        return proxyResult != null ? (RequestOptions) proxyResult.result : skipMemoryTyped();
    }

    public RequestOptions skipDisk() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b348fd9d8913da855b171aeaec8f18fa");
        // This fixes the disk strategy to DiskCacheStrategy.NONE. Use setStrategy to choose any
        // other strategy.
        return proxyResult != null ? (RequestOptions) proxyResult.result : skipDiskTyped();
    }

    public RequestOptions onlyRetrieveFromCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5bdc6c90a72123085fc725b1e0d7e347");
        // Turns on Glide's onlyRetrieveFromCache, so a load that misses every cache fails instead
        // of fetching from the source.
        return proxyResult != null ? (RequestOptions) proxyResult.result : onlyRetrieveFromCacheTyped();
    }

    public RequestOptions highPriority() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7bad8918139b43c7fdffbb77b40280e1");
        // Sets Priority.HIGH directly, without the index lookup that setPriority performs.
        return proxyResult != null ? (RequestOptions) proxyResult.result : highPriorityTyped();
    }

    public RequestOptions decodeFormat() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0cf8ff2bb9f2743ed8bb907b04aeee05");
        // Despite the name this is a setter, not a getter: it always applies DecodeFormat.DEFAULT
        // and returns the changed options.
        return proxyResult != null ? (RequestOptions) proxyResult.result : decodeFormatTyped();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc0561838ea781c0c42a23a31f95180e");
        // The typed twin calls super.optionalFitCenter. As with the other overrides, calling
        // optionalFitCenter there would recurse.
        return proxyResult != null ? (RequestOptions) proxyResult.result : optionalFitCenterTyped();
    }

    public RequestOptions setOverrideSize(int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "0153c70038a766b72eaf63451b90c7b2");
        // Width comes first and height second. For example, 200 and 100 ask Glide for a 200 by 100
        // pixel result regardless of the target view's own size.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setOverrideSizeTyped(width, height);
    }

    public RequestOptions setResourceClass(Class resourceClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, "83fa3cdd7ffd966920826bafaf4eef4a");
        // The class reaches Glide's decode, which limits decoding to resources assignable to it,
        // for example Bitmap.class.
        return proxyResult != null ? (RequestOptions) proxyResult.result : setResourceClassTyped(resourceClass);
    }

    public static ImageOptions getFitCenterOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "6bfccd5b24bb6eb14815d4ddbd3cb92e");
        // A patched result is returned without reading or filling fitCenterOptions.
        if (proxyResult != null) {
            return (ImageOptions) proxyResult.result;
        }
        if (fitCenterOptions == null) {
            // The preset's own option is applied first and autoClone last. Every other
            // get*Options preset keeps this same order.
            fitCenterOptions = (ImageOptions) new ImageOptions().fitCenterTyped().autoClone();
        }
        // Applying autoClone before fitCenterTyped would make fitCenterTyped return a changed copy
        // rather than change this instance. autoClone is declared to return RequestOptions, hence
        // the cast back to ImageOptions.
        return fitCenterOptions;
    }

    public static ImageOptions getNoAnimationOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "75c8aa1cc052f51181e2e659e2aa16b0");
        if (proxyResult != null) {
            return (ImageOptions) proxyResult.result;
        }
        if (noAnimationOptions == null) {
            // noAnimationTyped is called directly rather than through the dontAnimate override.
            noAnimationOptions = (ImageOptions) new ImageOptions().noAnimationTyped().autoClone();
        }
        return noAnimationOptions;
    }

    public static ImageOptions getCenterInsideOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "7955ade22a96fab13307c043189e0ba3");
        if (proxyResult != null) {
            return (ImageOptions) proxyResult.result;
        }
        if (centerInsideOptions == null) {
            // The preset carries super.centerInside and is then locked into auto-cloning, like
            // getFitCenterOptions.
            centerInsideOptions = (ImageOptions) new ImageOptions().centerInsideTyped().autoClone();
        }
        return centerInsideOptions;
    }

    public static ImageOptions getSkipDiskOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "0f98edfc71c31f4c982b238a41a7bf38");
        if (proxyResult != null) {
            return (ImageOptions) proxyResult.result;
        }
        if (skipDiskOptions == null) {
            // The preset carries DiskCacheStrategy.NONE. A caller that needs another strategy
            // changes a copy, and the preset stays as it is.
            skipDiskOptions = (ImageOptions) new ImageOptions().skipDiskTyped().autoClone();
        }
        return skipDiskOptions;
    }

    public static ImageOptions getOnlyRetrieveFromCacheOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "a4f6072361edc24285b317d2feb15726");
        if (proxyResult != null) {
            return (ImageOptions) proxyResult.result;
        }
        if (onlyRetrieveFromCacheOptions == null) {
            // The preset carries onlyRetrieveFromCache(true), applied before auto-cloning is
            // switched on.
            onlyRetrieveFromCacheOptions = (ImageOptions) new ImageOptions().onlyRetrieveFromCacheTyped().autoClone();
        }
        return onlyRetrieveFromCacheOptions;
    }

    public static ImageOptions getHighPriorityOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "e7d5033ade8bea545092d81bbf64a20f");
        if (proxyResult != null) {
            return (ImageOptions) proxyResult.result;
        }
        if (highPriorityOptions == null) {
            // The preset carries Priority.HIGH and is cached in highPriorityOptions for all later
            // calls.
            highPriorityOptions = (ImageOptions) new ImageOptions().highPriorityTyped().autoClone();
        }
        return highPriorityOptions;
    }

    public static ImageOptions ofSizeMultiplier(float sizeMultiplier) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, null, changeQuickRedirect, true, "bc4a25dc0bb85538be7768f49c34e499");
        // Unlike the get*Options presets, each of* factory returns a fresh instance without
        // autoClone, so later setters on it change that instance in place. The same range check as
        // setSizeMultiplier applies here: 0.5 is accepted, and 1.5 throws.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setSizeMultiplierTyped(sizeMultiplier);
    }

    public static ImageOptions ofKey(Key key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "980c2157c157367ee76b9a6de7749775");
        // The Key becomes the signature of a new ImageOptions.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setKeyOptionTyped(key);
    }

    public static ImageOptions ofDecodeFormat(DecodeFormat decodeFormat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{decodeFormat}, null, changeQuickRedirect, true, "12c67818d71ceddaf96915b38bce3c85");
        // A new ImageOptions receives the given decode format.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setDecodeFormatTyped(decodeFormat);
    }

    public static ImageOptions ofPlaceholder(Drawable placeholder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{placeholder}, null, changeQuickRedirect, true, "af3f981e6e9be7c620a19d68386793e5");
        // The placeholder is stored on a new ImageOptions.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setPlaceholderTyped(placeholder);
    }

    public static ImageOptions ofPlaceholderId(int placeholderId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(placeholderId)}, null, changeQuickRedirect, true, "598e59b6c9ab7a13d57c64f763434933");
        // The int is stored as a placeholder resource id.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setPlaceholderIdTyped(placeholderId);
    }

    public static ImageOptions ofFallbackDrawable(Drawable fallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fallback}, null, changeQuickRedirect, true, "0028bf5a0203416c87c0832a0b41ecd1");
        // The fallback is shown when the model is null.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setFallbackDrawableTyped(fallback);
    }

    public static ImageOptions ofFallbackId(int fallbackId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fallbackId)}, null, changeQuickRedirect, true, "64a470d9561f6f02d822e17e2a6338db");
        // The int goes to fallback(int) as a resource id.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setFallbackIdTyped(fallbackId);
    }

    public static ImageOptions ofAllowHardware(boolean allowHardware) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(allowHardware ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8eaaca4b57f05afe3972338a2f058a92");
        // The flag is boxed as a Byte, 1 or 0, for PatchProxy.proxy, and stored under
        // Downsampler.ALLOW_HARDWARE_CONFIG.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setAllowHardwareTyped(allowHardware);
    }

    public static ImageOptions ofOverrideSize(int overrideWidth, int overrideHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(overrideWidth), new Integer(overrideHeight)}, null, changeQuickRedirect, true, "c4a1acb9e1301e36eabe25cd7c42e379");
        // The width and height go to override in that order.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setOverrideSizeTyped(overrideWidth, overrideHeight);
    }

    public static ImageOptions ofTimeoutMs(int timeoutMs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(timeoutMs)}, null, changeQuickRedirect, true, "bf5f122a01c5088c7b6275e1af95e39e");
        // The milliseconds go to Glide's timeout option.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setTimeoutMsTyped(timeoutMs);
    }

    public static ImageOptions ofTransformation(Transformation transformation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transformation}, null, changeQuickRedirect, true, "aa53622c65f4d6ce6b2a901f720639a3");
        // The raw parameter accepts a Transformation of any resource type, unlike ofTransform. The
        // value is wrapped here and once more inside setTransformationTyped.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setTransformationTyped((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.videoeditor"));
    }

    public static ImageOptions ofTransform(Transformation<Bitmap> transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transform}, null, changeQuickRedirect, true, "5b48404a94bd8215df14a8f12ec0a3ae");
        // Only a Transformation<Bitmap> is accepted at compile time. The wrapped value is cast back to
        // a raw Transformation for setTransformTyped.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setTransformTyped((Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor"));
    }

    public static <T> ImageOptions ofOption(Option<T> optionKey, T value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionKey, value}, null, changeQuickRedirect, true, "6133ab7c54c2a2a0cfe05b9e6855f583");
        // T ties the value's type to the Option key at compile time, so a mismatched pair is
        // rejected by the compiler.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setOptionValueTyped(optionKey, value);
    }

    public static ImageOptions ofResourceClass(Class<?> resourceClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass}, null, changeQuickRedirect, true, "50ba827ad6f654fb4d9c5c9834b99358");
        // The class is passed to decode, which limits decoding to resources assignable to it.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setResourceClassTyped(resourceClass);
    }

    public static ImageOptions ofStrategy(DiskCacheStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategy}, null, changeQuickRedirect, true, "2675adb0b99811a7c0f2c2ed21dc51f0");
        // The strategy goes to diskCacheStrategy unchanged.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setStrategyTyped(strategy);
    }

    public static ImageOptions ofTimeUs(long frameTimeUs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(frameTimeUs)}, null, changeQuickRedirect, true, "a83f647312562dde8061659c37b5b641");
        // The time is in microseconds and picks a video frame. For example, 1500000 asks for the
        // frame about 1.5 seconds in.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setTimeUsTyped(frameTimeUs);
    }

    public static ImageOptions ofScaleOption(DownsampleStrategy scaleOption) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scaleOption}, null, changeQuickRedirect, true, "31b87430a70fa5bd95bdf6a9c36cd8c3");
        // The strategy becomes the downsample option of a new ImageOptions.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setScaleOptionTyped(scaleOption);
    }

    public static ImageOptions ofPriority(int priority) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(priority)}, null, changeQuickRedirect, true, "224c2d3a92e0c0dd58d435d3c5a6b89b");
        // The int has the same index meaning as in setPriority, so an index outside
        // Priority.values() throws ArrayIndexOutOfBoundsException.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setPriorityTyped(priority);
    }

    public static ImageOptions ofRetryCount(int retryCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(retryCount)}, null, changeQuickRedirect, true, "7fbdf1afbb01d2801e5233d2e1d03596");
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setRetryCountTyped(retryCount);
    }

    public static ImageOptions ofCompressFormat(Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{compressFormat}, null, changeQuickRedirect, true, "774b271254340796794e8aec8d30329d");
        // The format becomes the encodeFormat of a new ImageOptions.
        return proxyResult != null ? (ImageOptions) proxyResult.result : new ImageOptions().setCompressFormatTyped(compressFormat);
    }

    /**
     * Each typed variant calls the RequestOptions implementation through super. It then passes the
     * result through ZeusTransformUtils.preCheckCast and casts it to ImageOptions. If the value
     * preCheckCast returns is not an ImageOptions, the cast throws ClassCastException.
     */
    public final ImageOptions setAutoCloneTyped(boolean newAutoClone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(newAutoClone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "562e2c6f847ce5300f9e847e77a9134d");
        // The call must go to super.autoClone. Calling setAutoClone here would enter the
        // override above, which calls back into this method without end.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast((newAutoClone ? super.autoClone() : this), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setOverrideSizeTyped(int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "0153c70038a766b72eaf63451b90c7b2");
        // Glide's override receives the width and then the height.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.override(width, height), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setTimeoutMsTyped(int timeoutMs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(timeoutMs)}, this, changeQuickRedirect, false, "6780ddab09404efb21987573ca1e4a56");
        // The value goes to Glide's timeout(int) in milliseconds.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.timeout(timeoutMs), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setTransformationTyped(Transformation transformation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "febf6c47b640f52a9c6b5555761b91e2");
        // super.transform receives the wrapped Transformation. When the call came through
        // setTransformation or ofTransformation, that value has already been wrapped once.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.transform((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.videoeditor")), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * clone, copyOptions and this method all end here, and all three share one identifier string.
     * The copy comes from RequestOptions.clone and is cast to ImageOptions.
     */
    public final ImageOptions copyOptionsTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f164ad265e6b3c44e203621edda74aea");
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.clone(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * T ties the value to the key at compile time. After erasure, super.set receives
     * them as an untyped pair.
     */
    public final <T> ImageOptions setOptionValueTyped(Option<T> optionKey, T value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{optionKey, value}, this, changeQuickRedirect, false, "02603c972807e6b0c8a3cc78fb10d0b3");
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.set(optionKey, value), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setResourceClassTyped(Class<?> resourceClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, "83fa3cdd7ffd966920826bafaf4eef4a");
        // Glide's decode receives the class, for example Bitmap.class, to limit which resource
        // type is decoded.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.decode(resourceClass), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setCompressFormatTyped(Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{compressFormat}, this, changeQuickRedirect, false, "1af24921388e197283ef8cb2ecd6fcf1");
        // Glide's encodeFormat sets the compression used when Glide writes transformed Bitmaps to
        // the disk cache.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.encodeFormat(compressFormat), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setRetryCountTyped(int retryCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(retryCount)}, this, changeQuickRedirect, false, "da0baed1f0937d51cd7fadaea5e6dcca");
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(this, ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setTimeUsTyped(long frameTimeUs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(frameTimeUs)}, this, changeQuickRedirect, false, "90c794e52a820fd3cbc19e53ed98c7ab");
        // Glide's frame option receives the microsecond time, which picks the video frame to
        // decode.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.frame(frameTimeUs), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setStrategyTyped(DiskCacheStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, "f9f2db4b50191a4e5270fd112f2edf1c");
        // diskCacheStrategy receives the strategy unchanged; skipDiskTyped passes
        // DiskCacheStrategy.NONE to the same call.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.diskCacheStrategy(strategy), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions disableMemoryCacheTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aadb7111c2a4c458a46708ec7d7641ef");
        // This body matches skipMemoryTyped's exactly: both pass true to skipMemoryCache.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.skipMemoryCache(true), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setSizeMultiplierTyped(float value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "55715aee475c4627776cc56d7d2fa2bb");
        // super.sizeMultiplier enforces the 0 to 1 range, so the cast is reached only for an
        // accepted value.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.sizeMultiplier(value), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setAllowHardwareTyped(boolean allowHardwareConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(allowHardwareConfig ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51dab66278325a4e66fcba7eca9655e0");
        // The flag is stored under Downsampler.ALLOW_HARDWARE_CONFIG through the generic set path.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.set(Downsampler.ALLOW_HARDWARE_CONFIG, allowHardwareConfig), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setKeyOptionTyped(Key key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "08c656f356eee23bb33197d61aec1be8");
        // The Key becomes Glide's signature, part of the cache key.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.signature(key), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setDecodeFormatTyped(DecodeFormat decodeFormat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, "a28bf31edc945525e07be72782943c23");
        // super.format receives the DecodeFormat, which sets the preferred Bitmap configuration
        // for decoding.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.format(decodeFormat), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setScaleOptionTyped(DownsampleStrategy scaleOption) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scaleOption}, this, changeQuickRedirect, false, "ec3f8fda1e31ae0e5c8e6f1ac0066090");
        // The DownsampleStrategy is passed to super.downsample.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.downsample(scaleOption), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * Both parameters share T, so for direct callers the class and the transform must agree at
     * compile time. Only the transform is wrapped before super.transform.
     */
    public final <T> ImageOptions setValueTransformTyped(Class<T> resourceClass, Transformation<T> transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass, transform}, this, changeQuickRedirect, false, "6f84f076e8412697938f25c0188fb1b6");
        // When the call came through setValueTransform the transform arrives already wrapped once,
        // so it is wrapped a second time here.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.transform(resourceClass, (Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor")), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setPlaceholderTyped(Drawable placeholder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, "881ab50d622d9bf16a16e23c7df28f37");
        // The Drawable form of placeholder is selected here.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.placeholder(placeholder), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setPlaceholderIdTyped(int placeholderId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(placeholderId)}, this, changeQuickRedirect, false, "25e3ec3ea6a6ee68bba98f19eb55d96c");
        // The int form of placeholder is selected here.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.placeholder(placeholderId), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * This follows the same typing and single wrapping as setValueTransformTyped, forwarding to
     * super.optionalTransform.
     */
    public final <T> ImageOptions setTransformForTyped(Class<T> resourceClass, Transformation<T> transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resourceClass, transform}, this, changeQuickRedirect, false, "863b695135e515c035d15caea8171806");
        // When the call came through setTransformFor the transform arrives already wrapped once.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.optionalTransform(resourceClass, (Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor")), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setFallbackDrawableTyped(Drawable fallbackDrawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fallbackDrawable}, this, changeQuickRedirect, false, "8614918c63a6e8c4d8b0033a8e0ae59c");
        // The Drawable form of fallback is selected here.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.fallback(fallbackDrawable), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setErrorIdTyped(int errorId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorId)}, this, changeQuickRedirect, false, "fc41e2ad10a2f48b67138d15b2ed7e5a");
        // The int form of error is selected here.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.error(errorId), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setErrorDrawableTyped(Drawable errorDrawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "cc7b164baa3337e299791118f4b37222");
        // The Drawable form of error is selected here.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.error(errorDrawable), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setFallbackIdTyped(int fallbackId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(fallbackId)}, this, changeQuickRedirect, false, "4a6f2fa468b514dcfe24f91c4b0db8f5");
        // The int form of fallback is selected here.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.fallback(fallbackId), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setPriorityTyped(int priority) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(priority)}, this, changeQuickRedirect, false, "fe908ce85e548cf0a525ca8f22ee3f3a");
        // priority is an ordinal: Priority.values()[priority] picks the enum constant declared at
        // that position. highPriorityTyped avoids the lookup by naming Priority.HIGH.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.priority(Priority.values()[priority]), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setUseAnimationTyped(boolean useAnimation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(useAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9bb572f95eb8b13e2f8fc84c7ce92db9");
        // useAnimationPool receives the flag and chooses the executor for animated resources.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.useAnimationPool(useAnimation), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions disableTransformTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9c5238ad995602d574d1614f2a07ec2b");
        // dontTransform removes transformations applied earlier to these options, including ones
        // set by centerCrop or fitCenter.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.dontTransform(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions setDontAnimateTyped(boolean dontAnimate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(dontAnimate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "22ada3b3d4c7cd9ad5bfcee6d705aacb");
        // The flag is stored under GifOptions.DISABLE_ANIMATION. noAnimationTyped reaches the same
        // option through super.dontAnimate.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.set(GifOptions.DISABLE_ANIMATION, dontAnimate), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions applyThemeTyped(Resources.Theme theme) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, "6e8aa311a659046a37c261dcffc96db7");
        // super.theme receives the theme, and Glide uses it when it resolves resource ids to
        // drawables.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.theme(theme), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions centerInsideTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d5cc097c680fdb51d4733c9dd3ae30f4");
        // super.centerInside is named explicitly; an unqualified call would dispatch to the
        // centerInside override of this class.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.centerInside(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions centerCropTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5b60cf7c98b6d37ee2b42a51c3207a97");
        // super.centerCrop is named explicitly so that the centerCrop override is not re-entered.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.centerCrop(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions fitCenterTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fceb59132c1a80c4f4ea2b542f4b6ccd");
        // super.fitCenter is named explicitly so that the fitCenter override is not re-entered.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.fitCenter(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions circleCropTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7b1688b6560e1d5b8ed7a51be7ea1687");
        // super.circleCrop is named explicitly so that the circleCrop override is not re-entered.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.circleCrop(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions noAnimationTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a041f7330a0335f33d83375c330152bd");
        // super.dontAnimate is called here, which the dontAnimate override also reaches through
        // this method.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.dontAnimate(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions skipMemoryTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "779447ef6f8bcfb38cf8e03976d9d6e9");
        // skipMemoryCache(true) leaves the disk cache strategy untouched.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.skipMemoryCache(true), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions skipDiskTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b348fd9d8913da855b171aeaec8f18fa");
        // DiskCacheStrategy.NONE stops both reads from and writes to the disk cache.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.diskCacheStrategy(DiskCacheStrategy.NONE), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * The Transformation<Bitmap> is wrapped and cast to a raw Transformation for super.transform, which
     * drops its Bitmap type argument.
     */
    public final ImageOptions setTransformTyped(Transformation<Bitmap> transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transform}, this, changeQuickRedirect, false, "252edd6909cbdfad9ef4633da9c32879");
        // Coming from setTransform or ofTransform, the argument has already been wrapped once, so
        // it passes through wrapperContextForParams twice before super.transform.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.transform((Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor")), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    @SafeVarargs
    public final ImageOptions applyTransformsTyped(Transformation<Bitmap>... transforms) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transforms}, this, changeQuickRedirect, false, "fd755476b4f968ae0605904efa87b71a");
        // The varargs array goes to super.transforms as given, and its elements are never passed
        // through wrapperContextForParams.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.transforms(transforms), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * The transform is wrapped before super.optionalTransform. When the call came through
     * setTransformOnly, it has already been wrapped once.
     */
    public final ImageOptions setTransformOnlyTyped(Transformation<Bitmap> transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transform}, this, changeQuickRedirect, false, "251105ca5d05f6a69b1c379760300381");
        // The wrapped transform goes to super.optionalTransform, which skips resource types the
        // transform cannot handle.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.optionalTransform((Transformation) ZeusTransformUtils.wrapperContextForParams(transform, Transformation.class, "jaldalix.plugin.videoeditor")), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions onlyRetrieveFromCacheTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5bdc6c90a72123085fc725b1e0d7e347");
        // With onlyRetrieveFromCache(true), a cache miss ends the load with a failure.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.onlyRetrieveFromCache(true), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions highPriorityTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7bad8918139b43c7fdffbb77b40280e1");
        // Priority.HIGH is fixed here, so the result is the same as the preset from
        // getHighPriorityOptions.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.priority(Priority.HIGH), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * The argument may be any RequestOptions, but the value super.apply returns is still cast
     * to ImageOptions.
     */
    public final ImageOptions applyOptionsTyped(RequestOptions baseOptions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseOptions}, this, changeQuickRedirect, false, "ea34dbc230216546084a719723d57f0a");
        // super.apply merges the options set in baseOptions over this object.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.apply(baseOptions), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions decodeFormatTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0cf8ff2bb9f2743ed8bb907b04aeee05");
        // The format is fixed to DecodeFormat.DEFAULT; setDecodeFormatTyped accepts any value.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.format(DecodeFormat.DEFAULT), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }

    public final ImageOptions optionalFitCenterTyped() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc0561838ea781c0c42a23a31f95180e");
        // super.optionalFitCenter adds fit-center scaling only for resource types it can
        // transform.
        return proxyResult != null ? (ImageOptions) proxyResult.result : (ImageOptions) ZeusTransformUtils.preCheckCast(super.optionalFitCenter(), ImageOptions.class, "jaldalix.plugin.videoeditor");
    }
}
