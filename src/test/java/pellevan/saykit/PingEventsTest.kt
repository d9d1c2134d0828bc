/*
 * Primes ping_events with an unnumbered level_completed_every entry ahead of three numbered pings.
 * It completes levels 1 and 2 through the bridge and counts each numbered event on the server.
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

/** ping_events names a level interval without its number beside the session and level pings. */
@RunWith(RobolectricTestRunner::class)
class PingEventsTest {
    private val app = ExampleApp {
        setConfig(null, """{"runtime":{"disable_rc_v2":1},
            "settings":{"ping_events":"level_completed_every,session_started_1,level_completed_1,level_completed_2"}}""")
    }

    @After
    fun stop() = app.stop()

    @Test
    fun aLevelIntervalWithoutItsNumberIsPassedOverAndEachPingGoesOutOnce() {
        app.start()
        SayKitBridge.trackLevelCompleted(1, 0, 0, "", "", "")
        SayKitBridge.trackLevelCompleted(2, 0, 0, "", "", "")
        // Waits for the last ping to arrive before counting.
        assertTrue(app.runUntil { app.server.getEvents("level_completed_2").isNotEmpty() })
        // One each: the unnumbered entry blocked none of the others and caused no repeats on
        // levels 1 and 2 or on the session start.
        assertEquals(listOf(1, 1, 1), listOf("session_started_1", "level_completed_1", "level_completed_2").map { app.server.getEvents(it).size })
    }
}
