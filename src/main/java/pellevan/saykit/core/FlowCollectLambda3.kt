/*
 * Collects the wrapped flow into the given collector by passing a FlowCollectorWrapper around it
 * to collect.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectLambda3(private val flow: Flow<Any?>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(FlowCollectorWrapper(collector))
    }

}
