/*
 * Tests the image-loading layer built on Glide: loading a file into an ImageView with rounded
 * corners, resizing and decoding bitmaps off the main thread, the plugin's own Glide entry points
 * and request types, and the ImageOptions factories and presets. Glide decodes on its own threads
 * and delivers results to the main looper, so each test idles the looper in a loop until its
 * condition holds. tearDown resets the plugin's Glide after every test so no state carries over.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.Downsampler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class GlideImageLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = VideoEditorGlide.tearDown()

    private fun imageFile(): File {
        // Writes an 80×40 solid red PNG into the cache directory; every call rewrites the same
        // file.
        val file = File(context.cacheDir, "red.png")
        val bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Glide works on its own threads and hands results to the main looper: run it until done. */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 500 rounds with a 20 ms sleep, about 10 s in all, before the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("Glide did not finish")
    }

    private fun view(size: Int) = ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(size, size) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun loadsImageFileIntoViewWithRoundedCorners() {
        val view = view(40)
        // In a 40×40 view, CENTER_CROP keeps the middle 40×40 of the 80×40 image, and the corners
        // are then rounded with radius 10.
        val config = ImageConfig.Builder().withScaleType(ImageView.ScaleType.CENTER_CROP).withCornerRadius(10).build()
        GlideImageLoader().loadWithOptions(context, imageFile().path, view, config)
        idleUntil { view.drawable is BitmapDrawable }
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(40, 40), listOf(bitmap.width, bitmap.height))
        // With native graphics the pixels are actually drawn. The corner pixel falls outside the
        // rounded shape and is fully transparent, while the centre pixel stays red.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        assertEquals(Color.RED, bitmap.getPixel(20, 20))
    }

    @Test
    fun resizesAndDecodesBitmapsOffTheMainThread() {
        val path = imageFile().path
        val config = ImageConfig.Builder().withWidth(20).withHeight(20).withScaleType(ImageView.ScaleType.CENTER_CROP).build()
        // The loader calls run on a separate thread, matching the test's off-main-thread case,
        // while the main looper is idled so Glide's posted work can complete.
        val result = Executors.newSingleThreadExecutor().submit<List<Bitmap?>> {
            val loader = GlideImageLoader()
            // The 200×100 bitmap resized to 50×50 and the file decoded to the config's 20×20 give
            // the sizes 50, 50, 20, 20.
            listOf(loader.resizeBitmap(context, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 50, 50),
                loader.decodeBitmap(context, path, config))
        }
        idleUntil { result.isDone }
        assertEquals(listOf(50, 50, 20, 20), result.get().flatMap { listOf(it!!.width, it.height) })
    }

    @Test
    fun pluginGlideHandsOutItsRequestManagerAndLoads() {
        val view = view(20)
        // Glide.with hands out the plugin's request manager type, which shows the plugin's Glide
        // setup is in effect.
        assertTrue(Glide.with(context) is VideoEditorRequestManager)
        val request = VideoEditorGlide.with(context).load(imageFile())
        assertTrue(request is VideoEditorRequestBuilder)
        request.into(view)
        idleUntil { view.drawable is BitmapDrawable }
    }

    @Test
    fun imageOptionsFactoriesAndPresetsSetWhatTheyName() {
        val fallback = ColorDrawable(Color.BLUE)
        assertSame(fallback, ImageOptions.ofFallbackDrawable(fallback).fallbackDrawable)
        // ofAllowHardware(false) is stored as the Downsampler option, whose value reads back as
        // false.
        assertEquals(false, ImageOptions.ofAllowHardware(false).options.get(Downsampler.ALLOW_HARDWARE_CONFIG))
        val preset = ImageOptions.getCenterInsideOptions()
        assertTrue(preset.transformations[Bitmap::class.java] is CenterInside)
        // centerCrop returns a different options object, and the preset still holds CenterInside
        // afterwards, so later calls do not change presets.
        assertNotSame(preset, preset.centerCrop())
        assertTrue(preset.transformations[Bitmap::class.java] is CenterInside)
    }
}
