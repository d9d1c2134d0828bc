/*
 * Runs the request job for an IapEvent on the manager's liveUpdateSource, cast to
 * LiveUpdatesInteractor.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

// Runs LiveUpdatesRequestJob on the LiveUpdatesInteractor in a NonCancellable context.
internal class PersistJobLambda(
    val manager: LiveUpdatesManager,
    val request: IapEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiOps = manager.liveUpdateSource as LiveUpdatesInteractor
        // Cancelling the launching scope does not interrupt the job once it has started.
        withContext(NonCancellable) {
            LiveUpdatesRequestJob(uiOps, request).invoke()
        }
    }
}
