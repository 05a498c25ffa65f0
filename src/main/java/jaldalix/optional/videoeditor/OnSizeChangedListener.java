/*
 * Callback interface that receives a new width and height in one call.
 */
package jaldalix.optional.videoeditor;

public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height);
}
