/*
 * Holding the interactor's mutex, this restores the saved state, logs it and emits one
 * LiveUpdateTimerEvent that carries the timer to use.
 */
package pellevan.saykit.core

import kotlin.time.Duration
import pellevan.shared.util.RawDurations

internal class LiveUpdatesLoop(
    private val owner: LiveUpdatesInteractor,
) {
    suspend fun run() {
        val mutex = owner.mutex
        mutex.lock()
        try {
            owner.restoreState()

            owner.logger.log("[LiveUpdates][Interactor][init] enabled=${owner.enabled}, timer=${owner.timer}, hashes=${owner.hashes}")

            // The result is zero unless updates are enabled with a positive timer: enabled with
            // 30s gives 30s, while disabled, or a timer of 0, gives zero.
            val duration = if (owner.enabled && owner.timer > Duration.ZERO) owner.timer else Duration.ZERO
            owner.updates.emit(LiveUpdateTimerEvent(RawDurations.fromDuration(duration)))
        } finally {
            mutex.unlock()
        }
    }
}
