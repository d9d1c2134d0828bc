/*
 * Passes every ServiceMarker downstream except EmptyPayload values, which are dropped without
 * emitting.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector4(private val downstream: FlowCollector<ServiceMarker>) : FlowCollector<ServiceMarker> {
    override suspend fun emit(value: ServiceMarker) {
        if (value !is EmptyPayload) {
            downstream.emit(value)
        }
    }
}
