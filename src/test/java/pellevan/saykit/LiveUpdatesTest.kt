/*
 * Primes every /live/ping answer with one live_cmd command (hash h1) and a config with a 1-second
 * timer. The test waits for the ping sent when the interstitial loads, then for timer pings, and
 * reads the meta tracker's logged events.
 */
package pellevan.saykit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.example.ExampleApp
import pellevan.saykit.core.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class LiveUpdatesTest {
    private val app = ExampleApp {
        setPingAnswer("""{"commands":[{"kind":"live_cmd","pfloat":2.5,"hash":"h1"}],"config":{"enabled":true,"timer":1}}""")
    }

    @After
    fun stop() = app.stop()

    /**
     * Recorded pings filtered by their kind query parameter, e.g. "int_load" or "timer".
     */
    private fun pings(kind: String) = app.server.getRequests("/live/ping").filter { it.requestUrl!!.queryParameter("kind") == kind }

    @Test
    fun adLoadsPingAndTheAnswerRunsItsCommandOnceAndStartsTheTimer() {
        app.start()
        assertTrue(app.runUntil { pings("int_load").isNotEmpty() })
        // The answer's timer (1 s) brings timer pings, each answered with the same command.
        assertTrue(app.runUntil { pings("timer").size >= 2 })
        val commands = ServiceLocator.metaTracker.value.logger.events.filter { it.name == "live_cmd" }
        // At least three answers carried the same h1 command, yet one event is logged, with pfloat
        // 2.5 as its summed value.
        assertEquals(listOf(2.5), commands.map { it.valueToSum })
    }
}
