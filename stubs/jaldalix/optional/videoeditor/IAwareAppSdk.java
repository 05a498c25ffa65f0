/* Stand-in for the vendor's iAware scene SDK (a system service): it connects for any package and logs each scene and VIP-thread call. */
package jaldalix.optional.videoeditor;

import android.util.Log;

import java.util.Arrays;

public class IAwareAppSdk {
    private static final String TAG = "IAwareAppSdk";

    private String packageName;

    /** False when there is no package to register, as when the service is absent. */
    public boolean init(String packageName) {
        this.packageName = packageName;
        Log.i(TAG, "init " + packageName);
        return packageName != null && !packageName.isEmpty();
    }

    public void reportScene(int scene, int status) {
        Log.i(TAG, "reportScene " + scene + " " + status + " for " + packageName);
    }

    public void setVipThreads(long[] tids) {
        Log.i(TAG, "setVipThreads " + Arrays.toString(tids));
    }

    public void unsetVipThreads(long[] tids) {
        Log.i(TAG, "unsetVipThreads " + Arrays.toString(tids));
    }
}
