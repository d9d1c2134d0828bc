package pellevan.saykit.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlowForwardingLambda(
    private val upstream: Flow<Any>
) {
    /**
     * Suspends until upstream completes, passing each item through AdMapCollector to downstream.
     */
    suspend operator fun invoke(downstream: FlowCollector<Any>) {
        val bridge = AdMapCollector(downstream)

        upstream.collect(bridge)
    }
}
