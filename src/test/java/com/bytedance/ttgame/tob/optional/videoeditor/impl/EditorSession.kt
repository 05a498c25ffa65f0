/*
 * Builds a live editor screen for tests the way a host would open it. The constructor runs a fixed
 * order: it registers the host services in ServiceManager, asks VideoEditorService to start the
 * editor, then drives the Intent that call started into a GameEditActivity through Robolectric's
 * ActivityController. The switch must be on before the start call, since with it off the service
 * returns 1 and opens nothing. idle advances the paused main looper in 10 ms steps, with short
 * real sleeps between them, so work posted by the editor's threads gets to run. The companion's
 * clip path, lazily started music server and registerHost are shared by every session and are also
 * called directly by other tests.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl

import android.app.Application
import android.os.Looper
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.common.host.base.api.core.CoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService
import com.bytedance.ttgame.tob.common.host.framework.network.RetrofitService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.share.api.IShareService
import com.bytedance.ttgame.tob.optional.share.api.ShareService
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity.GameEditActivity
import musicserver.MusicServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The editor opened the way the host opens it, under Robolectric: the host's services registered,
 * VideoEditorService.startVideoEditor called, and the GameEditActivity it started taken through
 * onCreate and onResume. Close it at the end: it stops the playback loops and destroys the screen.
 */
class EditorSession(
    videoPath: String = CLIP,
    val savePath: String = File(System.getProperty("java.io.tmpdir"), "editor_out").path,
    musicServerUrl: String = musicServer.url()
) {
    /**
     * Set once in init. By then setup() has already taken the activity through create, start,
     * postCreate, resume and visible.
     */
    val controller: ActivityController<GameEditActivity>
    /**
     * Reads the controller on each access, so it always returns the same activity instance that
     * close later tears down.
     */
    val activity: GameEditActivity get() = controller.get()

    init {
        // Registration has to come before startVideoEditor. The switch is read when the editor
        // starts, as VideoEditorServiceTest shows with the switch off.
        registerHost(true, musicServerUrl)
        val app = RuntimeEnvironment.getApplication()
        // check throws IllegalStateException on any result other than 0. A 0 alone does not prove
        // that an activity was started: with an empty path the service also returns 0 and starts
        // nothing.
        check(VideoEditorService().startVideoEditor(app, videoPath, savePath, "example") == 0)
        // nextStartedActivity pops the Intent the service just queued, so the activity receives
        // its path, save path and enter-from extras.
        controller = Robolectric.buildActivity(GameEditActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Ten looper steps, 100 ms of looper time in all, so the first page's posted layout and
        // loading work can run before callers read views.
        idle(100)
    }

    /**
     * Lets ms of the main looper's clock pass in small steps, with real time between them for the
     * editor's background threads; stops early once the condition holds.
     */
    fun idle(ms: Long, until: () -> Boolean = { false }) {
        // The step count is ms / 10 with the remainder dropped. For example, 105 gives 10 steps
        // (100 ms of looper time), and any ms below 10 gives no steps at all.
        for (step in 0 until ms / 10) {
            // The condition is checked before each step, so one that already holds returns without
            // advancing the clock. A condition that turns true only on the last step is not seen
            // here, so callers assert it themselves afterwards.
            if (until()) return
            // Real time for the editor's worker threads to post their results before the looper
            // runs what has come due.
            Thread.sleep(5)
            // Moves the paused main looper's clock forward 10 ms and runs every task that is due
            // by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Pausing the screen stops playback and with it the loops that follow it; then it is destroyed. */
    fun close() {
        // The lifecycle calls follow Android's order. Pausing first stops playback before the
        // screen is destroyed.
        controller.pause().stop().destroy()
        // Five steps that drain messages posted during teardown, so they do not run inside the
        // next test's session.
        idle(50)
    }

    /**
     * Companion members live for the whole test JVM, so the music server and the system property
     * set below are shared across test classes.
     */
    companion object {
        /** 2 s, 64x48, 10 fps. */
        val CLIP: String = File(EditorSession::class.java.getResource("/media/clip.mp4")!!.toURI()).path

        /** The game's music server (a stand-in), started once for all sessions. */
        val musicServer: MusicServer by lazy { MusicServer.start(0) }

        /**
         * The host's part: its core data (with the video edit switch), device id, network and share services,
         * with the setting that sends the plug-in's music requests to the music server.
         */
        fun registerHost(videoEditSwitch: Boolean, musicServerUrl: String = musicServer.url()) {
            // Each call overwrites this system property. This is how a test sends the screens to a
            // different server, as SearchMusicActivityTest does with its own empty server.
            System.setProperty(RetrofitService.SERVER_PROPERTY, musicServerUrl)
            // Only the switch varies between calls; the other two arguments are fixed. Later calls
            // replace earlier ones, which VideoEditorServiceTest relies on when it turns the
            // switch off and then on.
            ServiceManager.registerService(ICoreDataService::class.java, CoreDataService(videoEditSwitch, "1024", "user"))
            // A single-method lambda implements the service, returning the same string on every
            // call.
            ServiceManager.registerService(IAppLogService::class.java, IAppLogService { "device" })
            ServiceManager.registerService(IRetrofitService::class.java, RetrofitService())
            ServiceManager.registerService(IShareService::class.java, ShareService())
        }
    }
}
