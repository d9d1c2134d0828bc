/*
 * Primes the app's server to answer the leaderboard/top method, then calls
 * SayKitBridge.requestLiveServer and waits for its callback. It checks the answer, the appKey
 * query parameter and the body as sent. Malformed params must fail with "" and send nothing, while
 * an unknown method is still sent but answers "".
 */
package pellevan.saykit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.SayKitBridgeRequestLiveServerCallback
import pellevan.example.ExampleApp
import pellevan.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class LiveServerTest {
    private val app = ExampleApp { setLiveAnswer("leaderboard/top", """{"top":[1,2,3]}""") }

    @After
    fun stop() = app.stop()

    /** Requests through the bridge and returns the answer the callback got. */
    private fun request(method: String, params: String): String {
        // The callback may fire later on another thread, so the answer is captured here and polled
        // by runUntil; a false result fails the test instead of reaching the non-null assertion.
        var answer: String? = null
        SayKitBridge.requestLiveServer(method, params, object : SayKitBridgeRequestLiveServerCallback {
            override fun invoke(json: String) {
                answer = json
            }
        })
        assertTrue(app.runUntil { answer != null })
        return answer!!
    }

    @Test
    fun liveRequestsGetTheServersAnswerAndMalformedParamsFail() {
        app.start()
        assertEquals("""{"top":[1,2,3]}""", request("leaderboard/top", """{"count": 3}"""))
        val sent = app.server.getRequests("/live/leaderboard/top").single()
        assertEquals("example", sent.requestUrl!!.queryParameter("appKey"))
        // The params are parsed and written back compactly, so the space after the colon is gone
        // in the body sent.
        assertEquals("""{"count":3}""", ServerStandIn.bodyOf(sent))

        // Malformed params and an unknown method fail with "", the first without a request.
        assertEquals("", request("leaderboard/top", "{count"))
        // Still one request: "{count" never reached the server.
        assertEquals(1, app.server.getRequests("/live/leaderboard/top").size)
        assertEquals("", request("unknown", ""))
        // Empty params go out as "{}", and a method with no answer primed comes back as "".
        assertEquals("{}", ServerStandIn.bodyOf(app.server.getRequests("/live/unknown").single()))
    }
}
