/*
 * Finds OIface's binder through ServiceManager by reflection and registers a callback; only if
 * that registration succeeds does it offer PRESET_SCENE. requestAbility then adds this package to
 * OIface and restoreAbility removes it, both using the package name read once in the constructor.
 */
package android.ss.com.vboost.provider;

import android.content.Context;
import android.os.IBinder;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.utils.DoubleReflector;
import android.ss.com.vboost.utils.LogUtil;

import jaldalix.optional.videoeditor.Notifier;
import jaldalix.optional.videoeditor.NotifierCallback;
import jaldalix.optional.videoeditor.OIfaceService;

import java.util.HashSet;
import java.util.Set;

/**
 * Vendor provider for OP ROMs, over the system's OIface service: while a preset scene lasts, this
 * package is in the set of packages OIface boosts. OIface's notifications are logged. Without the
 * service it registers no capability.
 */
public class OpBoostProvider extends BaseCapabilityProvider implements ProviderInterface, NotifierCallback {
    private static final String TAG = OpBoostProvider.class.getSimpleName();

    private static final String SERVICE_NAME = "oiface";

    /**
     * Stays empty when the service is missing or refuses the callback, so hasAbility is false for
     * every type.
     */
    private final Set<CapabilityType> abilities = new HashSet<>();
    private OIfaceService oiface;
    private String packageName;

    OpBoostProvider(Context context) {
        packageName = context.getPackageName();
        try {
            // ServiceManager is a hidden framework class, so it is reached through DoubleReflector
            // rather than a normal import.
            Class<?> serviceManager = DoubleReflector.getClass("android.os.ServiceManager");
            IBinder binder = (IBinder) DoubleReflector.getMethod(serviceManager, "getService", String.class)
                    .invoke(null, SERVICE_NAME);
            // An AIDL asInterface returns null for a null binder, and the next check catches that.
            oiface = OIfaceService.Stub.asInterface(binder);
            if (oiface != null && oiface.registerCallback(packageName, new Notifier.NotifierStub() {
                @Override
                public void notify(String json) {
                    // The call is qualified with OpBoostProvider.this because a bare notify(json)
                    // here would call the stub's own notify and recurse.
                    OpBoostProvider.this.notify(json);
                }
            })) {
                abilities.add(CapabilityType.PRESET_SCENE);
                addCapabilities(abilities);
            }
        } catch (Exception e) {
            // Reflection failures and remote errors end here, leaving the provider with no
            // capability instead of failing construction.
            LogUtil.warn(TAG, "oiface service unavailable: " + e);
        }
    }

    @Override
    public void notify(String json) {
        LogUtil.info(TAG, "oiface notify " + json);
    }

    @Override
    public boolean isSupportTimeout() {
        // False because OIface does not end a scene by itself, so restoreAbility must be called
        // from elsewhere.
        return false;
    }

    @Override
    public boolean hasAbility(CapabilityType type) {
        return abilities.contains(type);
    }

    @Override
    public Object requestAbility(ProviderRequest request) {
        if (request.type != CapabilityType.PRESET_SCENE) {
            return null;
        }
        oiface.addPackage(packageName);
        // Returns 1 after asking OIface, without reading any result from addPackage.
        return 1;
    }

    @Override
    public Object restoreAbility(ProviderRequest request) {
        if (request.type != CapabilityType.PRESET_SCENE) {
            return null;
        }
        oiface.removePackage(packageName);
        return 1;
    }
}
