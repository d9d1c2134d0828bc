/*
 * Drives a periodic Unit signal on timerFlow from a loop launched in timerScope. A non-positive
 * duration clears the scope and resets the stored duration. Repeating the current duration does
 * nothing, and a new duration clears the scope and launches a fresh loop.
 */
package pellevan.saykit.core

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

import pellevan.shared.util.clear

internal class LiveUpdatesTimer(
    appComponent: AppComponent,
) : TimerComponent by appComponent {

    val timerFlow = MutableSharedFlow<Unit>()
    private val timerScope = CoroutineScope(coroutineContexts.getLogicContext())
    /**
     * Last started interval, where ZERO marks the stopped state, so any positive value after a
     * stop always restarts the loop.
     */
    private var duration = Duration.ZERO

    @JvmName("startTimer")
    fun startTimer(duration: Duration) {
        if (duration <= Duration.ZERO) {
            logger.log("[LiveUpdates][Timer][stop]")
            timerScope.clear()
            this.duration = Duration.ZERO
            return
        }
        if (duration == this.duration) {
            return
        }
        this.duration = duration
        logger.log("[LiveUpdates][Timer][stop]")
        timerScope.clear()
        logger.log("[LiveUpdates][Timer][start] duration=$duration")
        // Ticks once per duration until the next start or stop.
        timerScope.launch {
            while (true) {
                delay(duration)
                // With no replay or buffer, emit waits for the current subscribers, and a tick
                // emitted with no subscribers is lost.
                timerFlow.emit(Unit)
            }
        }
    }
}
