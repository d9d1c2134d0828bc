package pellevan.saykit

import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleActivity
import pellevan.example.ExampleApp
import pellevan.saykit.core.AnalyticsEvents
import pellevan.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class ForwardingTest {
    private val app = ExampleApp {
        // the ANR watchdog on (5 s) and TikTok's ids; attribution first asks for a retry
        setConfig(null, """{"runtime": {"disable_rc_v2": 1}, "settings": {"anr_service_enabled": 1, "anr_service_timeout": 5},
            "ads_settings": {"tiktok_id": "tt1", "tiktok_appId": "tta1"}}""")
        // The two answers below are given in this order: a retry first, then an answer that ends
        // the posts.
        setAttributionAnswer(0, 1, 0, "later")
    }

    @After
    fun stop() = app.stop()

    private fun events(): List<JsonObject> = app.server.events

    private fun arrived(event: String, extra: String = "") =
        app.runUntil { events().any { it["event"].asString == event && extra in it["extra"].asString } }

    @Test
    fun callsReachTheOutsideSdksAndInitStartsAttributionAnrAndCrashReports() {
        // Set before start() so that init reads it.
        ExampleActivity.initJson = """{"attributionConfigUpdate": true, "customNotificationRequest": true}"""
        app.start()
        // customNotificationRequest: init asks for no notification permission on its own
        assertNull(shadowOf(app.activity).lastRequestedPermission)

        // Facebook: started at init, events logged once it is initialised
        assertTrue(SayKitBridge.isFacebookSdkInitialized())
        SayKitBridge.logFacebookEvent("fb1", 0f, """{"a": 1}""")
        SayKitBridge.logFacebookEvent("fb2", 2f, null)
        // fb_mobile_activate_app is logged at init, each event gets version=a2, and a value of 0
        // arrives as a null valueToSum.
        val fb = AnalyticsEvents.getFacebookLogger().logger.events.map { "${it.name} ${it.valueToSum} ${it.parameters}" }
        assertEquals(listOf("fb_mobile_activate_app null Bundle[{version=a2}]", "fb1 null Bundle[{a=1, version=a2}]",
            "fb2 2.0 Bundle[{version=a2}]"), fb)

        // Firebase: the JSON becomes the bundle; bad JSON leaves it empty; a value is added as "value"
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        SayKitBridge.logFirebaseEvent("fa1", 0f, """{"a": "x", "n": 2}""")
        // "{bad" is not JSON: the bundle keeps only the value.
        SayKitBridge.logFirebaseEvent("fa2", 1.5f, "{bad")
        SayKitBridge.setFirebaseUserProperty("k", "v")
        SayKitBridge.setPlayerId("player-1")
        // fa1, logged with a value of 0, gets no "value" key.
        assertEquals(listOf("fa1 Bundle[{a=x, n=2}]", "fa2 Bundle[{value=1.5}]"), analytics.events.map { "${it.first} ${it.second}" })
        assertEquals(mapOf("k" to "v"), analytics.userProperties)
        val crashlytics = FirebaseCrashlytics.getInstance()
        // the player id goes to both as the user id
        assertTrue(app.runUntil { analytics.userId == "player-1" && crashlytics.userId == "player-1" })

        // Crashlytics: log, key, exception with the bridge's trace or with the caller's frames
        SayKitBridge.logCrashlytics("hello")
        SayKitBridge.setCrashlyticsParam("pk", "pv")
        SayKitBridge.logCrashlyticsException("plain")
        SayKitBridge.logCrashlyticsException("unity", """[{"class": "Game", "method": "Update", "file": "Game.cs", "line": 12}, {"class": "Main", "method": "Run"}]""")
        // A frame without "class" makes the call throw.
        assertTrue(runCatching { SayKitBridge.logCrashlyticsException("no class", """[{"method": "m"}]""") }.isFailure)
        assertEquals("hello", crashlytics.logs.last())
        assertEquals("pv", crashlytics.customKeys["pk"])
        val (plain, unity) = crashlytics.exceptions.takeLast(2)
        assertEquals("plain", plain.message)
        assertEquals("pellevan.bridge.unity.SayKitBridge", plain.stackTrace[0].className)
        assertEquals("unity", unity.message)
        // A frame without "file" gets null and one without "line" gets 0.
        assertEquals(listOf(StackTraceElement("Game", "Update", "Game.cs", 12), StackTraceElement("Main", "Run", null, 0)), unity.stackTrace.toList())

        // TikTok: configured at init with the remote ids, told of started levels
        assertTrue(app.runUntil { TikTokBusinessSdk.config != null })
        assertEquals("tt1 tta1", "${TikTokBusinessSdk.config.appId} ${TikTokBusinessSdk.config.ttAppId}")
        SayKitBridge.trackLevelStarted(1, 0, 1, "", "", "")
        // Starting a level is expected to send exactly one TikTok event.
        assertEquals(listOf(EventName.ACHIEVE_LEVEL), TikTokBusinessSdk.events)

        // attribution (the app's file says adjust): Adjust started with its token, the attribution
        // posted to the server, again while the server asks for a retry, and no more after
        assertEquals("exampletoken", Adjust.config.appToken)
        // At least two posts: the retry answer to the first brings a second.
        assertTrue(app.runUntil { app.server.getRequests("/attribution").size >= 2 })
        app.server.setAttributionAnswer(1, 0, 0, "")
        val posts = app.server.getRequests("/attribution").size
        app.runUntil(6000) { false }
        // One post may still have been in flight when the answer changed.
        assertTrue(app.server.getRequests("/attribution").size <= posts + 1)
        // The first post counts as attempt 1 with the network "Organic".
        assertTrue(ServerStandIn.bodyOf(app.server.getRequests("/attribution")[0]).contains(""""attempt":1,.*"network":"Organic"""".toRegex()))

        // install referrer: the answer of the referrer client (no Play Store here) is reported
        assertTrue(arrived("install_referrer_error"))

        // an uncaught exception on any thread is reported as a crash
        Thread { throw IllegalStateException("uncaught-1") }.apply { start(); join() }
        assertTrue(arrived("crash", "uncaught-1"))

        // ANR: the main thread held past the 5 s timeout is reported with its trace
        val end = System.currentTimeMillis() + 15_000
        // Sleeping here, not running the looper, keeps the main thread busy for up to 15 s, three
        // times the 5 s timeout.
        while (events().none { it["event"].asString == "anr" } && System.currentTimeMillis() < end) Thread.sleep(100)
        assertTrue(arrived("anr", "ANRError"))
    }
}
