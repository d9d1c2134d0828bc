/*
 * Flow collector wrapper that drops every EmptyPayload value and passes all other ServiceMarker
 * values through to the delegate unchanged.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector3(
    private val delegate: FlowCollector<ServiceMarker>
) : FlowCollector<ServiceMarker> {

    override suspend fun emit(value: ServiceMarker) {
        if (value !is EmptyPayload) {
            delegate.emit(value = value)
        }
    }

}
