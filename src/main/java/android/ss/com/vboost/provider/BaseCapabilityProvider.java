/*
 * Keeps one class-wide set of capability types that every provider instance adds to and reads
 * from. Because the set is static, types added through one subclass instance are seen through all
 * the others.
 */
package android.ss.com.vboost.provider;

import android.ss.com.vboost.CapabilityType;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashSet;
import java.util.Set;

public class BaseCapabilityProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and subclasses; addCapabilities only ever adds to it and nothing
     * here removes entries.
     */
    private static final Set<CapabilityType> capabilities = new HashSet<>();

    void addCapabilities(Set<CapabilityType> capabilities) {
        if (PatchProxy.proxy(new Object[]{capabilities}, this, changeQuickRedirect, false, "0d6e38e6ac69f8b58ff73de14f795db1") != null) {
            return;
        }
        // The parameter shadows the static field, so the parameter is reassigned to the
        // ZeusTransformUtils-wrapped value and the field is then named through the class.
        capabilities = (Set<CapabilityType>) ZeusTransformUtils.wrapperContextForParams(capabilities, Set.class, "jaldalix.plugin.videoeditor");
        BaseCapabilityProvider.capabilities.addAll(capabilities);
    }

    public Set<CapabilityType> getSupportCapabilities() {
        // Returns the shared set itself, so callers see later additions and can change it.
        return capabilities;
    }

    boolean isSupportCapability(CapabilityType type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "1c2953393946890ffac2d19ebe4e6787");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Reached only when PatchProxy gives no result; membership in the shared set decides.
        return capabilities.contains(type);
    }
}
