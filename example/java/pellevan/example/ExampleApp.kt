package pellevan.example

import android.os.Looper

import java.time.Duration

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import pellevan.bridge.unity.SayKitBridge
import pellevan.server.ServerStandIn

/**
 * The example app as ExampleRun and the tests start it: the server stand-in, the setting that
 * points the SDK at it, and the example activity, run until the SDK is initialised.
 */
class ExampleApp(configure: ServerStandIn.() -> Unit = {}) {
    // The server is configured and started when the app object is made, so its URL exists before
    // start() reads it.
    val server = ServerStandIn().apply { configure(); start() }
    lateinit var controller: ActivityController<ExampleActivity>
    val activity: ExampleActivity get() = controller.get()

    fun start(): ExampleApp {
        // Set before the activity is built, because setup() runs onCreate, which starts init.
        System.setProperty("pellevan.server.url", server.getBaseUrl())
        controller = Robolectric.buildActivity(ExampleActivity::class.java).setup()
        check(runUntil { SayKitBridge.isInitialized() }) { "init stopped at ${SayKitBridge.getInitStateNumber()}" }
        return this
    }

    /** Runs the main thread, with other threads working beside it, until the condition holds. */
    fun runUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            // Robolectric runs main-thread tasks only when the looper is idled; the sleep gives
            // background threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return true
    }

    fun stop() = server.shutdown()
}
