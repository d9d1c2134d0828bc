/*
 * Collects the impression-event flow into the given MaxAd collector through an AdMapCollector,
 * once per invocation.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlowForwardingLambda(
    private val upstream: Flow<AdImpressionEvent>
) {
    suspend operator fun invoke(downstream: FlowCollector<MaxAd>) {
        val bridge = AdMapCollector(downstream)

        upstream.collect(bridge)
    }
}
