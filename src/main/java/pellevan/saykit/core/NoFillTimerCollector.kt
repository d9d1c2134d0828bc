/*
 * Drives the banner no-fill timer from a Boolean flow, keeping the running job on the shared
 * coordinator: true starts the timer, false cancels the job and clears it.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class NoFillTimerCollector(
    private val coordinator: StateCoordinator
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        coordinator.logger.log("[AdBannerNoFillTracker][updateTimer] startTimer=$value")

        if (value) {
            startTimerIfNeeded()
        } else {
            coordinator.logger.log("[AdBannerNoFillTracker][stopTimer]")

            coordinator.job?.cancel()
            coordinator.job = null
        }
    }

    private fun startTimerIfNeeded() {
        coordinator.logger.log("[AdBannerNoFillTracker][startTimerIfNeeded]")

        if (FlagUtils.isEnabled(BannerVisibility.adsConfig().runtime.disable_no_fill_events)) {
            return
        }

        // A repeated true while a job exists is ignored, so it doesn't start a second timer.
        if (coordinator.job != null) {
            return
        }

        coordinator.job = coordinator.scope.launch {
            BannerNoFillTimer(coordinator).invoke()
        }
    }
}
