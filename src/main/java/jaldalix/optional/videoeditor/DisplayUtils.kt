/*
 * Converts between dp, sp and pixels using the system display metrics, and reads screen and
 * status-bar sizes from a Context.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager

/**
 * dp, px, sp 单位转换
 */
object DisplayUtils {
    /**
     * Adding 0.5 before toInt rounds positive values to the nearest pixel, so 10 dp at density
     * 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    private const val ROUNDING_OFFSET = 0.5f // 0.5f

    /**
     * System resources report the device's metrics, not any per-context configuration.
     */
    private fun getDensity() = Resources.getSystem().displayMetrics.density

    private fun getScaledDensity() = Resources.getSystem().displayMetrics.scaledDensity

    fun dpToPx(dp: Float) = (dp * getDensity() + ROUNDING_OFFSET).toInt()

    fun pxToDp(px: Int) = (px / getDensity() + ROUNDING_OFFSET).toInt()

    fun spToPx(sp: Float) =  (sp * getScaledDensity() + ROUNDING_OFFSET).toInt()

    fun getScreenSize(context: Context): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return point
    }

    fun getScreenWidth(context: Context): Int {
        return getScreenSize(context).x
    }

    fun getScreenHeight(context: Context): Int {
        return getScreenSize(context).y
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        // If the dimen is not found the id is 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }
}
