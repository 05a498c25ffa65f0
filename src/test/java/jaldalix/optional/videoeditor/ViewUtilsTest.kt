/*
 * Checks unit conversion, the margin and size setters, parent lookups and toast routing in
 * ViewUtils, then bitmap saving, EXIF rotation and rect rotation. Toasts go to a handler set on
 * ViewUtils for the whole process, which the test clears again at the end.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.ExifInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun viewUtilitiesConvertUnitsSetMarginsAndToast() {
        val density = context.resources.displayMetrics.density
        // dpToPx returns a float with the 0.5 rounding offset added but not truncated. pxToDp
        // returns an int: 10 for ten dp worth of pixels.
        assertEquals(10 * density + 0.5f, ViewUtils.dpToPx(context, 10f), 0f)
        assertEquals(10, ViewUtils.pxToDp(context, 10 * density))
        assertEquals(10, DisplayUtils.pxToDp(DisplayUtils.dpToPx(10f)))

        val view = View(context).apply { layoutParams = ViewGroup.MarginLayoutParams(1, 1).apply { setMargins(1, 2, 3, 4) } }
        // KEEP_SIZE leaves a margin as it was, while 0 is applied. Left 1 and right 3 stay; top
        // becomes 9 and bottom 0.
        ViewUtils.setMargins(view, ViewUtils.KEEP_SIZE, 9, ViewUtils.KEEP_SIZE, 0)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(1, 9, 3, 0), listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))

        // a view already laid out is laid out again at its new width
        val sized = View(context)
        // Laying out clears the pending-layout flag. isLayoutRequested being true afterwards
        // therefore shows that the setter asked for a new layout.
        FrameLayout(context).apply { addView(sized, 10, 10); measure(0, 0); layout(0, 0, 100, 100) }
        ViewUtils.setLayoutSizeIfSet(sized, 50, Int.MIN_VALUE)
        assertEquals(listOf(50, true), listOf(sized.layoutParams.width, sized.isLayoutRequested))

        val parent = FrameLayout(context).apply { addView(View(context)); addView(view) }
        // The view was added second, so its index is 1.
        assertEquals(1, ViewUtils.indexInParent(view))
        ViewUtils.removeFromParent(view)
        assertEquals(1, parent.childCount)

        val shown = mutableListOf<String>()
        ViewUtils.setToastHandler { _, gravity, message, duration, maxLines -> shown.add("$gravity $message $duration $maxLines") }
        ViewUtils.showToastDuration(context, "saved", 1)
        ViewUtils.showToastGravity(context, 48, "top")
        // showToastDuration passes gravity 0 and showToastGravity passes duration 0. Both pass 17
        // as the maximum number of lines.
        assertEquals(listOf("0 saved 1 17", "48 top 0 17"), shown)
        ViewUtils.setToastHandler(null)
    }

    @Test
    fun bitmapAndRectUtilitiesSaveRotateAndReadExif() {
        val file = File(context.cacheDir, "frame.jpg")
        BitmapUtils.saveBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), file.path, Bitmap.CompressFormat.JPEG)
        val saved = BitmapFactory.decodeFile(file.path)
        assertEquals(listOf(30, 20), listOf(saved.width, saved.height))
        assertEquals(0, BitmapUtils.getExifRotation(file.path))
        // Orientation 6 is the EXIF value for a 90 degree rotation, which getExifRotation then
        // reports.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        assertEquals(90, BitmapUtils.getExifRotation(file.path))

        val a = Rect(0, 0, 1920, 1080)
        val b = Rect(100, 200, 300, 400)
        RectRotateUtil.rotateRectForOrientation(90, a, b)
        // Rotating by 90 swaps the frame to 1080 by 1920 and maps the inner rect as follows. Left
        // takes the old top, 200. Top is 1920 minus the old right of 300, giving 1620. Right takes
        // the old bottom, 400. Bottom is 1920 minus the old left of 100, giving 1820.
        assertEquals(listOf(Rect(0, 0, 1080, 1920), Rect(200, 1620, 400, 1820)), listOf(a, b))
    }
}
