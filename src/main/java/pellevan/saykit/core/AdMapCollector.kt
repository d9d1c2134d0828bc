/*
 * Adapts a MaxAd collector to accept impression events, forwarding only each event's ad
 * downstream.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import kotlinx.coroutines.flow.FlowCollector

internal class AdMapCollector(private val downstream: FlowCollector<MaxAd>): FlowCollector<AdImpressionEvent> {
    override suspend fun emit(value: AdImpressionEvent) = downstream.emit(value.ad)
}
