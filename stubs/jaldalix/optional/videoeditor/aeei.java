/* Stand-in for the video engine's record of an editor's reverse-video files, which ReverseVideoCallback fills. */
package jaldalix.optional.videoeditor;

public class aeei {
    /** The all-I-frame videos, the reversed videos and the separate sound files. */
    public String[] dcV;
    public String[] dcY;
    public String[] dcZ;
    public boolean mReverseDone;
    /** The original sound track's type. */
    public int ddd;
}
