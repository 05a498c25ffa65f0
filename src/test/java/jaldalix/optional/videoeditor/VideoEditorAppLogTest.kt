/*
 * Registers a core data service carrying a user id, reports one music download, and parses the
 * single HostEventLog line. That line is split into the event name and the JSON parameters at its
 * first space.
 */
package jaldalix.optional.videoeditor

import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class VideoEditorAppLogTest {
    @Test
    fun eventReachesSendLogWithItsKeysAndTheUser() {
        ServiceManager.registerService(ICoreDataService::class.java, CoreDataService(true, "app", "user-1"))
        VideoEditorAppLog.reportMusicDownload("42", "album", 30, VideoEditorAppLog.successValue)

        // limit = 2 keeps any spaces inside the JSON part together. single() fails if the report
        // logged more than one line.
        val (event, params) = ShadowLog.getLogsForTag("HostEventLog").single().msg.split(" ", limit = 2)
        assertEquals("music_download", event)
        val json = JSONObject(params)
        // The user id comes from the registered service, not from the report call.
        assertEquals("user-1", json.getString("user_id"))
        assertEquals("42", json.getString("music_id"))
        assertEquals("album", json.getString("album_name"))
        assertEquals(30, json.getInt("duration"))
        // successValue is logged as the string success.
        assertEquals("success", json.getString("result"))
    }
}
