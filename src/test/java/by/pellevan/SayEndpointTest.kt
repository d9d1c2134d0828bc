/*
 * Checks that an event the server refuses stays stored and goes out again, ahead of the next
 * event, once the server accepts. It also checks that a new endpoint finds nothing left to send.
 */
package by.pellevan

import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pellevan.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class SayEndpointTest {
    private val server = ServerStandIn().apply { start() }

    @After
    fun stop() = server.shutdown()

    /**
     * Polls every 20 ms, for up to 10 s, until the server holds count event requests. It then
     * asserts the exact count, so an extra request also fails.
     */
    private fun eventsArrived(count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.getRequests("/events/").size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(count, server.getRequests("/events/").size)
    }

    @Test
    fun eventsRefusedByTheServerStayStoredAndGoOutWithTheNextBatch() {
        val client = OkHttpClient()
        val endpoint = SayEndpoint(RuntimeEnvironment.getApplication(), SayEndpoint.getHandler()) { client }
        endpoint.initialize()
        endpoint.setUrl(server.baseUrl + "/events/app")
        server.setEventsFailing(true)
        endpoint.send("""{"event":"first"}""", EventChannel.PRIMARY, false)
        endpoint.flush()
        eventsArrived(1)

        server.setEventsFailing(false)
        endpoint.send("""{"event":"second"}""", EventChannel.PRIMARY, true)
        endpoint.flush()
        eventsArrived(2)
        // The second request carries the refused first event before the new one.
        assertEquals("""[{"event":"first"},{"event":"second"}]""", ServerStandIn.bodyOf(server.getRequests("/events/")[1]))

        // Sent and accepted: nothing is left for a later batch, and a new endpoint finds none stored.
        val restarted = SayEndpoint(RuntimeEnvironment.getApplication(), SayEndpoint.getHandler()) { client }
        restarted.initialize()
        restarted.setUrl(server.baseUrl + "/events/app")
        restarted.flush()
        endpoint.flush()
        // Gives any request started by the two flushes time to arrive before the count is checked
        // again.
        Thread.sleep(300)
        assertEquals(2, server.getRequests("/events/").size)
    }
}
