/*
 * Accepts any value, including null, and forwards only AdClickEvent instances downstream.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

class ItemFilterCollector(private val downstream: FlowCollector<AdClickEvent>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is AdClickEvent) {
            downstream.emit(value)
        }
    }
}
