/*
 * Declares no methods; RenderCallback is an empty nested interface.
 */
package jaldalix.optional.videoeditor;

/**
 * The renderer a FrameProcessor works for; the code names only its callback type.
 */
public interface FrameRenderer {
    interface RenderCallback {
    }
}
