/*
 * Keeps one tracked object's privacy record: an id and name, its current and expected privacy
 * status, when the expectation was last set, a check threshold, the action to take when something
 * is abnormal, and an abnormal flag. Setting an expected status stamps the current time and clears
 * the flag, and setStatusAbnormal is the only method that sets the flag again.
 */
package com.ss.android.vesdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VESensObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mName = null;
    private int mObjID = 0;
    // volatile 多次存取不走cache，存多线程读写
    private volatile VESensService.PRIVACY_STATUS mPrivacyStatus = VESensService.PRIVACY_STATUS.PRIVACY_STATUS_RELEASE;
    private volatile VESensService.PRIVACY_STATUS mExpectedPrivacyStatus = VESensService.PRIVACY_STATUS.PRIVACY_STATUS_RELEASE;
    /**
     * Wall-clock milliseconds from the last setSensCheckExpectStatus that ran its own body; stays
     * 0 until then.
     */
    private long mLastExpectTimestamp = 0;
    /**
     * Defaults to 3000 and is stored as given, with no range check, so zero or negative values
     * pass through.
     */
    private int mCheckThreshold = 3000;
    private VESensService.ACTION_TYPE mAbnormalAction = VESensService.ACTION_TYPE.ACTION_TYPE_CRASH;
    private boolean mStatusAbnormal = false;

    public VESensObject(int id, String name) {
        this.mName = name;
        this.mObjID = id;
    }

    public int getObjID() {
        return mObjID;
    }

    public String getName() {
        return mName;
    }


    /**
     * Writes only the current status; the timestamp and abnormal flag are left untouched.
     */
    public void setSensCheckStatus(VESensService.PRIVACY_STATUS status) {
        this.mPrivacyStatus = status;
    }

    //设置期望的状态
    public void setSensCheckExpectStatus(VESensService.PRIVACY_STATUS status) {
        // hot-patch hook: a patch may replace this method's body
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false,
                "effe3abba0f5fe49098cf7c35e280611") != null) {
            // A non-null result means the patch handled the call, so status, timestamp and flag
            // stay unchanged.
            return;
        }
        this.mExpectedPrivacyStatus = status;
        this.mLastExpectTimestamp = System.currentTimeMillis();
        // A new expectation starts clean, so an earlier abnormal mark does not carry over to it.
        this.mStatusAbnormal = false;
    }

    public VESensService.PRIVACY_STATUS getSensCheckStatus() {
        return mPrivacyStatus;
    }

    public VESensService.PRIVACY_STATUS getSensCheckExpectStatus() {
        return mExpectedPrivacyStatus;
    }

    public long getLastExpectTimestamp() {
        return mLastExpectTimestamp;
    }

    public void setStatusCheckThreshold(int threshold) {
        this.mCheckThreshold = threshold;
    }

    public int getStatusCheckThreshold() {
        return mCheckThreshold;
    }

    public void setStatusAbnormalAction(VESensService.ACTION_TYPE type) {
        this.mAbnormalAction = type;
    }

    public VESensService.ACTION_TYPE getAbnormalAction() {
        return mAbnormalAction;
    }

    public void setStatusAbnormal() {
        // Repeated calls change nothing until the next expected status clears the flag.
        this.mStatusAbnormal = true;
    }

    public boolean getStatusIsAbnormal() {
        return mStatusAbnormal;
    }
}
