/* Stand-in for the host game SDK's share service: a plain share answers on the main looper, 0 when every listed file exists, else a failure code. */
package com.bytedance.ttgame.tob.optional.share.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.io.File;

public class ShareService implements IShareService {
    public static final int ERROR_NO_FILE = -1;

    @Override
    public void share(Activity activity, TTShareModel model) {
        TTShareResult result = new TTShareResult(0, "");
        for (String path : model.getVideoList()) {
            if (path == null || !new File(path).isFile()) {
                result = new TTShareResult(ERROR_NO_FILE, "no video file: " + path);
            }
        }
        TTShareResult answer = result;
        new Handler(Looper.getMainLooper()).post(() -> model.getEventCallBack().onShareResultEvent(answer));
    }
}
