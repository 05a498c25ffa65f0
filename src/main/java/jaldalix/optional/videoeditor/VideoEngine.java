/*
 * Encoder contract: open an output with size, rate and type, write frames, poll status, destroy.
 */
package jaldalix.optional.videoeditor;

public interface VideoEngine {
    int open(String outputPath, int width, int height, double fps, int bitRate, int encodeType);
    int writeFrame(byte[] data, int size);
    int getStatus();
    void destroy();
}
