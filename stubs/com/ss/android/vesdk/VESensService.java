/* Stand-in for the video engine's sensitive-device service: the privacy status and abnormal-action types its objects hold. */
package com.ss.android.vesdk;

public final class VESensService {
    private VESensService() {
    }

    public enum PRIVACY_STATUS {
        PRIVACY_STATUS_RELEASE
    }

    public enum ACTION_TYPE {
        ACTION_TYPE_CRASH
    }
}
