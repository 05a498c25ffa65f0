/* Stand-in for the plug-in framework (com.volcengine.zeus): a plug-in fragment is a plain support Fragment here. */
package com.volcengine.zeus.fragment;

import android.support.v4.app.Fragment;

public class ZeusFragmentV4 extends Fragment {
}
