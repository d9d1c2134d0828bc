/*
 * Runs a live-updates request for one ad event through the manager's source, inside NonCancellable
 * so cancelling the caller does not stop it.
 */
package pellevan.saykit.core

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class PendingFlushTask(
    val manager: LiveUpdatesManager,
    val event: AdEvent,
) {
    suspend fun flush() {
        val source = manager.liveUpdateSource as LiveUpdatesInteractor
        withContext(NonCancellable) {
            LiveUpdatesRequestJob(source, event).invoke()
        }
    }
}
