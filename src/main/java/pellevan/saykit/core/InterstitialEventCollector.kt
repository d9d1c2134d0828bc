/*
 * Dispatches each event by subtype: clicks are counted into the shared clickCount, and an
 * impression records floors, timing and revenue. A revenue-paid event forwards JSON to a
 * main-thread callback, and a failure or close resets AdsManager's showing and fetch state before
 * calling onClosed. AdsManager.interstitialFloors, written on impression, is reused by the later
 * failure and close events to build their ad data. Other event types are ignored.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import pellevan.shared.util.orEmpty

/**
 * Turns loader events into analytics and callbacks for one interstitial show, and cancels its
 * scope on close or on a display failure so collection stops. rewarded is set when the
 * interstitial stands in for a rewarded ad; onClosed gets whether it was shown to its end.
 */
class InterstitialEventCollector(
    private val clickCount: Ref.IntRef,
    private val replace: Boolean,
    private val rewarded: Boolean,
    private val onClosed: suspend (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val placement: String
) : FlowCollector<AdEventMarker> {

    override suspend fun emit(value: AdEventMarker) {
        when (value) {
            is NoOpEvent -> {
                // Clicks accumulate here and are reported once, as interstitial_click, when the ad
                // closes.
                clickCount.element++
            }
            is RewardedErrorEvent -> {
                val maxAd = value.ad
                // Ad data is built only when the failure carries an ad, using the floors stored by
                // the last impression.
                val adData = if (maxAd != null) {
                    MaxAdsManager.buildAdInfoJson(
                        maxAd,
                        rewarded,
                        replace,
                        value.revenue,
                        value.networks,
                        AdsManager.interstitialFloors
                    )
                } else {
                    null
                }
                val errorJson = MaxAdsManager.getErrorInfo(value.error)
                // Clears the showing state before the closed callback runs, so a new show
                // requested from that callback starts clean.
                AdsManager.showingAdType = AdType.None
                AdsManager.eventTracker.track(
                    "interstitial_failed",
                    data = errorJson,
                    extra = adData
                )
                AdsManager.adsStateHolder.onAdClosed(AdType.Interstitial)
                // Marks a new fetch as needed, reports a show that did not complete, then cancels
                // the scope so this collector receives no further events.
                AdsManager.interstitialFetchPending = true
                onClosed(false)
                scope.cancel()
            }
            is RewardedAdLoadedEvent -> {
                val maxAd = value.ad
                val adsState = AdsManager.adsStateHolder
                // The four floor fields are read together under the holder's lock so they come
                // from one state.
                val floors = synchronized(adsState.lock) {
                    adsState.floorState
                }
                // Null when no floor is set; otherwise the list holds only the set ones, in the
                // order first app start, interstitial, rewarded, start, so with only rewarded and
                // start set it has two entries.
                val floorList = if (floors.skipAfterFirstAppStart == null && floors.skipAfterStart == null && floors.skipAfterInterstitial == null && floors.skipAfterRewarded == null) {
                    null
                } else {
                    listOfNotNull(floors.skipAfterFirstAppStart, floors.skipAfterInterstitial, floors.skipAfterRewarded, floors.skipAfterStart)
                }
                // Stored for the failure and close events of this show, which build their ad data
                // from it.
                AdsManager.interstitialFloors = floorList
                val adData = MaxAdsManager.buildAdInfoJson(maxAd, rewarded, replace, value.revenue, value.networks, floorList)
                val json = MaxAdsManager.getAdInfoJson(maxAd)
                AdsManager.lastInterstitialShown = DurationSeconds.durationSeconds.toInt()
                // Time from interstitialShownAt to now on the ad clock, sent as the impression
                // count.
                val timePassed = AdsManager.clock().now() - AdsManager.interstitialShownAt
                AdsManager.eventTracker.track(
                    "interstitial_imp",
                    count = timePassed,
                    data = adData,
                    extra = placement
                )
                AdsManager.onAdImpression(
                    "i",
                    AdsManager.lastInterstitialShown,
                    maxAd.networkName,
                    maxAd.revenue,
                    value.revenue,
                    value.waterfallRank
                )
                AdsManager.recordSkipPeriod(placement)
                // Session stats take only impressions with positive revenue.
                if (maxAd.revenue > 0.0) {
                    SessionStats.trackAdImpression(
                        maxAd.revenue.toFloat(),
                        maxAd.networkName,
                        maxAd.adUnitId,
                        maxAd.format.label
                    )
                }
                val strMsg = "[AdsManager][callInterstitialDisplayedCallback] json=" + json
                AdsManager.logger.log(strMsg)
                // The displayed callback runs on the main dispatcher, and emit waits for it before
                // marking the interstitial shown.
                withContext(AdsManager.dispatchers.getMainDispatcher()) {
                    InterstitialDisplayedLambda(json, strMsg)()
                }
                ServiceLocator.adInterstitialLostTracker.value.interstitialShown()
            }
            is RewardedWaterfallEvent -> {
                val maxAd = value.ad
                val adData = MaxAdsManager.buildAdInfoJson(
                    maxAd,
                    rewarded,
                    replace,
                    value.revenue,
                    value.networks,
                    AdsManager.interstitialFloors
                )
                AdsManager.showingAdType = AdType.None
                AdsManager.lastInterstitialShown = DurationSeconds.durationSeconds.toInt()
                // rewarded_received is sent on every close of a show that stands in for a rewarded
                // ad.
                if (rewarded) {
                    AdsManager.eventTracker.track(
                        "rewarded_received",
                        count = 1,
                        data = adData
                    )
                }
                if (clickCount.element > 0) {
                    AdsManager.eventTracker.track(
                        "interstitial_click",
                        amount = clickCount.element,
                        data = adData
                    )
                }
                // Seconds since lastInterstitialShowTime: with 1030 now and 1000 at show the
                // result is 30, tracked as the close amount and added to ad spent seconds.
                val timePassedClose = DurationSeconds.durationSeconds.toInt() - AdsManager.lastInterstitialShowTime
                AdsManager.eventTracker.track(
                    "interstitial_close",
                    amount = timePassedClose,
                    data = adData
                )
                UserStateService.addAdSpentSeconds(timePassedClose)
                AdsManager.adsStateHolder.onAdClosed(AdType.Interstitial)
                AdsManager.interstitialFetchPending = true
                // onClosed(true) runs before the shown callback, and cancelling comes last so both
                // calls finish first.
                onClosed(true)
                AdsManager.callAdShownCallback(
                    maxAd.adUnitId,
                    "Interstitial",
                    maxAd.networkName,
                    placement
                )
                scope.cancel()
            }
            is MaxAdHolder -> {
                // Revenue-paid events only log and forward JSON on the main dispatcher; they leave
                // collection running.
                val exJson = MaxAdsManager.getRevenueJson(value.maxAd)
                val strMsg2 = "[AdsManager][callInterstitialRevenuePaidCallback] json=" + exJson
                AdsManager.logger.log(strMsg2)
                withContext(AdsManager.dispatchers.getMainDispatcher()) {
                    InterstitialRevenuePaidLambda(exJson, strMsg2)()
                }
            }
            else -> {}
        }
    }
}
