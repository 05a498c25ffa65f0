/*
 * Wraps a list of MVResourceBean items with index-based get and set, append and size. The list
 * field is never null: the list constructor substitutes an empty ArrayList when the wrapped
 * argument is null, and the no-argument constructor creates one. getResource, setResource,
 * addResource and getSize each first call PatchProxy.proxy. When that call returns a non-null
 * result, the method returns that result cast to its own type instead of running its body.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ttve.model.MVResourceBean;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于添加多个MVResourceBean
 */
public class MvResourceList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MVResourceBean> mvResources;

    public MvResourceList(List<MVResourceBean> mvResources) {
        // The argument is wrapped before the null check, so the check applies to what the wrapper
        // returns.
        mvResources = (List<MVResourceBean>) ZeusTransformUtils.wrapperContextForParams(mvResources, List.class, "jaldalix.plugin.videoeditor");
        if (mvResources == null) {
            this.mvResources = new ArrayList<>();
        } else {
            this.mvResources = mvResources;
        }
    }

    public MvResourceList() {
        mvResources = new ArrayList<>();
    }

    public MVResourceBean getResource(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, "da4022fb4776c331ea1807f3a2159ae9");
        if (proxy != null) {
            return (MVResourceBean) proxy.result;
        }
        // Only negative indexes are turned into null here; an index at or past the size still
        // reaches List.get, which throws IndexOutOfBoundsException.
        if (index < 0) {
            return null;
        }
        // The element passes through ZeusTransformUtils.preCheckCast before it is cast to
        // MVResourceBean.
        return (MVResourceBean) ZeusTransformUtils.preCheckCast(mvResources.get(index), MVResourceBean.class, "jaldalix.plugin.videoeditor");
    }

    public boolean setResource(int index, MVResourceBean value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index, value}, this, changeQuickRedirect, false, "f3ff0f361b0fd6d3dfef25228fc95d80");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (index < 0) {
            // A negative index returns false without touching the list; an index at or past the
            // size still throws from List.set, so a true result means a slot was replaced.
            return false;
        }
        mvResources.set(index, value);
        return true;
    }

    public boolean addResource(MVResourceBean resource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, "b3d7d58d88d3bcff504330d4d43955a8");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Returns List.add's result, which is true for the ArrayList this class creates itself.
        return mvResources.add(resource);
    }

    public List<MVResourceBean> getMvResources() {
        // Returns the backing list itself, so changes made through it are seen by every other
        // method here.
        return mvResources;
    }

    public int getSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fc1a7e85e843f9aa9620e6e45c3b1a82");
        if (proxy != null) {
            return (int) proxy.result;
        }
        return mvResources.size();
    }
}
