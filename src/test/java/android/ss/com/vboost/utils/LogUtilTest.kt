/*
 * Checks level filtering and the raw method-trace line. Only "shown" gets through: the info line
 * sent before the level was lowered and the debug line below INFO are both dropped. Messages are
 * logged under the tag with vboost: in front.
 */
package android.ss.com.vboost.utils

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogUtilTest {

    @Test
    fun logsAtOrAboveTheLevelAndTracesAMethod() {
        LogUtil.info("T", "below the default level")
        LogUtil.setLogLevel(Log.INFO)
        LogUtil.info("T", "shown")
        LogUtil.debug("T", "below info")
        // Sets a high level again so the change does not carry over into later tests.
        LogUtil.setLogLevel(Log.ERROR)
        assertEquals(listOf("shown"), ShadowLog.getLogsForTag("vboost:T").map { it.msg })

        val trace = DebugMethod(7).apply { inTime = 100; outTime = 250 }
        val thread = Thread.currentThread()
        // The expected line is 1, then trace id 7, the in and out times, the thread name and the
        // thread id, joined by commas.
        assertEquals("1,7,100,250,${thread.name},${thread.id}", trace.formatToRawMTrace())
    }
}
