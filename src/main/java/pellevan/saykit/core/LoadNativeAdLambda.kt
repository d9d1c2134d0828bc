/*
 * Wraps one MaxNativeAdLoader.loadAd call for a given ad view so it can run as a suspend action.
 */
package pellevan.saykit.core

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

internal class LoadNativeAdLambda(
    private val loader: MaxNativeAdLoader,
    private val adView: MaxNativeAdView,
) {

    suspend operator fun invoke() {
        loader.loadAd(adView)
    }
}
