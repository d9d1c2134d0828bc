/*
 * Drives PelleVanMediationAdapter through a failed load (a URL the server answers with 404) and a
 * successful one (an ad the server serves). It then follows the show intent into the ad activity
 * and exercises that screen: images, a tap through the JS bridge, the store page, and the close.
 * The listener turns each callback into one entry of calls, which is checked after each step.
 * Finally the SayPromo cache must end up empty.
 */
package pellevan.saypromo

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.PelleVanMediationAdapter

import java.io.ByteArrayOutputStream
import java.io.File

import okhttp3.HttpUrl.Companion.toHttpUrl

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import pellevan.example.ExampleApp
import pellevan.saypromo.internal.ExternalPageActivity
import pellevan.saypromo.internal.JsBridge
import pellevan.saypromo.internal.SayPromoAdActivity

/**
 * Does MAX's part: loads an interstitial through the mediation adapter and shows it.
 */
@RunWith(RobolectricTestRunner::class)
class PromoTest {
    private val app = ExampleApp()
    /**
     * Callbacks in arrival order, each as "<callback> <placement or error>".
     */
    private val calls = mutableListOf<String>()

    @After
    fun stop() = app.stop()

    private val listener = object : MaxInterstitialAdapterListener {
        override fun onInterstitialAdLoaded(extraInfo: Bundle) = record("loaded", extraInfo)
        override fun onInterstitialAdLoadFailed(extraInfo: Bundle) = record("failed", extraInfo)
        override fun onInterstitialAdDisplayed(extraInfo: Bundle) = record("displayed", extraInfo)
        override fun onInterstitialAdClicked(extraInfo: Bundle) = record("clicked", extraInfo)
        override fun onInterstitialAdHidden(extraInfo: Bundle) = record("hidden", extraInfo)
    }

    private fun record(call: String, extraInfo: Bundle) {
        // Uses placement when present, else error; with neither, the template writes "null".
        calls += "$call ${extraInfo.getString("placement") ?: extraInfo.getString("error")}"
    }

    /**
     * The adapter gets the placement from the third-party placement id and the ad's URL from the
     * bid response; ad unit and server parameters are fixed.
     */
    private fun parameters(placement: String, bidResponse: String) = object : MaxAdapterResponseParameters {
        override fun getAdUnitId() = "unit"
        override fun getThirdPartyAdPlacementId() = placement
        override fun getBidResponse() = bidResponse
        override fun getServerParameters() = Bundle()
    }

    @Test
    fun interstitialLoadsFromServerShowsAndHides() {
        app.start()
        val adapter = PelleVanMediationAdapter()

        // The server answers /promo/ads/none with 404, and the failure's error text carries that
        // code.
        adapter.loadInterstitialAd(parameters("inter", app.server.baseUrl + "/promo/ads/none"), app.activity, listener)
        assertTrue(app.runUntil { calls.isNotEmpty() })
        assertTrue(calls.single(), calls.single().startsWith("failed ") && "404" in calls.single())

        calls.clear()
        val page = "<html><body>playable</body></html>"
        // servePromoAd sets up ad1 and returns its URL, passed on as the bid response.
        val params = parameters("inter", app.server.servePromoAd("ad1", "playable", page.toByteArray(), "<html>store</html>"))
        adapter.loadInterstitialAd(params, app.activity, listener)
        assertTrue(app.runUntil { calls.isNotEmpty() })
        assertEquals(listOf("loaded inter"), calls)
        val query = app.server.getRequests("/promo/ads/ad1").single().requestUrl!!
        // The load request carries the SDK's version name in the saypromo query parameter.
        assertEquals(SayPromo.Version.name, query.queryParameter("saypromo"))
        // The load stores the playable and store pages in cacheDir/SayPromo, told apart by their
        // name suffixes.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "SayPromo").listFiles()!!
        assertEquals(page, cached.single { it.name.endsWith("_playable.html") }.readText())
        assertEquals("<html>store</html>", cached.single { it.name.endsWith("_store.html") }.readText())

        adapter.showInterstitialAd(params, app.activity, listener)
        // showInterstitialAd only starts the activity, and Robolectric does not create it. The
        // test builds it from the intent, and displayed is reported once setup runs.
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals("pellevan.saypromo.activity.SayPromoAdActivityPortrait", intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val ad = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        assertEquals(listOf("loaded inter", "displayed inter"), calls)
        val screen = ad.get() as SayPromoAdActivity

        // Two views given images one after the other both show theirs.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.server.serveFile("/img/icon.png", png.toByteArray())
        app.server.serveFile("/img/splash.png", png.toByteArray())
        screen.loadImage(screen.storeNativeImageView, (app.server.baseUrl + "/img/icon.png").toHttpUrl())
        screen.loadImage(screen.splashImageView, (app.server.baseUrl + "/img/splash.png").toHttpUrl())
        assertTrue(app.runUntil(5_000) { screen.storeNativeImageView.drawable != null && screen.splashImageView.drawable != null })

        // A tap on the playable opens the store page, whose one-argument event is tracked.
        (shadowOf(screen.webPlayerView).getJavascriptInterface("SayPromo") as JsBridge).onClick(0.5f, 0.5f)
        // Runs pending main-thread work so the activity start caused by the click is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The store page is started from the ad screen, not from the app's activity.
        val storeIntent = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val store = Robolectric.buildActivity(Class.forName(storeIntent.component!!.className) as Class<Activity>, storeIntent).setup()
        (shadowOf((store.get() as ExternalPageActivity).webPlayerView).getJavascriptInterface("SayPromo") as JsBridge).onEvent("level_start")
        // The recorded path includes the query, so this matches the tracked event by name.
        assertTrue(app.runUntil(5_000) { app.server.getRequests("/promo/events?event=level_start").isNotEmpty() })

        // The close shows after the playable's 5 s; with no texts there is no end card, so it ends the ad.
        val close = ad.get().findViewById<View>(R.id.sp_close_area)
        assertTrue(app.runUntil { close.visibility == View.VISIBLE })
        close.performClick()
        // clicked, recorded for the tap, precedes hidden, which the close brings.
        assertEquals(listOf("loaded inter", "displayed inter", "clicked inter", "hidden inter"), calls)
        assertTrue(ad.get().isFinishing)
        // The cached pages are deleted after the ad ends, asynchronously, hence the wait.
        assertTrue(app.runUntil { File(RuntimeEnvironment.getApplication().cacheDir, "SayPromo").listFiles()!!.isEmpty() })
    }
}
