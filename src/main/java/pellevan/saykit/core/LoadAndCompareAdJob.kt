/*
 * Loads a banner ad and stores it in the shared ref. It then posts two events to the hub's
 * initEvents, in this order: the loaded ad's revenue, then a comparison of that ad against
 * otherAd.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import kotlin.jvm.internal.Ref

internal class LoadAndCompareAdJob(
    private val resultRef: Ref.ObjectRef<BannerAdWrapper>,
    private val hub: AdBannerManager,
    private val otherAd: BannerAdWrapper,
    private val sdk: AppLovinSdk,
    private val adFormat: MaxAdFormat,
    private val adUnitId: String,
) {

    suspend fun run() {
        val loaded = AdLoader.load(hub, AdLoadLambda(adFormat, sdk, adUnitId, null, hub))
        // Set before either event is emitted, so anything holding resultRef already sees the new
        // ad when it reacts to them.
        resultRef.element = loaded
        FlowEmitter.emit(hub.initEvents, AdRevenueEvent(loaded.ad))
        // Compares the freshly loaded ad against the other one by revenue.
        val isHigherRevenue = loaded.ad.revenue > otherAd.ad.revenue
        FlowEmitter.emit(
            hub.initEvents,
            RevenueComparisonResult(isHigherRevenue, loaded.ad, otherAd.ad),
        )
    }
}
