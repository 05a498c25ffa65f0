/*
 * Routes capability requests to one of two providers: a platform provider that is always built,
 * and a vendor provider chosen from the detected ROM type. The singleton is built lazily from the
 * context stored by registerContext, so that call must come first or getInstance returns null.
 * Each request is translated into a ProviderRequest. Translation picks the provider, sets level
 * and timeout from LevelRegulation entries kept by RegulationManager, and records the choice in
 * currentProvider. requestAbility and restoreAbility then send the request to that provider, and
 * isSelfManagerTimeout answers for whichever provider the last translation chose.
 */
package android.ss.com.vboost.provider;

import android.content.Context;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.Status;
import android.ss.com.vboost.request.Request;
import android.ss.com.vboost.utils.ApplogUtils;
import android.ss.com.vboost.utils.LogUtil;
import android.ss.com.vboost.utils.RomUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CapabilityProviderManager {
    private static final String TAG = CapabilityProviderManager.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handed to every provider the constructor builds; stays null until registerContext runs.
     */
    private static Context mContext;

    public static void registerContext(Context context) {
        // When PatchProxy returns a result, the body below is skipped; every method in this class
        // opens with the same check.
        if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, "8ed75eac1451d12ac0c4187cd2c1c85b") != null) {
            return;
        }
        // The stored context is the one returned by ZeusTransformUtils for the named plugin, not
        // the argument itself.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");

        mContext = context;
        // Forces the singleton and its providers to be built now with this context; a later
        // registerContext changes mContext but not the instance already built.
        CapabilityProviderManager.getInstance();
    }

    public static CapabilityProviderManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d248caf4841d4e331a21257f87651680");
        if (proxy != null) {
            return (CapabilityProviderManager) proxy.result;
        }
        // Returning here keeps the holder class from loading, so the constructor never runs while
        // mContext is still null.
        if (mContext == null) {
            LogUtil.warn(TAG, "Some provider must inject a application context!!!");
            return null;
        }
        return CapabilityProviderManagerHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates instance only when this class is first initialised, which
     * getInstance reaches only after mContext is set.
     */
    public static class CapabilityProviderManagerHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final CapabilityProviderManager instance = new CapabilityProviderManager();

        private CapabilityProviderManagerHolder() {
        }
    }

    /**
     * vendorProvider has no initializer, so it is null here and the ROM check always runs. ROM
     * types SS, CHRY and OP get a vendor provider; any other type keeps it null, and
     * currentProvider then starts as the platform provider.
     */
    private CapabilityProviderManager() {
        if (vendorProvider == null) {
            RomUtils.ROM_TYPE romType = RomUtils.getRomType();
            LogUtil.debug(TAG, "create " + romType + " provider.");
            // The launch event naming the vendor is sent only when a listener is registered; a
            // JSON failure is printed and construction carries on.
            if (ApplogUtils.hasListener()) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("vendor", romType.name());
                    ApplogUtils.onEvent("vboost_event_launch", params, "behavior");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Pick the vendor-specific provider for the detected ROM, if there is one
            switch (romType) {
                case SS:
                    vendorProvider = new SsCapabilityProvider(mContext);
                    break;
                case CHRY:
                    vendorProvider = new CHRYCapabilityProvider(mContext);
                    break;
                case OP:
                    vendorProvider = new OpBoostProvider(mContext);
                    break;
                default:
                    LogUtil.warn(TAG, "Not implement provider of this device " + romType + "!");
                    break;
            }
        }
        platformProvider = new PlatformCapabilityProvider(mContext);
        if (vendorProvider != null) {
            currentProvider = vendorProvider;
        } else {
            currentProvider = platformProvider;
        }
    }

    /**
     * Null when the ROM has no vendor provider; a request that ends up with a null provider makes
     * requestAbility and restoreAbility return null.
     */
    private ProviderInterface vendorProvider;
    private ProviderInterface platformProvider;
    /**
     * Overwritten by each translateRequest that picks a provider, and read by
     * isSelfManagerTimeout.
     */
    private ProviderInterface currentProvider;

    public Set<CapabilityType> getSupportCapabilities() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e2529c0d6e711065150758f4233fe841");
        if (patchProxyResult != null) {
            return (Set) patchProxyResult.result;
        }
        // Only the platform provider is asked, cast to BaseCapabilityProvider; the vendor provider
        // is not consulted.
        return((BaseCapabilityProvider)ZeusTransformUtils.preCheckCast(this.platformProvider, BaseCapabilityProvider.class, "jaldalix.plugin.videoeditor")).getSupportCapabilities();
    }

    public boolean isSupportCapability(CapabilityType type)
    {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {type}, this, changeQuickRedirect, false, "2048cbee3631a5f892848563a64d2934");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        LogUtil.debug(TAG, "name:" + type.getName() + "  index:" + type.getIndex());
        return ((BaseCapabilityProvider)ZeusTransformUtils.preCheckCast(this.platformProvider, BaseCapabilityProvider.class, "jaldalix.plugin.videoeditor")).isSupportCapability(type);
    }

    public boolean hasAbility(Request req) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {req}, this, changeQuickRedirect, false, "10b0c9574c29698adcbcbbf12758b290");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // True if either provider can serve the type; the vendor is asked first, and only when it
        // exists.
        return (vendorProvider != null && vendorProvider.hasAbility(req.type)) || platformProvider.hasAbility(req.type);
    }

    /**
     * Builds a ProviderRequest and links it back through req.providerRequest so restoreAbility can
     * reuse it. Returns null when a needed level regulation is missing, when no provider supports
     * a frequency type, or when the type is not listed. For the vibrate, thumb and scene types the
     * provider can stay null.
     */
    private ProviderRequest translateRequest(Request req) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {req}, this, changeQuickRedirect, false, "c314c2f535e1e0545a811f7941bc43b2");
        if (patchProxyResult != null) {
            return (ProviderRequest) patchProxyResult.result;
        }
        ProviderRequest providerRequest = new ProviderRequest(req.type);
        req.providerRequest = providerRequest;
        switch (providerRequest.type) {
            case CPU_FREQ_MAX:
            case GPU_FREQ_MAX:
            case BUS_FREQ_MAX:
            case UFS_FREQ_MAX:
            case CPU_FREQ_MIN:
            case GPU_FREQ_MIN:
            case BUS_FREQ_MIN:
            case UFS_FREQ_MIN:
                // Both providers available: the vendor regulation decides, possibly falling back to another level
                if (vendorProvider != null && vendorProvider.hasAbility(providerRequest.type) && platformProvider.hasAbility(providerRequest.type)) {
                    // The vendor table is looked up by req.level, and the entry's own provider
                    // field, not this branch, decides which provider runs.
                    LevelRegulation levelRegulation = (LevelRegulation) ZeusTransformUtils.preCheckCast(RegulationManager.getInstance().getLevelRegulation(Provider.VENDOR, providerRequest.type).get(req.level), LevelRegulation.class, "jaldalix.plugin.videoeditor");
                    if (levelRegulation == null) {
                        LogUtil.warn(TAG, "No level regulation set！！！");
                        return null;
                    } else {
                        // Example: maxTimeout 3000 and req.timeout 5000. If fallback accepts (5000
                        // - 3000 = 2000 exceeds the gap and the level is high enough), the
                        // fallback entry's level runs for the full 5000. Otherwise the original
                        // level runs with the timeout cut to 3000.
                        if (req.timeout > levelRegulation.maxTimeout) {
                            if (levelRegulation.fallback(req.level, (int) req.timeout)) {
                                LevelRegulation fallbackLevelRegulation = (LevelRegulation) ZeusTransformUtils.preCheckCast(RegulationManager.getInstance().getLevelRegulation(Provider.VENDOR, providerRequest.type).get(levelRegulation.fallbackFrequencyLevel), LevelRegulation.class, "jaldalix.plugin.videoeditor");
                                if (fallbackLevelRegulation == null) {
                                    LogUtil.warn(TAG, "Fallback level regulation is not set！！！");
                                    return null;
                                }
                                providerRequest.timeout = req.timeout;
                                providerRequest.level = fallbackLevelRegulation.level;
                                providerRequest.provider = fallbackLevelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                                currentProvider = fallbackLevelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                            } else {
                                providerRequest.level = levelRegulation.level;
                                providerRequest.timeout = levelRegulation.maxTimeout;
                                providerRequest.provider = levelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                                currentProvider = levelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                            }
                        } else {
                            providerRequest.timeout = req.timeout;
                            providerRequest.level = levelRegulation.level;
                            providerRequest.provider = levelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                            currentProvider = levelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                        }
                    }
                } else if (vendorProvider != null && vendorProvider.hasAbility(req.type)) {
                    // Only the vendor can serve this type: its table is used, with no fallback.
                    providerRequest.provider = vendorProvider;
                    currentProvider = vendorProvider;
                    LevelRegulation levelRegulation = (LevelRegulation) ZeusTransformUtils.preCheckCast(RegulationManager.getInstance().getLevelRegulation(Provider.VENDOR, providerRequest.type).get(req.level), LevelRegulation.class, "jaldalix.plugin.videoeditor");
                    if (levelRegulation == null) {
                        LogUtil.warn(TAG, "No level regulation set！！！");
                        return null;
                    } else {
                        // Example: with maxTimeout 3000, a req.timeout of 5000 becomes 3000, while
                        // 2000 stays 2000.
                        providerRequest.timeout = req.timeout > levelRegulation.maxTimeout ? levelRegulation.maxTimeout : req.timeout;
                        providerRequest.level = levelRegulation.level;
                    }
                } else if (platformProvider.hasAbility(req.type)) {
                    // Only the platform can serve this type: the same clamping applies, using the
                    // platform table.
                    providerRequest.provider = platformProvider;
                    currentProvider = platformProvider;
                    LevelRegulation levelRegulation = (LevelRegulation) ZeusTransformUtils.preCheckCast(RegulationManager.getInstance().getLevelRegulation(Provider.PLATFORM, providerRequest.type).get(req.level), LevelRegulation.class, "jaldalix.plugin.videoeditor");
                    if (levelRegulation == null) {
                        LogUtil.warn(TAG, "No level regulation set！！！");
                        return null;
                    } else {
                        providerRequest.timeout = req.timeout > levelRegulation.maxTimeout ? levelRegulation.maxTimeout : req.timeout;
                        providerRequest.level = levelRegulation.level;
                    }
                } else {
                    LogUtil.warn(TAG, "No provider support this capability!!!");
                    return null;
                }
                break;
            case CPU_AFFINITY:
                // No regulation lookup here. Thread id and cluster are copied, and the vendor wins
                // when it supports affinity. Otherwise the platform is used without checking
                // whether it has the ability.
                providerRequest.tid = req.tid;
                providerRequest.cluster = req.cluster;
                if (vendorProvider != null && vendorProvider.hasAbility(req.type)) {
                    providerRequest.provider = vendorProvider;
                    currentProvider = vendorProvider;
                } else {
                    providerRequest.provider = platformProvider;
                    currentProvider = platformProvider;
                }
                break;
            case TASK_PRIORITY:
                // The platform table is always used. If the entry names the vendor, the provider
                // becomes vendorProvider, which can be null.
                LevelRegulation platformLevelRegulation = (LevelRegulation) ZeusTransformUtils.preCheckCast(RegulationManager.getInstance().getLevelRegulation(Provider.PLATFORM, providerRequest.type).get(req.level), LevelRegulation.class, "jaldalix.plugin.videoeditor");
                if (platformLevelRegulation == null) {
                    LogUtil.warn(TAG, "No level regulation set！！！");
                    return null;
                }
                providerRequest.tid = req.tid;
                providerRequest.level = platformLevelRegulation.level;
                providerRequest.provider = platformLevelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                currentProvider = platformLevelRegulation.provider == Provider.PLATFORM ? platformProvider : vendorProvider;
                break;
            case VIBRATE_ENHANCE:
                // For these types the platform is tried before the vendor, the reverse of the
                // frequency and affinity cases. If neither supports the type, provider stays null
                // and currentProvider keeps its earlier value.
                if (platformProvider.hasAbility(providerRequest.type)) {
                    providerRequest.vibratorParam = req.vibratorParam;
                    providerRequest.provider = currentProvider = platformProvider;
                } else if (vendorProvider != null && vendorProvider.hasAbility(providerRequest.type)){
                    providerRequest.provider = currentProvider = vendorProvider;
                }
                break;
            case THUMB_FETCH:
                if (platformProvider.hasAbility(providerRequest.type)) {
                    providerRequest.provider = currentProvider = platformProvider;
                } else if (vendorProvider != null && vendorProvider.hasAbility(providerRequest.type)){
                    providerRequest.provider = currentProvider = vendorProvider;
                }
                break;
            case PRESET_SCENE:
                if (platformProvider.hasAbility(providerRequest.type)) {
                    providerRequest.provider = currentProvider = platformProvider;
                } else if (vendorProvider != null && vendorProvider.hasAbility(providerRequest.type)){
                    providerRequest.provider = currentProvider = vendorProvider;
                }
                // The scene is built whether or not a provider was found; restore selects END,
                // anything else BEGIN.
                providerRequest.scene = new ProviderScene(req.scene);
                if (req.restore) {
                    providerRequest.scene.status = Status.END;
                } else
                    providerRequest.scene.status = Status.BEGIN;
                break;
            default:
                // Unlisted types yield null, which requestAbility and restoreAbility turn into a
                // null result.
                return null;
        }
        return providerRequest;
    }

    public boolean isSelfManagerTimeout() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "132afbd5ee0eb3e26162888768430485");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Answers for the provider picked by the latest translateRequest, or for the constructor's
        // default if no request has been translated yet.
        return currentProvider.isSupportTimeout();
    }

    public Object requestAbility(Request req) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {req}, this, changeQuickRedirect, false, "906cc1e8150db2d743226f804decb68c");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        ProviderRequest providerRequest;
        // translateRequest runs first, so every call also updates currentProvider.
        if ((providerRequest = translateRequest(req)) == null || providerRequest.provider == null) return null;
        return providerRequest.provider.requestAbility(providerRequest);
    }

    public Object restoreAbility(Request req) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {req}, this, changeQuickRedirect, false, "0baed04514a7b8a668b82ded2bcb1adf");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        ProviderRequest providerRequest;
        // With restore set, the ProviderRequest saved on this same Request by an earlier
        // translation is reused, so the same provider undoes it. Otherwise a fresh translation is
        // made.
        if (req.restore) {
            providerRequest = req.providerRequest;
        } else {
            providerRequest = translateRequest(req);
        }
        if (providerRequest == null || providerRequest.provider == null)
            return null;
        // Scene requests are forced to END, whatever status translation set.
        if (providerRequest.scene != null) {
            providerRequest.scene.status = Status.END;
        }
        return providerRequest.provider.restoreAbility(providerRequest);
    }

}
