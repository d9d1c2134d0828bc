/*
 * Wraps a collector so that only AdImpressionEvent values reach it; every other value, null
 * included, is dropped.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    // Forwards only impression events downstream.
    override suspend fun emit(value: Any?) {
        if (value is AdImpressionEvent) {
            downstream.emit(value)
        }
    }
}
