package jaldalix.optional.videoeditor

import java.util.Date
import java.util.Locale

object TimeFormatUtils {

    /**
     * Formats a duration in milliseconds as "mm:ss" from one minute upwards,
     * otherwise as seconds with one decimal, e.g. "12.5S".
     */
    fun formatDuration(durationMs: Long): String {
        val time: String

        if (durationMs >= 60_000) {
            // Minutes are never wrapped into hours: 3,725,000 ms gives "62:05".
            val min = (durationMs / 1_000) / 60
            val sec = (durationMs / 1_000) % 60
            time = String.format(java.util.Locale.ENGLISH, "%02d:%02d", min.toInt(), sec.toInt())
        } else {
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is.
            time = String.format(Locale.ENGLISH, "%.1fS", durationMs / 1000f)
        }

        return time
    }

    fun formatDate(timeMs: Long): String {
        return try {
            // The default locale and time zone apply; any exception returns the raw milliseconds
            // as text.
            java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(timeMs))
        } catch (e: Exception) {
            e.printStackTrace()
            "$timeMs"
        }
    }
    
}
