/*
 * Watches the host's volume level through MappedStateFlow and passes each change to a
 * VolumeTrackerCollector for the same host. Repeated values are dropped first, comparing only the
 * first element of each Pair.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.distinctUntilChanged

internal class DistinctStateCollector(
    private val host: ScopedComponent
) {
    suspend fun collect() {
        val upstream = MappedStateFlow(host.volumeMonitor.volumeLevel)
        // Each emission is cast to Pair, so an item of any other type throws ClassCastException
        // here.
        val distinct = upstream.distinctUntilChanged { a, b -> (a as Pair<*, *>).first == (b as Pair<*, *>).first }

        val collector = VolumeTrackerCollector(host)

        distinct.collect(collector)
    }
}
