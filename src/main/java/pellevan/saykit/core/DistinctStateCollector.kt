package pellevan.saykit.core

import kotlinx.coroutines.flow.distinctUntilChanged

internal class DistinctStateCollector(
    private val host: ScopedComponent
) {
    suspend fun collect() {
        val upstream = MappedStateFlow(host.getStateProvider().state())
        // Only the first component is compared, so changes in other parts of the state do not
        // reach the collector.
        val distinct = upstream.distinctUntilChanged { a, b -> a.first == b.first }

        val collector = VolumeTrackerCollector(host)

        distinct.collect(collector)
    }
}
