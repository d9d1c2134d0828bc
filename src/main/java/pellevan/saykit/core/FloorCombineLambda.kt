/*
 * Starts a long-running collection over four host state flows merged by FloorCombineTransform; the
 * casts on host fields throw ClassCastException if those objects have other types.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

// Combines four state flows, skips the first value, drops repeats and passes false values to AdBannerNoFillCollector.
internal class FloorCombineLambda(val owner: StateCoordinator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val host = owner.host
        // After drop(1) discards the first combined result, distinctUntilChanged collapses
        // consecutive equal results before the false-only filter.
        combine(
            host.timers.visibleState,
            (host.timeSource as PremiumState).premiumFlow,
            (host.sessionManager as NetworkStateMonitor).connectionState,
            (host.networkState as ActivityTracker).activeState,
            FloorCombineTransform(null)
        )
            .drop(1)
            .distinctUntilChanged()
            .collect(BooleanFilterCollector(AdBannerNoFillCollector(owner)))
    }
}
