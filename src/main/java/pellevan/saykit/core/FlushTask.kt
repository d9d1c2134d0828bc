/*
 * Sends one ad event as a live-updates request through the manager's source.
 */
package pellevan.saykit.core

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class FlushTask(
    val manager: LiveUpdatesManager,
    val event: AdEvent,
) {
    suspend fun flush() {
        val source = manager.liveUpdateSource as LiveUpdatesInteractor
        // NonCancellable lets the request finish even after the caller is cancelled.
        withContext(NonCancellable) {
            LiveUpdatesRequestJob(source, event).invoke()
        }
    }
}
