/* Stand-in for the host game SDK's toast: a plain Toast; type "1" is the success style, shown the same here. */
package com.bytedance.ttgame.tob.common.host.framework.util;

import android.content.Context;
import android.widget.Toast;

public final class CustomToast {
    private CustomToast() {
    }

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String msg, String type) {
        showToast(context, msg);
    }
}
