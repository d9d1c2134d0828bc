/*
 * Drives the example app's ads through the bridge in one long test. It checks per-placement
 * availability, the callbacks and server events of one interstitial show, and the interval that
 * then blocks level_complete. It also covers a rewarded show, the automatic banner with hide and
 * show, and premium switching ads off. Each step polls with runUntil for asynchronous loads and
 * callbacks before asserting. The order matters: the interval and premium checks depend on the
 * interstitial shown earlier.
 */
package pellevan.saykit

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.mediation.ads.MaxAdView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.server.ServerStandIn

/**
 * Ads through the bridge with the example config: level_complete (group "interval": 600 s after
 * an ad, custom popup), menu (off), extra_life (rewarded, always); an unknown place falls in the
 * default group.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    /**
     * Calls recorded by the example activity that start with prefix, in arrival order.
     */
    private fun calls(prefix: String) = app.activity.calls.filter { it.startsWith(prefix) }

    /**
     * Finds the banner host: a direct child ViewGroup of the content view whose first child is a
     * MaxAdView. It returns null when none is attached, which is how hiding and premium are
     * checked.
     */
    private fun banner(): ViewGroup? {
        val content = app.activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .firstOrNull { it.childCount > 0 && it.getChildAt(0) is MaxAdView }
    }

    @Test
    fun interstitialRewardedAndBannerShowByThePlacementRules() {
        app.start()
        assertTrue(app.runUntil { SayKitBridge.isInterstitialAvailable("level_complete") })
        assertTrue(SayKitBridge.isInterstitialWithCustomPopup("level_complete"))
        assertFalse(SayKitBridge.isInterstitialWithCustomPopup("pause"))
        assertFalse(SayKitBridge.isInterstitialAvailable("menu"))
        assertFalse(SayKitBridge.showInterstitial("menu"))

        assertTrue(SayKitBridge.showInterstitial("level_complete"))
        // Each callback arrives once; they come from several coroutines, so in no fixed order.
        val expected = listOf("onAdDisplayed Interstitial", "onAdRevenuePaid Interstitial", "onInterstitialClosed",
            "onAdShown example-interstitial Interstitial AppLovin level_complete")
        // Cuts each entry at " {" so anything from there on is ignored and entries compare by name
        // and arguments only.
        fun shown() = app.activity.calls.filter { "Interstitial" in it || it == "onInterstitialClosed" }.map { it.substringBefore(" {") }
        val arrived = app.runUntil { shown().size >= expected.size }
        // On timeout, the message lists what arrived plus any crash or sk_exception bodies sent to
        // /events/, to show why callbacks stopped.
        assertTrue("${shown()}; errors sent: " + app.server.getRequests("/events/").map { ServerStandIn.bodyOf(it) }
            .filter { "crash" in it || "sk_exception" in it }, arrived)
        // Both sides are sorted because arrival order is not fixed.
        assertEquals(expected.sorted(), shown().sorted())
        // A plain interstitial's close rewards nothing.
        assertTrue(app.runUntil { app.server.getEvents("interstitial_close").isNotEmpty() })
        assertTrue(app.server.getEvents("rewarded_received").isEmpty())
        // Loaded again: the default group lets it show, level_complete's interval does not.
        assertTrue(app.runUntil { SayKitBridge.isInterstitialAvailable("pause") })
        // level_complete is now inside its group's 600 s interval after the ad just shown, while
        // pause uses the default group.
        assertFalse(SayKitBridge.isInterstitialAvailable("level_complete"))
        assertFalse(SayKitBridge.showInterstitial("level_complete"))

        assertFalse(SayKitBridge.isRewardedAvailable("menu"))
        assertTrue(app.runUntil { SayKitBridge.isRewardedAvailable("extra_life") })
        assertTrue(SayKitBridge.showRewarded("extra_life"))
        assertTrue(app.runUntil { "onRewardedClosed true" in app.activity.calls })
        assertTrue(app.runUntil { "onAdShown example-rewarded Rewarded AppLovin extra_life" in app.activity.calls })
        // Exactly one display and one revenue callback belong to the rewarded show.
        assertEquals(1, calls("onAdDisplayed Rewarded").size)
        assertEquals(1, calls("onAdRevenuePaid Rewarded").size)

        // The automatic banner, then hide and show through the bridge.
        assertTrue(app.runUntil { banner() != null })
        // The banner container sits at the bottom of the content frame.
        assertEquals(Gravity.BOTTOM, (banner()!!.layoutParams as FrameLayout.LayoutParams).gravity)
        SayKitBridge.hideBanner()
        assertTrue(app.runUntil { banner() == null })
        SayKitBridge.showBanner()
        assertTrue(app.runUntil { banner() != null })

        // Premium removes the banner and blocks interstitials even in the default group.
        SayKitBridge.enablePremium()
        assertTrue(app.runUntil { banner() == null })
        assertFalse(SayKitBridge.isInterstitialAvailable("pause"))
        assertFalse(SayKitBridge.showInterstitial("pause"))
        // Still one close: the refused show after premium produced no callback.
        assertEquals(1, calls("onInterstitialClosed").size)
    }
}
