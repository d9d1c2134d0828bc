package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

// Forwards only false boolean values to the downstream collector.
internal class BooleanFilterCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Boolean value throws ClassCastException; true values are silently dropped.
        if (!(value as Boolean)) {
            downstream.emit(value)
        }
    }
}
