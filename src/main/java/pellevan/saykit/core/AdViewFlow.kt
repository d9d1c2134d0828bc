/*
 * Bridges a MaxAdView's callbacks into a BannerViewEvent producer channel: run installs the ad and
 * revenue listeners, then suspends until the channel closes and detaches both.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class AdViewFlow(
    private val view: MaxAdView,
) {
    suspend fun run(scope: ProducerScope<BannerViewEvent>) {
        view.setListener(AdViewListener(scope))
        view.setRevenueListener { ad -> sendAd(scope, ad) }

        // The block runs on close or cancellation, so the view stops holding listeners that
        // capture the scope.
        scope.awaitClose { clearListeners(view) }
    }

    companion object {
        private fun sendAd(scope: ProducerScope<BannerViewEvent>, ad: MaxAd) {
            scope.trySend(AdClickEvent(ad))
        }

        private fun clearListeners(view: MaxAdView) {
            view.setListener(null)
            view.setRevenueListener(null)
        }
    }
}
