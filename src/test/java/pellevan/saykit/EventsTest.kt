/*
 * Sends one of each tracking call through the bridge and reads back what reached the server's
 * /events/ endpoint. It compares the tracked fields as space-joined strings. It also checks the
 * session and playing-time fields, that paused time is not counted as playing, and that an event
 * the server refuses is sent again. Memory info, player id and experiment id are set before the
 * events that must carry them, and the offer events wait until both ads have loaded.
 */
package pellevan.saykit

import android.app.ActivityManager

import com.google.gson.JsonObject

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.saykit.core.ServiceLocator
import pellevan.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    /** Every event that reached /events/ so far, each batch read as the JSON array it is. */
    private fun events(): List<JsonObject> = app.server.events

    /** The named events with the fields the trackers fill, once the last of the names has arrived. */
    private fun arrived(vararg names: String): List<String> {
        // Waits up to 60 s for the last name only, so the earlier names must have arrived by then.
        // Each event becomes its twelve fields joined by spaces, with "-" for a missing field and
        // empty text for an empty one, which is why some expected strings hold runs of spaces.
        app.runUntil(60_000) { events().any { it["event"].asString == names.last() } }
        return events().filter { it["event"].asString in names }.map { event ->
            listOf("event", "param1", "param2", "param3", "param4", "extra", "extra2", "tag", "hcurrency", "level", "player_id", "edid")
                .joinToString(" ") { event[it]?.asString ?: "-" }
        }
    }

    @Test
    fun trackCallsReachTheServerWithTheirFieldsAndOutlastServerErrors() {
        app.start()
        // 300 MiB available of 2048 MiB total come back as available_memory's first two params,
        // 300 and 2048.
        val memory = ActivityManager.MemoryInfo().apply { availMem = 300L shl 20; totalMem = 2048L shl 20 }
        shadowOf(app.activity.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        SayKitBridge.trackScreen("menu")
        // The surrounding spaces are expected trimmed: events carry player-7.
        SayKitBridge.setPlayerId(" player-7 ")
        // Waits until the id is stored so the following events carry it.
        app.runUntil { ServiceLocator.playerId.value.playerId != null }
        SayKitBridge.trackLevelStarted(3, 0, 1, "e1", "e2", "t")
        // Just over a second passes between start and completion of level 3, so level_completed's
        // first param, the duration, lands in 1..2.
        Thread.sleep(1_100)
        SayKitBridge.trackLevelCompleted(3, 120, 1, "e1", "e2", "t")
        SayKitBridge.trackLevelFailed(4, 10, 2, "", "", "")
        // From here on, events carry hcurrency 55 and level 4, the last level tracked, until
        // overrideTrackLevel sets 9 for custom.
        SayKitBridge.trackHardIncome(5, 50, "shop", "d")
        SayKitBridge.trackItem("sword", 1, 0, "d")
        SayKitBridge.trackChunkStarted("c1", 2, "p")
        SayKitBridge.trackChunkCompleted("done")
        SayKitBridge.trackClick("menu", "play")
        // This call, the in-app offer and the interstitial offer are each made twice but expected
        // once in the server's events.
        repeat(2) { SayKitBridge.trackTutorialStep("1", "intro") }
        SayKitBridge.trackAvailableMemory()
        SayKitBridge.trackApplicationLoaded()
        repeat(2) { SayKitBridge.trackInAppOffer("pack", "shop") }
        // The offers tell whether an ad is loaded: wait for both ads.
        app.runUntil { SayKitBridge.isRewardedAvailable("extra_life") && events().any { it["event"].asString == "interstitial_loaded" } }
        repeat(2) { SayKitBridge.trackInterstitialOffer("menu", "x") }
        SayKitBridge.trackRewardedOffer("extra_life", "y")
        SayKitBridge.overrideTrackLevel(9)
        SayKitBridge.setExperimentDeviceId("exp-1")
        app.runUntil { ServiceLocator.experimentDeviceId.value.experimentDeviceId != null }
        // The fourth param, -4, is expected as 0 in the custom event.
        SayKitBridge.trackEvent("custom", 1, 2, 3, -4, "a", "b", "c")

        val got = arrived("screen", "level_started", "level_completed", "level_failed", "hard_income", "item", "chunk_started",
            "chunk_completed", "click", "tutorial_step", "available_memory", "app_loaded", "interstitial_offer",
            "inapp_offer", "rewarded_offer", "custom")
        // Field 1 is param1, the level duration.
        val duration = got.single { it.startsWith("level_completed") }.split(" ")[1].toInt()
        assertTrue("level time $duration", duration in 1..2)
        val loadedMs = got.single { it.startsWith("app_loaded") }.split(" ")[1].toInt()
        assertTrue("app_loaded $loadedMs", loadedMs > 0)
        assertEquals(listOf(
            "screen 0 0 0 0 menu   0 0 - -",
            "level_started 0 0 1 0 e1 e2 t 0 3 player-7 -",
            "level_completed $duration 120 1 0 e1 e2 t 0 3 player-7 -",
            // Another level than the one started: no duration.
            "level_failed 0 10 2 0    0 4 player-7 -",
            "hard_income 5 50 0 0 shop d  55 4 player-7 -",
            "item 1 0 0 0 sword d  55 4 player-7 -",
            "chunk_started 2 0 0 0 c1 p  55 4 player-7 -",
            "chunk_completed 2 0 0 0 c1 done  55 4 player-7 -",
            "click 0 0 0 0 menu:play   55 4 player-7 -",
            "tutorial_step 1 0 0 0 1 intro  55 4 player-7 -",
            "available_memory 300 2048 0 0    55 4 player-7 -",
            "app_loaded $loadedMs 1 0 0    55 4 player-7 -",
            "interstitial_offer 0 1 0 0 menu x  55 4 player-7 -",
            "inapp_offer 0 0 0 0 pack shop  55 4 player-7 -",
            "rewarded_offer 1 1 0 0 extra_life y  55 4 player-7 -",
            "custom 1 2 3 0 a b c 55 9 player-7 exp-1",
        ).sorted(), got.sorted())
        val custom = events().single { it["event"].asString == "custom" }
        assertEquals(SayKitBridge.getSessionId(), custom["session"].asString)
        // ptime must be positive and not above the playing time read afterwards.
        assertTrue(custom["ptime"].asInt in 1..SayKitBridge.getPlayingTime())
        // Time while no activity is resumed is not playing time.
        val played = SayKitBridge.getPlayingTime()
        // If the 4 s pause were counted, playing time would grow by about 4; the bound of played +
        // 2 leaves room for the second after resume.
        app.controller.pause()
        app.runUntil(4_000) { false }
        app.controller.resume()
        app.runUntil(1_000) { false }
        assertTrue(SayKitBridge.getPlayingTime() <= played + 2)

        // Refused by the server, the event stays stored and goes out again once the server takes it.
        app.server.setEventsFailing(true)
        SayKitBridge.trackEvent("while_down", 0, 0, 0, 0, "", "", "")
        // Counts /events/ requests whose body holds while_down; a refused send counts too, since
        // the server records the request.
        fun sent() = app.server.getRequests("/events/").count { ServerStandIn.bodyOf(it).contains("\"while_down\"") }
        app.runUntil(60_000) { sent() == 1 }
        // One attempt is made while failing, then a retry once the server accepts, for exactly two
        // sends.
        app.server.setEventsFailing(false)
        app.runUntil(60_000) { sent() == 2 }
        assertEquals(2, sent())
    }
}
