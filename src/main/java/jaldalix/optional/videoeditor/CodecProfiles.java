/*
 * Picks one profile/level entry from the list a MediaCodec capabilities object advertises,
 * preferring an exact profile match.
 */
package jaldalix.optional.videoeditor;

import android.media.MediaCodecInfo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 编码Profile相关
 */
public class CodecProfiles {
    public static ChangeQuickRedirect changeQuickRedirect;

    CodecProfiles() {
    }

    /**
     * 找到与参数Profile匹配的ProfileLevel，找不到时取Profile最高的一项
     *
     * @param info      编码能力
     * @param profile   编码Profile
     * @param levelMode 等级模式，为1时只接受完全匹配的Profile
     * @return 匹配到的ProfileLevel
     */
    public static MediaCodecInfo.CodecProfileLevel findProfileLevel(MediaCodecInfo.CodecCapabilities info, int profile, int levelMode) {
        // Scans the entries in order and returns the first one whose profile equals the request.
        // Until such a match appears, and only when levelMode is not 1, it keeps the entry with
        // the strictly highest profile seen so far. For example, profiles [1, 8, 2] with request 4
        // return the 8 entry, while levelMode 1 returns null; an empty list also returns null.
        MediaCodecInfo.CodecProfileLevel result = null;
        for (MediaCodecInfo.CodecProfileLevel level : info.profileLevels) {
            if (level.profile == profile) {
                result = level;
                break;
            } else if (result == null || result.profile < level.profile) {
                if (levelMode != 1) {
                    result = level;
                }
            }
        }
        return result;
    }
}
