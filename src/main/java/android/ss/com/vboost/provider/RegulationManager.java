/*
 * Keeps two tables, vendor and platform, each mapping a capability type to a regulation map, on
 * one lazily created shared instance. The setter picks a table by provider and stores the map
 * under the type. The getter reads it back from the same table, and getLevelTable hands out the
 * whole table. Most methods first let a Robust patch redirect return instead.
 */
package android.ss.com.vboost.provider;

import android.ss.com.vboost.CapabilityType;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;

public class RegulationManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "RegulationManager";

    /**
     * The constructor is public, so an instance built here has its own empty tables, apart from
     * the shared one.
     */
    public RegulationManager() {
        vendorRegulations = new HashMap<>();
        platformRegulations = new HashMap<>();
    }

    public static RegulationManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "43a701ba3e6b27f6ff05af129176b3bf");
        if (result != null) {
            return (RegulationManager) result.result;
        }
        // The holder class is initialized on first access, and the JVM does that once, so every
        // caller gets the same instance.
        return RegulationManagerHolder.instance;
    }

    private Map<CapabilityType, Object> vendorRegulations;

    private Map<CapabilityType, Object> platformRegulations;

    <T extends Map> void setLevelRegulation(Provider provider, CapabilityType type, T regulations) {
        if (PatchProxy.proxy(new Object[]{provider, type, regulations}, this, changeQuickRedirect, false, "ef62dc4f39d551d86becbfdec61b6bf9") != null) {
            return;
        }
        Map wrapperContextRegulations = (Map) ZeusTransformUtils.wrapperContextForParams(regulations, Map.class, "jaldalix.plugin.videoeditor");
        // Any provider other than VENDOR, null included, falls through to the platform table.
        if (Provider.VENDOR == provider) {
            // A second call for the same type replaces the earlier map.
            vendorRegulations.put(type, wrapperContextRegulations);
        } else {
            platformRegulations.put(type, wrapperContextRegulations);
        }
    }

    <T extends Map> T getLevelRegulation(Provider provider, CapabilityType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{provider, type}, this, changeQuickRedirect, false, "648902689a3b545fa33444e95ae61f7e");
        if (result != null) {
            return (T) result.result;
        }

        if (Provider.VENDOR == provider) {
            return (T) ZeusTransformUtils.preCheckCast(vendorRegulations.get(type), Map.class, "jaldalix.plugin.videoeditor");
        }
        return (T) ZeusTransformUtils.preCheckCast(platformRegulations.get(type), Map.class, "jaldalix.plugin.videoeditor");
    }

    public Map<CapabilityType, Object> getLevelTable(Provider provider) {
        if (Provider.VENDOR == provider) {
            // The live table is returned, not a copy, so a caller's changes show up in later
            // lookups.
            return vendorRegulations;
        }
        return platformRegulations;
    }

    public static class RegulationManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final RegulationManager instance = new RegulationManager();

        private RegulationManagerHolder() {}
    }

}
