/*
 * Starts the example app once and checks the init state sequence two ways: through the
 * onInitStateChanged calls the activity records, and through SayKitBridge's getters. Init must end
 * at state 6 with progress 1.0 and report itself initialized.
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

@RunWith(RobolectricTestRunner::class)
class InitTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    @Test
    fun initRunsThroughEveryStateToDone() {
        app.start()
        val states = app.activity.calls.filter { it.startsWith("onInitStateChanged") }
        assertEquals("onInitStateChanged 6 1.0", states.last())
        // Each call reads "onInitStateChanged <state> <progress>", so field 1 is the state.
        // distinct() keeps the order in which states first appear, so 2 to 6 must first show up
        // ascending. States 0 and 1 are dropped, whether or not they were reported.
        assertEquals(listOf(2, 3, 4, 5, 6), states.map { it.split(" ")[1].toInt() }.distinct().filter { it > 1 })
        assertEquals(6, SayKitBridge.getInitStateNumber())
        assertEquals(1.0f, SayKitBridge.getInitStateProgress())
        assertTrue(SayKitBridge.isInitialized())
    }
}
