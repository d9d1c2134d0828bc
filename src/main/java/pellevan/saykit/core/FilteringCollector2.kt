/*
 * Flow collector that drops true values, and a null or non-Boolean value makes the cast throw.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

// Forwards only false values downstream.
class FilteringCollector2(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        if (!(value as Boolean)) {
            downstream.emit(value)
        }
    }
}
