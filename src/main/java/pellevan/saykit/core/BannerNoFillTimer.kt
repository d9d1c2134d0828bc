/*
 * Emits a banner_no_fill event every 15 seconds while the coroutine stays active, and records the
 * tick time in shared state first.
 */
package pellevan.saykit.core

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import pellevan.shared.util.checkIsActive

internal class BannerNoFillTimer(private val state: StateCoordinator) {

    suspend fun invoke() {
        while (true) {
            delay(15.toDuration(DurationUnit.SECONDS))
            checkIsActive()
            timerTick()
        }
    }

    suspend fun timerTick() {
        state.logger.log("[AdBannerNoFillTracker][timerTick]")
        // Stores the current duration in state.time before sending, so that field always holds the
        // latest tick.
        state.time = state.currentDuration.value

        val eventSender = state.store
        EventTracker.track(eventSender, "banner_no_fill")
    }
}
