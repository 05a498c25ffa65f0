/* Stand-in for the video engine's record of an editor's reverse-video files, which ReverseVideoCallback fills. */
package jaldalix.optional.videoeditor;

public class EditorResManager {
    /** The all-I-frame videos, the reversed videos and the separate sound files. */
    public String[] mAllIVideoPaths;
    public String[] mReverseVideoPaths;
    public String[] mSeparateAudioPaths;
    public boolean mReverseDone;
    /** The original sound track's type. */
    public int mOriginalSoundTrackType;
}
