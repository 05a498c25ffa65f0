/*
 * Stores the application Context; init must run before any code reads application.
 */
package jaldalix.optional.videoeditor

import android.content.Context

class AppContextHolder {

    companion object ContextHolder {
        lateinit var application: Context

        @JvmStatic
        fun init(application: Context) {
            this.application = application
        }
    }
}
