/*
 * Holds an array of android.media.Image planes; the no-argument constructor leaves it null, and
 * getPlanes returns the stored array itself, not a copy.
 */
package jaldalix.optional.videoeditor;

import android.media.Image;

import com.meituan.robust.ChangeQuickRedirect;

public class ImagePlanes {

    public static ChangeQuickRedirect changeQuickRedirect;

    Image.Plane[] planes;

    public ImagePlanes() {

    }

    public ImagePlanes(Image.Plane[] planes){
        this.planes = planes;
    }

    public Image.Plane[] getPlanes(){
        return planes;
    }

}
