/*
 * Sends one custom analytics event with the given name, key and value, suspending first until the
 * owner's migration state is no longer InProgress.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.first

internal class StateFlowReporter(
    private val owner: StorageMigrationManager,
    private val eventName: String,
    private val key: String,
    private val value: String,
) {
    suspend fun report() {
        owner.migrationState.first { it !is InProgress }
        owner.delegate.analytics.sendCustomEvent(
            eventName = eventName,
            key = key,
            value = value,
        )
    }
}
