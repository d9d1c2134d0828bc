package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

// Collects activeState into PlayingTimeCollector; the collection never completes.
internal class FlowCollectLambda2(val manager: ActivityTracker) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns Nothing because collecting activeState never ends; only cancellation stops it.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        manager.activeState.collect(PlayingTimeCollector(manager))
    }
}
