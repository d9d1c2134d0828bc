/*
 * Opens the support page through SayKitBridge with a message. The returned token must be a UUID,
 * and a VIEW intent must be started whose URL carries that token, the message and the app key as
 * query parameters.
 */
package pellevan.saykit

import java.util.UUID

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp

@RunWith(RobolectricTestRunner::class)
class SupportPageTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    @Test
    fun supportPageOpensWithTheTokenItReturned() {
        app.start()
        val token = SayKitBridge.openSupportPage("my purchase is gone")!!
        // Throws IllegalArgumentException if the token is not in UUID form, which fails the test.
        UUID.fromString(token)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(app.runUntil {
            // Drains started intents until one matches; those before it are consumed and will not
            // be seen by a later search.
            generateSequence { started.nextStartedActivity }.any {
                it.action == "android.intent.action.VIEW" && it.data?.getQueryParameter("token") == token &&
                    it.data?.getQueryParameter("message") == "my purchase is gone" &&
                    it.data?.getQueryParameter("appKey") == "example"
            }
        })
    }
}
