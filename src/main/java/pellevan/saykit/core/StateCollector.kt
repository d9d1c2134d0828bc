/*
 * Calls monitor.reschedule when the source value, storage changes, last-active time or activity
 * changes. combine waits until all four flows have emitted once. drop(1) skips that first
 * combination, and distinctUntilChanged skips any value equal to the previous one.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

class StateCollector(val source: Flow<*>, val monitor: StateMonitor) {
    suspend fun collectStates() {
        // Each cast throws if a component is not of the expected type.
        combine(
            source,
            (monitor.components.localStorage() as LocalStorage).changes,
            (monitor.components.sessionSource() as SessionSource).lastActive,
            (monitor.components.activitySource() as ActivitySource).activity
        ) { isPublished, currentTime, lastActiveTs, act ->
            AllStates(isPublished, currentTime, lastActiveTs, act)
        }.drop(1).distinctUntilChanged().collect { states ->
            monitor.reschedule(states)
        }
    }
}
