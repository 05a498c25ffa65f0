/*
 * Writes a Bitmap to a file path and reads an image's EXIF orientation as clockwise degrees. Both
 * static methods first offer their arguments to the Robust PatchProxy through the shared
 * changeQuickRedirect field. They run their own body only when the proxy returns null.
 */
package jaldalix.optional.videoeditor;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.vesdk.VELogUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils{
    private static final String TAG = "adsn";

    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapUtils() {
    }

    public static void saveBitmap(Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        // A non-null proxy result means a patch handled the call, so nothing is written or logged
        // here.
        if (PatchProxy.proxy(new Object[]{bitmap, filename, format}, (Object)null, changeQuickRedirect, true, "6e732fedaeb21fd12004d800d1449c31") != null) {
            return;
        } else {
            VELogUtil.i(TAG, "Bitmap " + filename + "saving");
            FileOutputStream out_fs = null;
            BufferedOutputStream out_bs = null;

            try {
                out_fs = new FileOutputStream(filename);
                out_bs = new BufferedOutputStream(out_fs);
                // Quality 100 is the top of the 0–100 range; lossless formats such as PNG ignore
                // it.
                bitmap.compress(format, 100, out_bs);
                // Flushing pushes the buffered bytes down to the file stream before the streams
                // are closed below.
                out_bs.flush();
            } catch (IOException e) {
                VELogUtil.e(TAG, "Err when saving bitmap...");
                e.printStackTrace();
                // The finally block still closes both streams before this return, and the "saved"
                // log is skipped.
                return;
            } finally {
                if (out_bs != null) {
                    try {
                        out_bs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (out_fs != null) {
                    try {
                        out_fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            VELogUtil.i(TAG, "Bitmap " + filename + " saved!");
        }
    }

    public static int getExifRotation(String path) {
        // The patched result is unboxed to int, so a patch must supply an Integer here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, (Object)null, changeQuickRedirect, true, "5d0a46daf1380edfa60bb9fa99778227");
        if (proxy != null) {
            return (Integer)proxy.result;
        } else {
            ExifInterface exif = null;

            try {
                // If the file can't be read, exif stays null and the method falls through to 0.
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (exif != null) {
                // Only the three plain rotation tags map to degrees; for example
                // ORIENTATION_ROTATE_90 gives 90, while normal, undefined, missing and mirrored
                // tags all give 0.
                switch(exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                }
            }

            return 0;
        }
    }
}
