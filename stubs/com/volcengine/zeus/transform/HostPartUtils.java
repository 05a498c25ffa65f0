/* Stand-in for the plug-in framework (com.volcengine.zeus): the host part of a fragment is the fragment itself. */
package com.volcengine.zeus.transform;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public final class HostPartUtils {
    private HostPartUtils() {
    }

    public static FragmentActivity getFragmentActivity(Fragment fragment, String pluginPackage) {
        return fragment.getActivity();
    }
}
