/*
 * Rotates Android Rects in place with a Matrix, either as a pair turned by an orientation angle
 * and shifted so the first rect sits at the origin, or singly about a pivot. Results are
 * axis-aligned bounding boxes truncated to ints.
 */
package jaldalix.optional.videoeditor;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RectRotateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void rotateRectForOrientation(int rotation, Rect rectA, Rect rectB) {
        // A non-null result from the Robust patch proxy ends the method before the body runs.
        if (PatchProxy.proxy(new Object[]{new Integer(rotation), rectA, rectB}, null, changeQuickRedirect, true,
                "ad32c0b1d9b5e61df81b1e6c54feb157") != null) {
            return;
        }
        // rotate rect in orientation
        Matrix matrix = new Matrix();
        // Turns by the negative angle about the origin. For example, rotation 90 maps rectA
        // (0,0,100,50) to (0,-100,50,0), and the shift then gives (0,0,50,100).
        matrix.setRotate(-rotation);
        RectF rfA = new RectF(rectA);
        RectF rfB = new RectF(rectB);
        matrix.mapRect(rfA);
        matrix.mapRect(rfB);

        // translate to (0, 0)
        matrix.reset();
        // The offset comes from rfA alone, so rectB keeps its position relative to rectA.
        matrix.setTranslate(-rfA.left, -rfA.top);
        matrix.mapRect(rfA);
        matrix.mapRect(rfB);

        rectA.set((int) rfA.left, (int) rfA.top, (int) rfA.right, (int) rfA.bottom);
        rectB.set((int) rfB.left, (int) rfB.top, (int) rfB.right, (int) rfB.bottom);
    }

    public static void rotateRectAroundPoint(int rotation, int pivotX, int pivotY, Rect rect) {
        if (PatchProxy.proxy(new Object[]{new Integer(rotation), new Integer(pivotX), new Integer(pivotY), rect}, null,
                changeQuickRedirect, true, "1d8e84e3935721e81530d620f0b83a4a") != null) {
            return;
        }
        RectF rf = new RectF(rect);
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, pivotX, pivotY);
        matrix.mapRect(rf);
        rect.set((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
    }
}
