/*
 * Attaches a MaxAdEventListener and a revenue listener to each interstitial ad, with all of them
 * feeding one producer scope. Revenue callbacks are wrapped in MaxAdHolder and sent on. The call
 * then suspends in awaitClose until the channel closes, and afterwards it detaches both listeners
 * from every ad.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AdListenerProducer(
    private val ads: List<MaxInterstitialAd>,
    private val loader: AdInterstitialLoader
) {
    suspend operator fun invoke(producerScope: ProducerScope<AdEventMarker>): Unit {
        for (ad: Any in ads) {
            val ad2: MaxInterstitialAd = ad as MaxInterstitialAd
            ad2.setListener(MaxAdEventListener(loader, producerScope, ads))
            ad2.setRevenueListener { ad: MaxAd? ->
                sendAd(producerScope, ad)
            }
        }
        producerScope.awaitClose {
            clearAdListeners(ads)
        }
    }

    companion object {
        private fun sendAd(producerScope: ProducerScope<AdEventMarker>, ad: MaxAd?): Unit {
            // trySend never suspends, so a full or closed channel drops the event instead of
            // blocking the SDK callback.
            producerScope.trySend(MaxAdHolder(ad))
        }

        private fun clearAdListeners(list: List<MaxInterstitialAd>): Unit {
            for (ad: Any in list) {
                val ad2: MaxInterstitialAd = ad as MaxInterstitialAd
                ad2.setListener(null)
                ad2.setRevenueListener(null)
            }
        }
    }

}
