/* Stand-in for the video engine's wave-data flags passed to VEUtils.getMusicWaveData. */
package jaldalix.optional.videoeditor;

public final class AudioWaveFlags {
    public static final int SAMPLE_INT16 = 1;
    public static final int MONO = 1 << 1;

    private AudioWaveFlags() {
    }
}
