/* Stand-in for the host game SDK's share service API: shares a model from an activity. */
package com.bytedance.ttgame.tob.optional.share.api;

import android.app.Activity;

public interface IShareService {
    void share(Activity activity, TTShareModel model);
}
