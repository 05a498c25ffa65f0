/*
 * Checks and requests runtime permissions. requestPermissions asks the system only when
 * hasPermissions finds a permission missing, and the answer comes back to the activity under
 * REQUEST_CODE.
 */
package jaldalix.optional.videoeditor

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.PermissionChecker

/**
 * 权限申请
 */
object PermissionUtils {
    fun requestPermissions(activity: Activity, permissions: Array<String>) {
        if (!hasPermissions(activity, permissions)) {
            "无权限，申请权限----".apply {
                ALogger.d("GameEdit", this)
            }
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
        }
    }

    /**
     * permission check.
     */
    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean {
        // An empty array skips the loop and returns false.
        var hasPermissionSupport = false
        for (s in permissions) {
            // Both checks must pass, because PermissionChecker also looks at the app-op state, so
            // a permission that is granted but whose app op is denied still counts as missing.
            hasPermissionSupport = ContextCompat.checkSelfPermission(context, s) ==
                    PackageManager.PERMISSION_GRANTED && PermissionChecker
                    .checkSelfPermission(context, s) == PermissionChecker.PERMISSION_GRANTED
            if (!hasPermissionSupport) {
                return hasPermissionSupport
            }
        }
        return hasPermissionSupport
    }

    /**
     * request code for permission requests.
     */
    const val REQUEST_CODE = 0
}
