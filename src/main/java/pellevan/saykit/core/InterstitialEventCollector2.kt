package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import pellevan.saykit.SayKitRewardedClosedCallback
import pellevan.shared.util.orEmpty

/**
 * Turns loader events into analytics and callbacks for one interstitial show, and cancels its
 * scope on close or on a display failure so collection stops.
 */
class InterstitialEventCollector2(
    private val withDetails: Ref.IntRef,
    private val z: Boolean,
    private val callback: SayKitRewardedClosedCallback,
    private val scope: CoroutineScope,
    private val string2: String
) : FlowCollector<InterstitialEvent> {

    override suspend fun emit(value: InterstitialEvent) {
        when (value) {
            is InterstitialClicked -> {
                // Clicks are counted across the show and reported once, on close.
                withDetails.element++
            }
            is InterstitialDisplayFailed -> {
                val maxAd = value.ad
                val adData = if (maxAd != null) {
                    AdJson.analyticsData(
                        maxAd,
                        true,
                        z,
                        value.price,
                        value.prices,
                        AdsManager.interstitialFloors
                    )
                } else {
                    null
                }
                val errorJson = AdJson.errorJson(value.error)
                // Clears the pending show state before the closed callback runs, so a new show
                // requested from that callback starts clean.
                AdsManager.pendingPlacement = null
                AdsManager.pendingCallback = null
                AdsManager.currentAdType = AdType.None
                AdsManager.eventTracker.track(
                    "interstitial_failed",
                    data = errorJson,
                    extra = adData
                )
                AdsManager.adsState.finish(AdType.Interstitial)
                AdsManager.onAdClosed(false, callback)
                AdsManager.interstitialCompleted = true
                scope.cancel()
            }
            is InterstitialDisplayed -> {
                val maxAd = value.ad
                val adsState = AdsManager.adsState
                val floors = synchronized(adsState.lock) {
                    adsState.floors
                }
                // When no floor is set the stored list is null rather than empty; otherwise the
                // order is first, third, fourth, second, skipping nulls.
                val floorList = if (floors.first == null && floors.second == null && floors.third == null && floors.fourth == null) {
                    null
                } else {
                    listOfNotNull(floors.first, floors.third, floors.fourth, floors.second)
                }
                // Saved so that the failure and close events for this show report the same floors
                // as its impression.
                AdsManager.interstitialFloors = floorList
                val adData = AdJson.analyticsData(maxAd, true, z, value.price, value.prices, floorList)
                val json = AdJson.callbackJson(maxAd)
                AdsManager.lastInterstitialShown = TimeUtils.nowSeconds().toInt()
                val timePassed = AdsManager.lastMemoryCount - AdsManager.clock.now()
                AdsManager.eventTracker.track(
                    "interstitial_imp",
                    count = timePassed,
                    data = adData,
                    extra = string2
                )
                AdsManager.onAdImpression(
                    "i",
                    AdsManager.lastInterstitialShown,
                    maxAd.networkName,
                    maxAd.revenue,
                    value.price,
                    value.priceIndex
                )
                AdsManager.sendThrottledEvent(string2)
                if (maxAd.revenue > 0.0) {
                    AdRevenueReporter.trackAdImpression(
                        maxAd.revenue.toFloat(),
                        maxAd.networkName,
                        maxAd.adUnitId,
                        maxAd.format.label
                    )
                }
                val strMsg = "[AdsManager][callInterstitialDisplayedCallback] json=" + json
                AdsManager.logger.log(strMsg)
                // The game callback runs on the main dispatcher and this collector waits for it to
                // return.
                withContext(
                    AdsManager.dispatchers.main,
                    CallInterstitialDisplayedCallback(json, strMsg)
                )
                ServiceLocator.adInterstitialLostTracker.value.interstitialShown()
            }
            is InterstitialHidden -> {
                val maxAd = value.ad
                val adData = AdJson.analyticsData(
                    maxAd,
                    true,
                    z,
                    value.price,
                    value.prices,
                    AdsManager.interstitialFloors
                )
                AdsManager.pendingPlacement = null
                AdsManager.pendingCallback = null
                AdsManager.currentAdType = AdType.None
                AdsManager.lastInterstitialShown = TimeUtils.nowSeconds().toInt()
                AdsManager.eventTracker.track(
                    "rewarded_received",
                    count = 1,
                    data = adData
                )
                // A click event is sent only when at least one click happened.
                if (withDetails.element > 0) {
                    AdsManager.eventTracker.track(
                        "interstitial_click",
                        amount = withDetails.element,
                        data = adData
                    )
                }
                // Seconds from the last show attempt to the close, also added to the total watch
                // time.
                val timePassedClose = TimeUtils.nowSeconds().toInt() - AdsManager.lastInterstitialAttempt
                AdsManager.eventTracker.track(
                    "interstitial_close",
                    amount = timePassedClose,
                    data = adData
                )
                AdWatchTime.add(timePassedClose)
                AdsManager.adsState.finish(AdType.Interstitial)
                AdsManager.onAdClosed(true, callback)
                AdsManager.saveLastAd(
                    "Interstitial",
                    ServiceLocator.currentDateTime.value,
                    maxAd.networkName,
                    maxAd.creativeId.orEmpty
                )
                AdsManager.interstitialCompleted = true
                // Cancelling the scope ends the collect call, so later events from the shared flow
                // are not handled by this show.
                scope.cancel()
            }
            is InterstitialRevenuePaid -> {
                val exJson = AdJson.revenueJson(value.ad)
                val strMsg2 = "[AdsManager][callInterstitialRevenuePaidCallback] json=" + exJson
                AdsManager.logger.log(strMsg2)
                withContext(
                    AdsManager.dispatchers.main,
                    CallInterstitialRevenuePaidCallback(exJson, strMsg2)
                )
            }
            else -> {}
        }
    }
}
