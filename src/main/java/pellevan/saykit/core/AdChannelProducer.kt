/*
 * Connects rewarded-ad callbacks to a producer channel and detaches them when collection ends.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd

import kotlinx.coroutines.channels.ProducerScope

internal object AdChannelProducer {
    fun sendAd(scope: ProducerScope<AdRevenue>, ad: MaxAd) {
        // trySend never suspends, and the result of a failed send on a full or closed channel is
        // ignored.
        scope.trySend(AdPaidEvent(ad))
    }

    fun clearListeners(listOfAds: List<MaxRewardedAd>) {
        for (ad in listOfAds) {
            ad.setListener(null)
            ad.setRevenueListener(null)
        }
    }
}
