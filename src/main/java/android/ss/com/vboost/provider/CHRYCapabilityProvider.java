/*
 * Adapts the IAwareAppSdk performance SDK to the vboost provider interfaces. The constructor
 * registers the app's package name with the SDK and, only when that succeeds, builds a
 * CapabilityInfo advertising preset scenes, CPU affinity and thumbnail fetching. requestAbility
 * and restoreAbility dispatch on the request type: scenes go through processScene, which maps each
 * ProviderScene onto a numeric scene id and reports it with its status; CPU affinity marks or
 * unmarks a thread id as a VIP thread; thumbnail requests get a fetcher backed by a
 * ThumbnailManager from PerfFactory. The SDK handle and the context are set during registration
 * and used by all later calls. Most methods first call PatchProxy.proxy and return its result
 * unchanged when it is non-null.
 */
package android.ss.com.vboost.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.IImageThumbFetch;
import android.ss.com.vboost.Status;
import android.ss.com.vboost.capabilities.CapabilityInfo;
import android.ss.com.vboost.capabilities.CapabilityInterface;
import android.ss.com.vboost.capabilities.CoreLimitBy;
import android.ss.com.vboost.capabilities.FreqLimitRule;
import android.ss.com.vboost.utils.ApplogUtils;
import android.ss.com.vboost.utils.LogUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.videoeditor.IAwareAppSdk;
import jaldalix.optional.videoeditor.PerfFactory;
import jaldalix.optional.videoeditor.PoolSizeInfo;
import jaldalix.optional.videoeditor.ThumbnailManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CHRYCapabilityProvider extends BaseCapabilityProvider implements CapabilityInterface, ProviderInterface, SceneProcessor {

    /**
     * Numeric scene ids handed to IAwareAppSdk.reportScene; processScene maps ProviderScene values
     * onto them.
     */
    private static final int CHRY_APP_START = 1;                 // 应用启动
    private static final int CHRY_WINDOW_SWITCH = 2;             // 窗口切换
    private static final int CHRY_DATA_TRANSFER = 3;             // 大数据量传输
    private static final int CHRY_LOADING = 4;                   // 加载画面时
    private static final int CHRY_IMAGE_OR_VIDEO_PROCESSING = 5; // 图像/视频处理
    private static final int CHRY_SEND_OR_RECEIVE_MESSAGES = 6;  // 发送/接收消息
    private static final int CHRY_USING_THE_CAMERA = 7;          // 使用相机时

    private static final String TAG = CHRYCapabilityProvider.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null unless registration succeeds, which is what makes hasAbility answer false in that
     * case.
     */
    private CapabilityInfo mCapabilityInfo;
    /**
     * Created in register before init runs, so it is assigned even when init fails.
     */
    private IAwareAppSdk iAwareAppSdk;
    /**
     * Assigned in register and passed to PerfFactory.getInstance by the thumbnail and pool-size
     * lookups.
     */
    private Context context;

    /**
     * Registration must come first because it creates the SDK handle and stores the context. If
     * register returns false, the capability info is never built and no activation event is sent.
     */
    CHRYCapabilityProvider(Context context) {
        // The parameter shadows the context field, so within this constructor context means the
        // wrapped parameter; register stores its own wrapped copy in the field.
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        if (register(context, context.getPackageName())) {
            initCapabilityInfo();
            // The activation event is sent only when an applog listener exists; a JSONException
            // while building the payload is printed and otherwise ignored.
            if (ApplogUtils.hasListener()) {
                try {
                    JSONObject vendor = new JSONObject();
                    vendor.put("vendor", "chry");
                    ApplogUtils.onEvent("vboost_event_active", vendor, "behavior");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The same set goes both to the shared base-class set and to this provider's CapabilityInfo,
     * which hasAbility consults.
     */
    private void initCapabilityInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "635ae5919d194d9ee74990db44719522") != null) {
            return;
        }
        Set<CapabilityType> supportSet = new HashSet<>();
        supportSet.add(CapabilityType.PRESET_SCENE);
        supportSet.add(CapabilityType.CPU_AFFINITY);
        supportSet.add(CapabilityType.THUMB_FETCH);

        addCapabilities(supportSet);
        mCapabilityInfo = CapabilityInfo.getEmptyCapabilityInfo();
        mCapabilityInfo.setSupportCapabilities(supportSet);
        // Of the three types added above, only CPU_AFFINITY changes the info, setting the core
        // limit to BIND_CLUSTER; PRESET_SCENE and THUMB_FETCH land on empty cases.
        for (CapabilityType capabilityType : supportSet) {
            capabilityType = (CapabilityType) ZeusTransformUtils.preCheckCast(capabilityType, CapabilityType.class, "jaldalix.plugin.videoeditor");
            switch (capabilityType) {
                case TASK_PRIORITY:
                    break;
                case CPU_AFFINITY:
                    mCapabilityInfo.setCoreLimitBy(CoreLimitBy.BIND_CLUSTER);
                    break;
                case PRESET_SCENE:
                    break;
                case CPU_FREQ_MIN: {
                    FreqLimitRule freqLimitRule = new FreqLimitRule(false, 0, 5, true, 1000, false, 0);
                    List<FreqLimitRule> list = new ArrayList<>();
                    list.add(freqLimitRule);
                    mCapabilityInfo.setLimitRules(capabilityType, list);
                }
                break;
                case THUMB_FETCH:
                    break;
                default:
                    LogUtil.error(TAG, "CHRYProvider not support this capability " + capabilityType);
            }
        }
    }

    /**
     * Returns the SDK's init result for the package name; the SDK object and the context field are
     * assigned before init runs, so both stay set even when init returns false.
     */
    private boolean register(Context context, String packageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, this, changeQuickRedirect, false, "d20d53424e42cd9a99963a865344cc37");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        iAwareAppSdk = new IAwareAppSdk();
        this.context = ZeusTransformUtils.wrapperContext(wrappedContext, "jaldalix.plugin.videoeditor");
        boolean result = iAwareAppSdk.init(packageName);
        LogUtil.info(TAG, "register : " + result);
        return result;
    }

    @Override
    public boolean isSupportTimeout() {
        // Constant answer; no state is consulted.
        return true;
    }

    @Override
    public boolean hasAbility(CapabilityType type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "f0eada13d234fee7c1fe2e80ebb4a34f");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Checks this provider's own CapabilityInfo rather than the shared base-class set, so
        // every type reads as unsupported when registration did not succeed.
        return (mCapabilityInfo != null && mCapabilityInfo.getSupportCapabilities().contains(type));
    }

    @Override
    public Object requestAbility(ProviderRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "6ee583afc6e67bcd8924904664ed40cf");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        // Every type except THUMB_FETCH returns 1 whatever happens; the 0 or 1 that processScene
        // computes is dropped here.
        switch (request.type) {
            case PRESET_SCENE:
                processScene(request);
                return 1;
            case CPU_AFFINITY:
                // Only GOLD and SUPER clusters get the VIP mark; for any other cluster nothing is
                // done, yet 1 is still returned.
                if (request.cluster == CoreCluster.GOLD || request.cluster == CoreCluster.SUPER) {
                    setVipThread(request.tid);
                }
                return 1;
            case THUMB_FETCH:
                // The fetcher itself is the result, or null when none could be built.
                return fetchImageThumbnail();
            default:
                return 1;
        }
    }

    @Override
    public Object restoreAbility(ProviderRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "f06dbe1a807661a19772c73e83aed589");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        switch (request.type) {
            case CPU_AFFINITY:
                // Unmarks the thread whatever cluster the request names, so restoring a request
                // for another cluster still calls unsetVipThreads.
                unSetVipThread(request.tid);
                return 1;
            // The scene's status is END here, so the scene is reported as ended.
            case PRESET_SCENE:
                processScene(request);
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public CapabilityInfo getCapabilityInfo() {
        // Null until initCapabilityInfo has run after a successful register.
        return mCapabilityInfo;
    }

    @Override
    public int processScene(ProviderRequest request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "cac344531824747ea3e5e679ba0a18bd");
        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        }
        ProviderScene providerScene = request.scene;

        LogUtil.info(TAG, "CHRY provider process scene " + providerScene.scene.getDesc());
        // Several ProviderScene values share one id: window and tab switches both report 2, the
        // long list below reports 4, and camera start reports 7. The result is 1 when the report
        // went through and 0 when it failed or the scene has no mapping.
        switch (providerScene.scene) {
            case COMMON_APP_START:
                return useScene(CHRY_APP_START, providerScene.status) ? 1 : 0;
            case COMMON_WINDOW_SWITCH:
            case COMMON_TAB_SWITCH:
                return useScene(CHRY_WINDOW_SWITCH, providerScene.status) ? 1 : 0;
            case DY_FEED_SCROLL:
            case DY_GO_DUET:
            case DY_GO_REACTION:
            case DY_TAB_LIVING_LOAD:
            case DY_TAB_NEARBY_LOAD:
            case DY_TAB_FOLLOW_LOAD:
            case DY_TAB_SEARCH_LOAD:
            case DY_TAB_HOME_LOAD:
            case DY_LIVING_SCROLL:
            case DY_LIVING_ENTER_GIFT_PANEL:
            case DY_LIVING_ENTER_GOODS_LIST:
            case DY_TAB_FAMILIAR_LOAD:
            case DY_TAB_PUBLISH_LOAD:
            case DY_TAB_NOTIFICATION_LOAD:
            case DY_TAB_USER_LOAD:
            case DY_COMMENT_LOAD:
            case DY_TAB_MUSIC:
            case DY_15S_CAPTURE_START:
            case TO_FIRST_FRAME_DRAW:
            case TO_TAB_SWITCH:
            case TO_CLICK_NEWS:
            case TO_SCROLL_NEWS:
            case TO_VIDEO_FIRST_FRAME:
            case TL_FIRST_FRAME_DRAW:
            case TL_TAB_SWITCH:
            case TL_CLICK_NEWS:
            case TL_SCROLL_NEWS:
            case TT_GO_DUET:
            case TT_GO_REACTION:
            case TT_TAB_LIVING_LOAD:
            case TT_TAB_NEARBY_LOAD:
            case TT_TAB_FOLLOW_LOAD:
            case TT_TAB_SEARCH_LOAD:
            case TT_TAB_HOME_LOAD:
            case TT_LIVING_SCROLL:
            case TT_LIVING_ENTER_GIFT_PANEL:
            case TT_LIVING_ENTER_GOODS_LIST:
            case TT_TAB_FAMILIAR_LOAD:
            case TT_TAB_PUBLISH_LOAD:
            case TT_TAB_NOTIFICATION_LOAD:
            case TT_TAB_USER_LOAD:
            case TT_CONCURRENT_UPLOAD_COMPILE:
            case TT_FEED_SCROLL:
            case TT_COMMENT_LOAD:
            case DC_SCROLL_HOME:
            case DC_TAB_SWITCH:
            case DC_SCROLL_MOMENTS:
            case DC_VIDEO_FIRST_DRAW:
            case TT_TAB_MUSIC:
            case TT_15S_CAPTURE_START:
                return useScene(CHRY_LOADING, providerScene.status) ? 1 : 0;
            case COMMON_CAMERA_START:
                return useScene(CHRY_USING_THE_CAMERA, providerScene.status) ? 1 : 0;
            // Reports both 3 and 5. Both calls run before the && is evaluated, so the second is
            // tried even if the first fails; for example true then false gives 0 although scene 3
            // was reported.
            case DY_CONCURRENT_UPLOAD_COMPILE: {
                boolean transferReported = useScene(CHRY_DATA_TRANSFER, providerScene.status);
                boolean processingReported = useScene(CHRY_IMAGE_OR_VIDEO_PROCESSING, providerScene.status);
                return transferReported && processingReported ? 1 : 0;
            }
            // Scenes with no mapping log a warning and return 0 without calling the SDK.
            default:
                LogUtil.warn(TAG, "this scene is not support!!!");
                return 0;
        }
    }

    private boolean useScene(int sceneId, Status status) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sceneId, status}, this, changeQuickRedirect, false, "4f3cb22aa77ab6014c3fa1f4eef83934");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Returns false when there is no SDK handle or when reportScene throws; the exception is
        // printed, not rethrown. The Status is sent as its integer getStatus value.
        if (iAwareAppSdk == null) {
            return false;
        } else {
            try {
                iAwareAppSdk.reportScene(sceneId, status.getStatus());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private boolean vipThread(Status status) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, "2128b74eb8c1a799afbfc9224314f9f0");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Acts on the calling thread's id from Process.myTid, not on a requested id: BEGIN marks
        // it and any other status unmarks it. Returns false only when there is no SDK handle.
        if (iAwareAppSdk == null) {
            return false;
        } else {
            if (status == Status.BEGIN) {
                long ids[] = {android.os.Process.myTid()};
                iAwareAppSdk.setVipThreads(ids);
            } else {
                long ids[] = {android.os.Process.myTid()};
                iAwareAppSdk.unsetVipThreads(ids);
            }
            return true;
        }
    }

    private void setVipThread(long tid) {
        if (PatchProxy.proxy(new Object[]{new Long(tid)}, this, changeQuickRedirect, false, "2e3e1d4903e1efd456fdb36f09e41942") != null) {
            return;
        }
        LogUtil.debug(TAG, "set vip thread " + tid);
        // The single id is wrapped in a one-element array, the form setVipThreads takes.
        long ids[] = {tid};
        iAwareAppSdk.setVipThreads(ids);
    }

    private void unSetVipThread(long tid) {
        if (PatchProxy.proxy(new Object[]{new Long(tid)}, this, changeQuickRedirect, false, "1dc0593121299bfbf3b559408f4aeebb") != null) {
            return;
        }
        LogUtil.debug(TAG, "unset vip thread " + tid);
        // Counterpart of setVipThread; reached from restoreAbility for CPU_AFFINITY.
        long ids[] = {tid};
        iAwareAppSdk.unsetVipThreads(ids);
    }


    /**
     * A new fetcher is built on every call; null comes back when PerfFactory.getInstance yields
     * null.
     */
    private IImageThumbFetch.Fetcher fetchImageThumbnail() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "af7f56e35a775c1800f97c821f830545");
        if (patchProxyResult != null) {
            return (IImageThumbFetch.Fetcher) patchProxyResult.result;
        }
        // Without an SDK handle no PerfFactory lookup is made.
        if (iAwareAppSdk == null) {
            return null;
        } else {
            CHRYThumbFetcher fetcher = null;
            PerfFactory factory = PerfFactory.getInstance(context);
            if (factory != null) {
                // The feature created for FEATURE_TYPE_3 is cast to ThumbnailManager, and the new
                // fetcher keeps that manager for its lifetime.
                ThumbnailManager hwPerfThumbnailManager = (ThumbnailManager) ZeusTransformUtils.preCheckCast(factory.createFeature(PerfFactory.FEATURE_TYPE_3), ThumbnailManager.class, "jaldalix.plugin.videoeditor");
                fetcher = new CHRYThumbFetcher(hwPerfThumbnailManager);
            }
            return fetcher;
        }
    }

    /**
     * Returns -1 when PerfFactory has no instance for the stored context or the FEATURE_TYPE_4
     * feature is null, otherwise the size from PoolSizeInfo. Unlike fetchImageThumbnail, it does
     * not check the SDK handle first.
     */
    public int getPoolSize() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d6c9ef1f4302719f259a4da4c8e23df3");
        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        }
        PerfFactory factory = PerfFactory.getInstance(context);
        if (factory == null)
            return -1;
        PoolSizeInfo poolSizeInfo = (PoolSizeInfo) ZeusTransformUtils.preCheckCast(factory.createFeature(PerfFactory.FEATURE_TYPE_4), PoolSizeInfo.class, "jaldalix.plugin.videoeditor");
        if (poolSizeInfo != null)
            return poolSizeInfo.getSize();
        else
            return -1;
    }

    /**
     * Forwards each getThumbnail call unchanged to the ThumbnailManager it was built with, logging
     * under the outer class's TAG.
     */
    public static class CHRYThumbFetcher implements IImageThumbFetch.Fetcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ThumbnailManager mHwPerfThumbnailManager;

        public CHRYThumbFetcher(ThumbnailManager manager) {
            mHwPerfThumbnailManager = manager;
        }

        @Override
        public Bitmap getThumbnail(int type, long id, int reqwidth, int reqheight, BitmapFactory.Options options) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type, id, reqwidth, reqheight, options}, this, changeQuickRedirect, false, "124040cbd5cb7718117df649022dd8c8");
            if (patchProxyResult != null) {
                return (Bitmap) patchProxyResult.result;
            }
            LogUtil.debug(TAG, "CHRY provider process get thumbnail.");
            // Arguments are passed through as given; no size or type checks happen here.
            return mHwPerfThumbnailManager.getThumbnail(type, id, reqwidth, reqheight, options);
        }
    }
}
