/*
 * Verifies purchases through SayKitBridge.checkInAppProduct, whose JSON is posted unchanged to
 * /iap/verify/example. An unpaid transaction yields "", and once the server marks it paid the
 * result carries success and the adjust token. The test also checks the iap live ping, that
 * malformed JSON sends nothing, the subscription expiry the bridge reports, and the Play
 * subscriptions page it opens for a sku.
 */
package pellevan.saykit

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
import pellevan.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    /** Checks the purchase through the bridge and returns what onInAppProductChecked got. */
    private fun check(json: String): String {
        // Only calls recorded after this point are searched, so an earlier check's answer is never
        // taken for this one.
        val before = app.activity.calls.size
        SayKitBridge.checkInAppProduct(json)
        assertTrue(app.runUntil { app.activity.calls.drop(before).any { it.startsWith("onInAppProductChecked") } })
        return app.activity.calls.drop(before).first { it.startsWith("onInAppProductChecked") }.removePrefix("onInAppProductChecked ")
    }

    @Test
    fun purchasePassesOnlyWhenTheServerSaysPaid() {
        app.start()
        val purchase = """{"price":0.99,"currency":"USD","transaction_id":"t-1","receipt":"r"}"""
        // Empty means not verified: t-1 is not yet marked paid on the server.
        assertEquals("", check(purchase))
        val verify = app.server.getRequests("/iap/verify/example")
        assertEquals(purchase, ServerStandIn.bodyOf(verify.single()))
        // A purchase also pings the live updates.
        assertTrue(app.runUntil { app.server.getRequests("/live/ping").any { it.requestUrl!!.queryParameter("kind") == "iap" } })

        app.server.markPaid("t-1", "iap-token")
        // markPaid makes the server report t-1 as paid with that token, which comes back in the
        // callback JSON.
        assertEquals("""{"success":true,"adjust_iap_token":"iap-token"}""", check(purchase))

        // Malformed JSON fails before any request is made.
        assertEquals("", check("{price"))
        // Two verify requests from the first two checks; "{price" added none.
        assertEquals(2, app.server.getRequests("/iap/verify/").size)

        assertEquals(1900000000, SayKitBridge.getSubscriptionExpirationTimestamp())
        SayKitBridge.openGooglePlaySubscriptionCenter("vip.month")
        val page = "https://play.google.com/store/account/subscriptions?package=pellevan.example&sku=vip.month"
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity yields started intents one at a time, then null, which ends the
        // sequence. The page URL carries the app's package and the sku passed in.
        assertTrue(app.runUntil { generateSequence { started.nextStartedActivity }.any { it.dataString == page } })
    }
}
