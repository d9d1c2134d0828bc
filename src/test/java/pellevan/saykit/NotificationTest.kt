/*
 * Follows the notification permission through two rounds. In the first, init asks on its own and
 * is refused; in the second, SayKitBridge.requestNotificationToken asks again and is granted. The
 * test checks the token passed to the activity callback, the one the bridge returns, and the two
 * notification_token events posted. answer waits for a fresh permission request, grants it on the
 * application shadow when asked, and then delivers the result to the activity.
 */
package pellevan.saykit

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.PermissionsRequest
import org.robolectric.util.ReflectionHelpers

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    /** Waits for a permission request other than [previous] and answers it. */
    private fun answer(previous: PermissionsRequest?, result: Int): PermissionsRequest {
        // Compared by identity with previous, so the wait ends only on a new request object, not
        // on the one already answered.
        assertTrue(app.runUntil { shadowOf(app.activity).lastRequestedPermission.let { it != null && it !== previous } })
        val request = shadowOf(app.activity).lastRequestedPermission
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Granted before the result is delivered, so any permission check the code makes on that
        // result already sees it held.
        if (result == PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS)
        // the system's answer: the activity may ask again afterwards
        ReflectionHelpers.setField(app.activity, "mHasCurrentPermissionsRequest", false)
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        return request
    }

    /**
     * Collects every notification_token event found in the bodies posted to /events/. Each regex
     * match runs from the event name up to the first "}", so it covers one flat event's remaining
     * fields.
     */
    private fun tokenEvents() = app.server.getRequests("/events/").map { ServerStandIn.bodyOf(it) }
        .flatMap { Regex(""""event":"notification_token"[^}]*""").findAll(it).map { m -> m.value }.toList() }

    @Test
    fun tokenArrivesOnceThePermissionIsGranted() {
        app.start()
        // init asks on its own; refused, the callback gets an empty token
        val first = answer(null, PERMISSION_DENIED)
        // The refusal still calls back, with nothing after the name, and the bridge keeps that
        // empty token.
        assertTrue(app.runUntil { "onNotificationTokenReceived " in app.activity.calls })
        assertEquals("", SayKitBridge.getNotificationToken())

        SayKitBridge.requestNotificationToken()
        answer(first, PERMISSION_GRANTED)
        // The token FirebaseMessaging gives in this environment is what both the callback and the
        // bridge must report.
        val token = FirebaseMessaging.getInstance().token
        assertTrue(app.runUntil { "onNotificationTokenReceived $token" in app.activity.calls })
        assertEquals(token, SayKitBridge.getNotificationToken())
        assertTrue(app.runUntil { tokenEvents().size == 2 })
        // The first event records the refusal (param1 1, extra2 Denied); the second records the
        // grant (param1 0, the token as extra, extra2 Authorized).
        assertTrue(tokenEvents()[0].contains(""""param1":1,.*"extra2":"Denied"""".toRegex()))
        assertTrue(tokenEvents()[1].contains(""""param1":0,.*"extra":"$token","extra2":"Authorized"""".toRegex()))
    }
}
