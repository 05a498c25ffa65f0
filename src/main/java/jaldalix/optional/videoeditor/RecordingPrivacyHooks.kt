/*
 * Named check points for recording lifecycle steps, grouped into audio, camera and combined media.
 * Each method passes its own method name as the entry type to PrivacyProxy and picks the audio,
 * video or audio-plus-video type list. A dispatched entry therefore tells which step was reached.
 * These methods only run the check; none of them starts or stops a device itself.
 */
package jaldalix.optional.videoeditor

import com.bytedance.bpea.basics.PrivacyCert

class RecordingPrivacyHooks {

    // 录音隐私检查点
    class AudioPrivacyHooks {
        companion object {

            @JvmStatic
            fun startAudioRecord(cert: PrivacyCert?) {
                PrivacyProxy.checkAudio(cert, "startAudioRecord")
            }

            @JvmStatic
            fun stopAudioRecord(cert: PrivacyCert?) {
                PrivacyProxy.checkAudio(cert, "stopAudioRecord")
            }

            @JvmStatic
            fun releaseAudioRecord(cert: PrivacyCert?) {
                PrivacyProxy.checkAudio(cert, "releaseAudioRecord")
            }
        }
    }

    // 相机隐私检查点
    class CameraPrivacyHooks {
        companion object {

            @JvmStatic
            fun openCamera(cert: PrivacyCert?) {
                PrivacyProxy.checkVideo(cert, "openCamera")
            }

            @JvmStatic
            fun closeCamera(cert: PrivacyCert?) {
                PrivacyProxy.checkVideo(cert, "closeCamera")
            }
        }
    }

    // 录制音视频隐私检查点
    class MediaPrivacyHooks {
        companion object {

            @JvmStatic
            fun startMediaRecord(cert: PrivacyCert?) {
                // Combined recording is checked once with both types together, not as two separate
                // audio and video checks.
                PrivacyProxy.checkAudioAndVideo(cert, "startMediaRecord")
            }

            @JvmStatic
            fun stopMediaRecord(cert: PrivacyCert?) {
                PrivacyProxy.checkAudioAndVideo(cert, "stopMediaRecord")
            }

            @JvmStatic
            fun releaseMediaRecord(cert: PrivacyCert?) {
                PrivacyProxy.checkAudioAndVideo(cert, "releaseMediaRecord")
            }
        }
    }
}
