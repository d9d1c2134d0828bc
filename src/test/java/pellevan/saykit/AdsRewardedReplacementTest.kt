/*
 * Checks that a rewarded placement is served by the interstitial when the config has only an
 * interstitial unit and interstitial_reward_enabled. The show succeeds and its close reports a
 * reward, and rewarded_received reaches the server. Each step polls with runUntil, since loading
 * and callbacks arrive asynchronously.
 */
package pellevan.saykit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp

/** A config with interstitial_reward_enabled and no rewarded ad unit: an interstitial stands in. */
@RunWith(RobolectricTestRunner::class)
class AdsRewardedReplacementTest {
    private val app = ExampleApp {
        setConfig(null, """{"runtime":{"disable_rc_v2":1},"ads_settings":{"maxsdk_enabled":1,"maxsdk_key":"k",
            "maxsdk_interstitial_id":"inter","interstitial_reward_enabled":1}}""")
    }

    @After
    fun stop() = app.stop()

    @Test
    fun anInterstitialShownForARewardedPlacementRewards() {
        app.start()
        assertTrue(app.runUntil { SayKitBridge.isRewardedAvailable("bonus") })
        assertTrue(SayKitBridge.showRewarded("bonus"))
        assertTrue(app.runUntil { "onRewardedClosed true" in app.activity.calls })
        // Only one display callback arrives, of type Interstitial, and no interstitial-close
        // callback follows, so the host sees only the rewarded flow.
        assertEquals(listOf("onAdDisplayed Interstitial"), app.activity.calls.filter { it.startsWith("onAdDisplayed") }.map { it.substringBefore(" {") })
        assertEquals(0, app.activity.calls.count { it == "onInterstitialClosed" })
        assertTrue(app.runUntil { app.server.getEvents("rewarded_received").isNotEmpty() })
    }
}
