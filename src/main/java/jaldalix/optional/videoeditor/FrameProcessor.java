/*
 * Declares a frame processor contract: texture, ImageFrame and image inputs each return an int and
 * take a full_texture switch, alongside setters for callbacks, configuration, options, speed and
 * the surface texture.
 */
package jaldalix.optional.videoeditor;

import android.graphics.SurfaceTexture;

import com.ss.android.medialib.camera.ImageFrame;

public interface FrameProcessor {
    int processTexture(int src, float[] transform, boolean full_texture);
    int processFrame(ImageFrame frame, int flags, boolean full_texture);
    int processImage(ImageFrame image, boolean full_texture);
    void setCallbacks(FrameRenderer.RenderCallback callbacks);
    void configure(int effect_ratio, boolean contrast_enhance, boolean record);
    void setOption(int type, boolean value);
    int queryFeature(int inner_flag);
    int setSpeed(double speed);
    void setSurfaceTexture(SurfaceTexture texture);
}
