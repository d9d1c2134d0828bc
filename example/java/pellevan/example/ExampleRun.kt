package pellevan.example

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.bridge.unity.SayKitBridge

/**
 * Starts the example app under Robolectric with the server stand-in; the activity prints each
 * callback of the SDK, the init states up to Done (6) among them.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun start() {
        val app = ExampleApp()
        try {
            app.start()
            println("init state ${SayKitBridge.getInitStateNumber()}, initialized ${SayKitBridge.isInitialized()}")
            assertTrue(SayKitBridge.isInitialized())
        } finally {
            app.stop()
        }
    }
}
