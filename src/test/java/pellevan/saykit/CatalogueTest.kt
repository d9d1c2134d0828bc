/*
 * Follows the catalogue from the bridge call to the page closing. showSayCatalogue starts
 * CatalogueScreen with the placement and params as extras. The screen's WebView loads the server
 * URL with a query built from SDK state, and WebViewClient callbacks are driven by hand to check
 * error, reload and shown handling. The page's JsBridge is then called from another thread to open
 * the store and close. Finally, the catalogue events are matched in the server's request bodies.
 */
package pellevan.saykit

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView

import okhttp3.HttpUrl.Companion.toHttpUrl

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.server.ServerStandIn
import pellevan.shared.CatalogueScreen
import pellevan.shared.R
import pellevan.shared.platform.CatalogueManager
import pellevan.shared.support.JsBridge

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    @Test
    fun showSayCatalogueOpensThePageTellsShownAfterLoadAndClosesFromThePage() {
        app.start()
        SayKitBridge.showSayCatalogue("menu", "shop")
        var intent: Intent? = null
        // Polled because the start is asynchronous; nextStartedActivity takes each intent off the
        // queue, so the loop stops on the one naming CatalogueScreen and keeps it in intent.
        assertTrue(app.runUntil(5000) {
            intent = shadowOf(app.activity).nextStartedActivity
            intent?.component?.className == CatalogueScreen::class.java.name
        })
        assertEquals("menu", intent!!.getStringExtra("key_placement"))
        assertEquals("shop", intent!!.getStringExtra("key_params"))

        // Robolectric does not launch started activities itself, so the screen is built and set up
        // here from the captured intent.
        val screen = Robolectric.buildActivity(CatalogueScreen::class.java, intent).setup().get()
        val webView = screen.findViewById<ViewGroup>(R.id.sg_web_view_container).getChildAt(0) as WebView
        val web = shadowOf(webView)
        // The page of the server setting, with the query built from the SDK's state.
        val url = web.lastLoadedUrl.toHttpUrl()
        // Without its query, the loaded URL must be the server's base URL with a trailing slash.
        assertEquals(app.server.baseUrl + "/", url.newBuilder().query(null).build().toString())
        assertEquals("example", url.queryParameter("appkey"))
        assertEquals(SayKitBridge.getRuntimeInfoDeviceId(), url.queryParameter("device_id"))
        assertEquals("10.2", url.queryParameter("saykit"))
        assertEquals(SayKitBridge.getAppVersionOriginalName(), url.queryParameter("version"))

        // A failed load shows the reload button and is not shown; the reload's load is, even with
        // an image of the page failing.
        web.webViewClient.onReceivedError(webView, -2, "offline", url.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sg_error_container).visibility)
        // onPageStarted stands for the reload. The 500 ms wait shows that starting alone does not
        // report the catalogue as shown.
        web.webViewClient.onPageStarted(webView, url.toString(), null)
        app.runUntil(500) { false }
        assertFalse(app.activity.calls.any { it.startsWith("onSayCatalogueShown") })
        web.webViewClient.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$url&image=logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, null)
        web.webViewClient.onPageFinished(webView, url.toString())
        // Finishing the load calls the page's trackShow with placement and params. Only after that
        // is onSayCatalogueShown expected.
        assertEquals("window.trackShow('menu','shop')", web.lastEvaluatedJavascript)
        assertTrue(app.runUntil(5000) { "onSayCatalogueShown menu" in app.activity.calls })

        // The host loading another URL in the kept web view shows loading, then that load's error.
        CatalogueManager.init(app.activity, "$url&page=2", false)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sg_progress).visibility)
        web.webViewClient.onReceivedError(webView, -2, "offline", "$url&page=2")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sg_error_container).visibility)

        // The page's JS bridge, called on a thread of its own as Android does.
        val page = web.getJavascriptInterface("Android") as JsBridge
        // join waits for both calls, so the store intent can be read at once. The close finishes
        // the screen asynchronously, hence the poll on isFinishing.
        Thread { page.onOpenStore("com.example.game"); page.onClose() }.apply { start(); join() }
        assertEquals("market://details?id=com.example.game", shadowOf(screen).nextStartedActivity.dataString)
        assertTrue(app.runUntil(5000) { screen.isFinishing })

        SayKitBridge.trackSayCatalogueOffer("level_end")
        // Each pair is an event and its extra. Open, store and close carry the catalogue's
        // placement; the offer carries the placement passed to trackSayCatalogueOffer.
        val sent = listOf("catalogue_open" to "menu", "catalogue_store" to "menu", "catalogue_close" to "menu", "catalogue_offer" to "level_end")
        // All /events/ bodies are joined and each event is matched as a literal fragment, which
        // fixes the field order and the four zero params. The 30 s limit leaves time for sending.
        assertTrue(app.runUntil(30_000) {
            val events = app.server.getRequests("/events/").joinToString { ServerStandIn.bodyOf(it) }
            sent.all { (event, extra) -> "\"event\":\"$event\",\"param1\":0,\"param2\":0,\"param3\":0,\"param4\":0,\"extra\":\"$extra\"" in events }
        })
    }
}
