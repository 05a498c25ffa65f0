package jaldalix.optional.videoeditor

import android.os.Looper
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService
import com.bytedance.ttgame.tob.common.host.framework.network.RetrofitService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import musicserver.MusicServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The host's part for the music jobs: its services, and the music server the plug-in is pointed at. */
object MusicTestHost {
    val server: MusicServer by lazy { MusicServer.start(0) }

    fun start(): MusicServer {
        System.setProperty(RetrofitService.SERVER_PROPERTY, server.url())
        ServiceManager.registerService(ICoreDataService::class.java, CoreDataService(true, "10086", "user-1"))
        ServiceManager.registerService(IAppLogService::class.java, IAppLogService { "device-1" })
        ServiceManager.registerService(IRetrofitService::class.java, RetrofitService())
        return server
    }

    /** Runs the main looper until the condition holds, while worker threads and the server answer. */
    fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
