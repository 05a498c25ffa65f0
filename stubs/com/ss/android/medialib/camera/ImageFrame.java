/* Stand-in for the media library's camera image frame (a type only). */
package com.ss.android.medialib.camera;

public class ImageFrame {
}
