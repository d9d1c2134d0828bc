/*
 * Checks the no-fill tracking of the automatic banner. Wi-Fi internet is faked through Robolectric
 * shadows and the MaxAdView stub is set to fail, so banner_no_fill events reach the server
 * repeatedly. Once fills resume and a banner is displayed, the count must stop growing.
 */
package pellevan.saykit

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.applovin.mediation.ads.MaxAdView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

import pellevan.example.ExampleApp

/** The example's automatic banner, whose loads fail with no fill while the app is active and online. */
@RunWith(RobolectricTestRunner::class)
class BannerNoFillTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    private fun noFillEvents() = app.server.getEvents("banner_no_fill").size

    @Test
    fun noFillIsTrackedEveryFifteenSecondsUntilABannerIsDisplayed() {
        // A Wi-Fi network with internet capability is set on the active network before start,
        // matching the online condition of the tracked no-fill.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // The noFill switch must be set before start so the first automatic banner load already
        // fails.
        MaxAdView.noFill = true
        app.start()
        // A 45 s limit allows two 15 s ticks plus startup time.
        assertTrue(app.runUntil(45_000) { noFillEvents() >= 2 })

        MaxAdView.noFill = false
        assertTrue(app.runUntil { app.activity.calls.any { it.startsWith("onAdDisplayed Banner") } })
        // Ticks tracked before the display have reached the server after a few seconds; none follows.
        app.runUntil(5_000) { false }
        val tracked = noFillEvents()
        // A 20 s wait covers more than one 15 s period, so a tick still running would have added
        // an event.
        app.runUntil(20_000) { false }
        assertEquals(tracked, noFillEvents())
    }
}
