/*
 * Implements HardwareCapabilityInterface on top of one QcomBoostFramework shared by all instances.
 * init creates that object on its first call. If the reflection loaded, init picks one perf lock
 * argument table by SDK level, and from P on also by cluster count. It returns false when loading
 * failed or the SDK is below M. Every boost method acquires a lock through the shared object:
 * tryBoostGpu uses QCOM_GPU_BOOST and the rest use the chosen table. release drops the lock. The
 * boost methods only check that the object exists, so they still call through after init returned
 * false, and then get -1 if no method was resolved.
 */
package android.ss.com.vboost.hardware;

import android.content.Context;
import android.ss.com.vboost.utils.LogUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class QcomPerfInterface implements HardwareCapabilityInterface {
    private static final String TAG = QcomPerfInterface.class.getSimpleName();

   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Created by the first init call and never reset here, so all instances use the same
    * BoostFramework wrapper.
    */
   private static QcomBoostFramework sPerfBoost = null;
   /**
    * Lock timeout in ms for the no-argument tryBoost: 30000 ms is 30 seconds.
    */
   private static final int MAX_TIMEOUT = 30000;

   /**
    * Set true by each boost method once perfLockAcquire has been called, whatever that call
    * returned.
    */
   private static boolean sIsPerfLockAcquired = false;

   // perf lock arguments as [opcode, value] pairs
   private static int APP_LAUCH_BOOST_3_CLUSTER[] = {
        1077936128, 1,
        1086324736, 1,
        1082130432, 0x00000FFF,
        1082130688, 0x00000FFF,
        1082130944, 0x00000FFF,
        1098907648, 0xFF,
        1119944704, 1,
        1124073472, 0xFF,
        1128267776, 0x0000FFFF,
        1115799552, 2000,
        1115734016, 1000
    };

    /**
     * Holds the pairs of the 3-cluster table minus the one with opcode 1082130944, 10 pairs in
     * all. init uses it on P and later when the cluster count is not 3.
     */
    private static int APP_LAUCH_BOOST_2_CLUSTER[] = {
        1077936128, 1,
        1086324736, 1,
        1082130432, 0x00000FFF,
        1082130688, 0x00000FFF,
        1098907648, 0xFF,
        1119944704, 1,
        1124073472, 0xFF,
        1128267776, 0x0000FFFF,
        1115799552, 2000,
        1115734016, 1000
    };

    /**
     * Differs from APP_LAUCH_BOOST_2_CLUSTER only in the value paired with 1115799552, which is 1
     * here instead of 2000. It is chosen for SDK levels from O up to below P.
     */
    private static int APP_LAUCH_BOOST_2_CLUSTER_O[] = {
        1077936128, 1,
        1086324736, 1,
        1082130432, 0x00000FFF,
        1082130688, 0x00000FFF,
        1098907648, 0xFF,
        1119944704, 1,
        1124073472, 0xFF,
        1128267776, 0x0000FFFF,
        1115799552, 1,
        1115734016, 1000
    };
    /**
     * Holds the first six pairs of the 2-cluster table. It is chosen for SDK levels from N up to
     * below O.
     */
    private static int APP_LAUCH_BOOST_2_CLUSTER_N[] = {
        1077936128, 1,
        1086324736, 1,
        1082130432, 0x00000FFF,
        1082130688, 0x00000FFF,
        1098907648, 0xFF,
        1119944704, 1
    };

    /**
     * Has seven pairs, two of which (opcodes 1090519040 and 1090519296) appear in no other table.
     * It is chosen for SDK levels from M up to below N.
     */
    private static int APP_LAUCH_BOOST_2_CLUSTER_M[] = {
        1077936128, 1,
        1086324736, 1,
        1090519040, 4,
        1090519296, 4,
        1082130432, 0x00000FFF,
        1082130688, 0x00000FFF,
        1098907648, 0xFF
    };

    /**
     * Holds the same six pairs as the N table and stays in effect until init assigns another
     * table.
     */
    private static int APP_LAUCH_BOOST_2_CLUSTER_COMMON[] = {
        1077936128, 1,
        1086324736, 1,
        1082130432, 0x00000FFF,
        1082130688, 0x00000FFF,
        1098907648, 0xFF,
        1119944704, 1
    };

    /**
     * The table used by tryBoost, tryBoostCpu and tryBoostStorage. It is static, so the last
     * successful table choice in init applies to every instance.
     */
    private static int[] APP_LAUCH_BOOST = APP_LAUCH_BOOST_2_CLUSTER_COMMON;

    /**
     * Three pairs that tryBoostGpu sends whatever the SDK level or cluster count.
     */
    private static int QCOM_GPU_BOOST[] = {
        1077936128, 1,
        1115799552, 2000,
        1115734016, 1000
    };

    /**
     * A single pair, used only as the probe in isPerfLockWork.
     */
    private static int QCOM_TEST[] = {
        1082146816, 0x00000FFF
    };

    /**
     * Reads the max frequency of core 0, requests a 2000 ms lock with QCOM_TEST, then reads the
     * current frequency of core 0 right away. It returns true only when the two are equal: max
     * 1800000 with cur 1800000 gives true, and cur 1500000 gives false. sPerfBoost must already be
     * set by init, or the call throws NullPointerException.
     */
    private  boolean isPerfLockWork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fb468ecbe0e905ddd6f24cb9d0452e7d");
        if (result != null) {
            return (Boolean) result.result;
        }
        int max = HardwarePlatformUtils.getCoreMaxFreq(0);
        sPerfBoost.perfLockAcquire(2000, QCOM_TEST);
        int cur = HardwarePlatformUtils.getCpuCurrentFreq(0);
        LogUtil.debug(TAG, "max:" + max + " cur:" + cur);
        return cur == max;
    }

    @Override
    public boolean init(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "7aa5715950bd5c506b7f83bb8a76801e");
        if (result != null) {
            return (Boolean) result.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.videoeditor");

       // Built only once. Later init calls reuse this object even when its reflection failed, so
       // the reflection is not retried through init.
       if (sPerfBoost == null) {
          sPerfBoost = new QcomBoostFramework(context);
       }
       if (sPerfBoost.isLoaded()) {

           // The cluster count affects the choice only on P and later.
           int clusterNum = HardwarePlatformUtils.getQcomCluster();
           // The branches test the newest SDK first, so exactly one table is chosen. For example,
           // SDK 28 with 3 clusters gets the 3-cluster table, while SDK 27 gets the O table
           // whatever the cluster count.
           if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                LogUtil.debug(TAG, "cluster num:" + clusterNum);
                if (clusterNum == 3) {
                    APP_LAUCH_BOOST = APP_LAUCH_BOOST_3_CLUSTER;
                } else {
                    APP_LAUCH_BOOST = APP_LAUCH_BOOST_2_CLUSTER;
                }
           } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                APP_LAUCH_BOOST = APP_LAUCH_BOOST_2_CLUSTER_O;
           } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                APP_LAUCH_BOOST = APP_LAUCH_BOOST_2_CLUSTER_N;
           } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                APP_LAUCH_BOOST = APP_LAUCH_BOOST_2_CLUSTER_M;
           } else {
               // Below M the framework is loaded but no table is chosen; APP_LAUCH_BOOST keeps its
               // previous value and init reports false.
               return false;
           }

           LogUtil.info(TAG, "QcomPerfInterface init.");

       } else {
           // Reflection failed; the table is left unchanged and the caller gets false.
           return false;
       }

       return true;
    }

    @Override
    public void tryBoost() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fe0ba3327d570888944bc0cac5a1e716")
                != null) {
            return;
        }
        if (sPerfBoost != null) {
            LogUtil.debug(TAG, "try boost");
            // The acquire result is not checked, so the flag becomes true even when the call
            // returned -1.
            sPerfBoost.perfLockAcquire(MAX_TIMEOUT, APP_LAUCH_BOOST);
            sIsPerfLockAcquired = true;
        }
    }

    @Override
    public void tryBoost(long timeout) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout)}, this, changeQuickRedirect, false,
                "73d6d05ccfeb29686bf3810bd6f8ec31") != null) {
            return;
        }
        if (sPerfBoost != null) {
            LogUtil.debug(TAG, "try boost timeout " + timeout);
            // The cast keeps the low 32 bits of the long: 5000L stays 5000 ms, but values above
            // Integer.MAX_VALUE wrap to other numbers.
            sPerfBoost.perfLockAcquire((int)timeout, APP_LAUCH_BOOST);
            sIsPerfLockAcquired = true;
        }
    }
    @Override
     public void tryBoostCpu(long timeout) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout)}, this, changeQuickRedirect, false,
                "1d22376a41b2720a65a8a61a86a176c4") != null) {
            return;
        }
        if (sPerfBoost != null) {
            LogUtil.debug(TAG, "try boost cpu with timeout " + timeout);
            // CPU and storage boosts send the same chosen table as tryBoost; only the GPU boost
            // has a table of its own here.
            sPerfBoost.perfLockAcquire((int)timeout, APP_LAUCH_BOOST);
            sIsPerfLockAcquired = true;
        }
    }


     @Override
    public void tryBoostStorage(long timeout) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout)}, this, changeQuickRedirect, false,
                "b0bcbe135fc82bd0754cc26e6c08c253") != null) {
            return;
        }
        if (sPerfBoost != null) {
            LogUtil.debug(TAG, "try boost storage with timeout " + timeout);
            sPerfBoost.perfLockAcquire((int)timeout, APP_LAUCH_BOOST);
            sIsPerfLockAcquired = true;
        }
    }


     @Override
    public void tryBoostGpu(long timeout) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout)}, this, changeQuickRedirect, false,
                "46b7b161e9bd8eed265f61d2288bdd84") != null) {
            return;
        }
        if (sPerfBoost != null) {
            LogUtil.debug(TAG, "try boost gpu with timeout " + timeout);
            // GPU boost ignores the SDK-based choice and always sends QCOM_GPU_BOOST.
            sPerfBoost.perfLockAcquire((int)timeout, QCOM_GPU_BOOST);
            sIsPerfLockAcquired = true;
        }
    }


    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0f0a41b55ccad353bef39c1547a33af2")
                != null) {
            return;
        }
        if (sPerfBoost != null) {
            LogUtil.debug(TAG, "release");
            // Releases through the shared wrapper, which calls perfLockRelease on its
            // BoostFramework object. The result is ignored and the acquired flag is not touched.
            sPerfBoost.perfLockRelease();
        }
    }
}
