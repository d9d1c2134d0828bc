/*
 * Merges all of the loader's rewarded ads into one channelFlow, whose events are logged and then
 * passed to the loader's events collector.
 */
package pellevan.saykit.core

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onEach

internal object AdFlowCollector {
    suspend fun AdRewardedLoader.collect() {
        val listOfAds = ads

        channelFlow<AdRevenue> {
            for (ad in listOfAds) {
                ad.setListener(RewardedAdListener(this@collect, this, listOfAds))
                ad.setRevenueListener { ad -> AdChannelProducer.sendAd(this, ad) }
            }
            // Keeps the flow open until it is cancelled, then clears the listeners so the ads stop
            // sending into the closed channel.
            awaitClose { AdChannelProducer.clearListeners(listOfAds) }
        }
            .onEach { RewardedAdEventLogger(this@collect)(it) }
            .collect(events)
    }
}
