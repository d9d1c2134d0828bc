/*
 * Checks that the seconds of each closed interstitial add up in the kept ad time. It also checks
 * that ad_time_1 goes out once, when that total first reaches a minute.
 */
package pellevan.saykit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp

/** ping_events names ad_time_1: one minute of interstitials watched in all. */
@RunWith(RobolectricTestRunner::class)
class AdWatchTimeTest {
    private val app = ExampleApp {
        setConfig(null, """{"runtime":{"disable_rc_v2":1},"settings":{"ping_events":"ad_time_1"},"ads_settings":{"maxsdk_enabled":1,
            "maxsdk_key":"k","maxsdk_interstitial_id":"inter"},"ads_groups":[{"group":"default"}],"ads_places":[]}""")
    }

    @After
    fun stop() = app.stop()

    /**
     * Shows the level_end interstitial once it is available, then waits until the activity has
     * seen closes closes in all, counting earlier shows.
     */
    private fun showInterstitial(closes: Int) {
        assertTrue(app.runUntil { SayKitBridge.isInterstitialAvailable("level_end") })
        assertTrue(SayKitBridge.showInterstitial("level_end"))
        // The ad stays on screen while the main thread waits.
        Thread.sleep(2_100)
        assertTrue(app.runUntil { app.activity.calls.count { it == "onInterstitialClosed" } == closes })
    }

    @Test
    fun interstitialClosesAddTheirSecondsToTheKeptAdTime() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pellevan.example.v2.playerprefs", 0)
        // The total starts at 57 seconds. The first ad, about two seconds long, brings it to 59,
        // still under 60, so no ad_time_1 is sent yet.
        prefs.edit().putInt("SAYKIT_US_AD_SPENT_SECONDS", 57).commit()
        app.start()
        showInterstitial(1)
        assertTrue(app.runUntil { prefs.getInt("SAYKIT_US_AD_SPENT_SECONDS", 0) >= 59 })
        assertTrue(app.server.getEvents("ad_time_1").isEmpty())
        showInterstitial(2)
        // The second close takes the total past 60, which sends ad_time_1.
        assertTrue(app.runUntil { app.server.getEvents("interstitial_close").size == 2 && app.server.getEvents("ad_time_1").isNotEmpty() })
        showInterstitial(3)
        assertTrue(app.runUntil { app.server.getEvents("interstitial_close").size == 3 })
        // The third close raises the total further but sends no second ad_time_1.
        assertEquals(1, app.server.getEvents("ad_time_1").size)
    }
}
