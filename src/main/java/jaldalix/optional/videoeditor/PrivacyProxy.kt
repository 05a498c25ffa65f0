/*
 * Turns a certificate, a list of data types and an entry name into an entry through
 * PrivacyEntryFactory, then hands that entry and the certificate to PrivacyDispatcher. Each
 * convenience method fixes the type list (video, audio, clipboard, latitudeAndLongitude, or audio
 * plus video) and forwards to checkEntry. All checks therefore share one path.
 */
package jaldalix.optional.videoeditor

import com.bytedance.bpea.basics.PrivacyCert

class PrivacyProxy {
    companion object {

        @JvmStatic
        fun checkVideo(cert: PrivacyCert?, entryType: String) {
            checkEntry(cert, arrayOf("video"), entryType)
        }

        @JvmStatic
        fun checkEntry(cert: PrivacyCert?, types: Array<String>?, entryType: String) {
            val entry = PrivacyEntryFactory.create(types, entryType)
            // The entry is built before dispatch, and the certificate is passed through unchanged,
            // even when it is null.
            PrivacyDispatcher.dispatch(cert, entry)
        }

        // 以 "sdkName_methodName" 作为入口类型
        @JvmStatic
        fun checkMethod(cert: PrivacyCert?, types: Array<String>?, sdkName: String, methodName: String) {
            checkEntry(cert, types, "${sdkName}_$methodName")
        }

        @JvmStatic
        fun checkAudio(cert: PrivacyCert?, entryType: String) {
            checkEntry(cert, arrayOf("audio"), entryType)
        }

        @JvmStatic
        fun checkClipboard(cert: PrivacyCert?, entryType: String) {
            checkEntry(cert, arrayOf("clipboard"), entryType)
        }

        @JvmStatic
        fun checkLocation(cert: PrivacyCert?, entryType: String) {
            checkEntry(cert, arrayOf("latitudeAndLongitude"), entryType)
        }

        @JvmStatic
        fun checkAudioAndVideo(cert: PrivacyCert?, entryType: String) {
            checkEntry(cert, arrayOf("audio", "video"), entryType)
        }
    }
}
