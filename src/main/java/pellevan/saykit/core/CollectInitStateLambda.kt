/*
 * A suspend block that collects the activity tracker's active state into
 * ForegroundCollector.INSTANCE and returns only when that collection ends.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

internal class CollectInitStateLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServiceLocator.activityTracker.value.activeState.collect(ForegroundCollector.INSTANCE)
    }
}
