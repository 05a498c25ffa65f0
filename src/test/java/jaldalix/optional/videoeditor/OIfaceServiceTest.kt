/*
 * Checks a binder client proxy and its callback against a hand-written service in the same
 * process. The service answers each transaction code directly in onTransact. On registration it
 * calls back through a proxy it builds around the binder it was sent, so both directions go
 * through parcels.
 */
package jaldalix.optional.videoeditor

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OIfaceServiceTest {

    /** Plays the vendor service in this process; it tells a registered callback through a notifier proxy. */
    private class FakeOIface : Binder() {
        val packages = mutableSetOf<String>()

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Every call must carry the interface descriptor first; a mismatch makes
            // enforceInterface throw SecurityException.
            data.enforceInterface("com.oppo.oiface.IOIfaceService")
            when (code) {
                101 -> {
                    // The binder is read before the package name, so the proxy has to write them
                    // in that order.
                    val token = data.readStrongBinder()
                    // A plain Binder with no attached interface makes asInterface return a proxy.
                    // The notify call is therefore marshalled instead of reaching the callback
                    // object directly.
                    val remote = object : Binder() {
                        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) =
                            token.transact(code, data, reply, flags)
                    }
                    Notifier.NotifierStub.asInterface(remote).notify("{\"registered\":\"${data.readString()}\"}")
                    // Writing 1 is what makes registerCallback return true below.
                    reply!!.writeInt(1)
                }
                102 -> packages += data.readString()!!
                103 -> packages -= data.readString()!!
                // The reply starts with the no-exception marker, so the proxy must read that
                // before the string.
                105 -> reply!!.apply { writeNoException(); writeString("2.1") }
                // Replies with ten times the argument, so queryFeature(3) gives 30.
                107 -> reply!!.writeInt(data.readInt() * 10)
                else -> return false
            }
            return true
        }
    }

    @Test
    fun proxyMarshalsEachCallAndTheCallbackHearsBack() {
        val service = FakeOIface()
        val client = OIfaceService.Stub.asInterface(service)
        val notes = mutableListOf<String>()
        val callback: IBinder = object : Notifier.NotifierStub() {
            override fun notify(json: String) {
                notes += json
            }
        }
        assertTrue(client.registerCallback("game.pkg", callback))
        assertEquals(listOf("{\"registered\":\"game.pkg\"}"), notes)
        client.addPackage("game.pkg")
        assertEquals(setOf("game.pkg"), service.packages)
        assertEquals(30, client.queryFeature(3))
        assertEquals("2.1", client.version)
        client.removePackage("game.pkg")
        assertTrue(service.packages.isEmpty())
    }
}
