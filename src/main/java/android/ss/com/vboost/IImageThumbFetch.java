/*
 * Declares only the nested Fetcher: given a thumbnail type, an item id, a requested size and
 * BitmapFactory.Options, it returns a Bitmap.
 */
package android.ss.com.vboost;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * What a THUMB_FETCH request returns: a fetcher of the system's image thumbnails.
 */
public interface IImageThumbFetch {

    interface Fetcher {
        Bitmap getThumbnail(int type, long id, int reqWidth, int reqHeight, BitmapFactory.Options options);
    }
}
