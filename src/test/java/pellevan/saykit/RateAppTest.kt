/*
 * Shows the rate-app popup through SayKitBridge and checks three things. It is allowed once, and
 * its shown flag is persisted in storage.json. Play's review flow fails here and is reported as an
 * sk_exception event, alongside a rate_app event. Afterwards both the standard and the custom
 * popup are refused.
 */
package pellevan.saykit

import java.io.File

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.saykit.core.ServiceLocator
import pellevan.saykit.core.UserState

@RunWith(RobolectricTestRunner::class)
class RateAppTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    /**
     * Parsed JSON objects of the events the server recorded, read by field name.
     */
    private fun events() = app.server.events

    @Test
    fun rateAppShowsOnceIsKeptAndRequestsPlaysReviewFlow() {
        app.start()
        assertFalse(SayKitBridge.getRateAppStatus())
        assertTrue(SayKitBridge.showRateAppPopup())
        assertTrue(SayKitBridge.getRateAppStatus())
        val kept = File(ServiceLocator.configStorage.value.directory, "storage.json").readText()
        assertTrue(ServiceLocator.gson.value.fromJson(kept, UserState::class.java).rateAppPopupWasShowed)

        // Play's review library answers; with no Play Store on this host it refuses, and the code
        // reports that answer.
        assertTrue(app.runUntil {
            events().any { it["event"].asString == "sk_exception" && it["extra"].asString == "[RateAppManager] Error" &&
                it["extra2"].asString.contains("Play Store") }
        })
        assertTrue(events().any { it["event"].asString == "rate_app" })

        assertFalse(SayKitBridge.showRateAppPopup())
        // The custom popup is refused too, so one shown flag covers both.
        assertFalse(SayKitBridge.showCustomRateAppPopup(5))
    }
}
