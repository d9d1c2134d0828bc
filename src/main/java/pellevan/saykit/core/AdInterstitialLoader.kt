/*
 * Creates one MAX interstitial per ad unit ID, once, the first time initIfNeeded gets an SDK and
 * IDs, and republishes their listener events through the shared events flow. loadNextAd then loads
 * the unit at currentIndex, which callers move. On the first unit, when there are several, each
 * load consumes the next price from the front of prices. initIfNeeded must run before loadNextAd:
 * until then the list is empty, and loadNextAd returns without loading.
 */
package pellevan.saykit.core

import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pellevan.shared.util.asString

class AdInterstitialLoader(
    services: AppComponent2
) : SessionComponent by services {
    var initialized: Boolean = false
    val events: MutableSharedFlow<AdEventMarker> = MutableSharedFlow()
    @JvmField var currentPrice: Float? = null
    val ads = mutableListOf<MaxInterstitialAd>()
    @JvmField var extraList: List<Float>? = null
    @JvmField var prices: MutableList<Float>? = null
    @JvmField var currentIndex: Int = 0
    @JvmField var priceIndex: Int? = null
    @get:JvmName("getLastLoadTime") var lastLoadTime: Duration = Duration.ZERO

    fun loadNextAd() {
        val list: List<MaxInterstitialAd> = ads
        // Returns without loading when currentIndex is past the end, including before initIfNeeded
        // has filled the list.
        val missing = list.getOrNull(currentIndex) ?: return
        // Prices are only applied to the first ad unit, and only when there are several
        if (currentIndex != 0 || list.size <= 1) {
            currentPrice = null
            priceIndex = null
        } else {
            val value: Float? = prices?.let { list2: MutableList<Float> ->
                if (list2.isEmpty()) {
                    null
                } else {
                    // Each load takes one price from the front: prices [2.0, 1.0] gives 2.0 with
                    // priceIndex 0, then 1.0 with priceIndex 1, then null, which resets priceIndex
                    // to null.
                    list2.removeAt(0)
                }
            }
            currentPrice = value
            if (value != null) {
                priceIndex = priceIndex?.plus(1) ?: 0
                val str =
                    "jC7Fp"
                missing.setExtraParameter(
                    str,
                    value.asString
                )
            } else {
                priceIndex = null
            }
        }
        // Records when this load started, read from currentDuration.
        lastLoadTime = currentDuration.value
        missing.loadAd()
    }

    suspend fun initIfNeeded(
        appLovinSdk: AppLovinSdk?,
        amazonAdId: String?,
        maxAdIds: List<String>?
    ) {
        logger.log("[AdInterstitialLoader][initIfNeeded] amazonAdId=" + amazonAdId + ", maxAdIds=" + maxAdIds)
        if (appLovinSdk == null) {
            return
        }
        if (maxAdIds == null || maxAdIds.isEmpty()) {
            return
        }
        // initialized is set only after the null and empty checks pass, so those calls can be
        // retried; it is set before the suspension below, so a second call made while waiting
        // returns early.
        if (initialized) {
            return
        }
        initialized = true
        // Suspends until an activity is resumed, since each ad is created with that activity.
        val activity = ServiceLocator.activityTracker.value.resumedFlow.filterNotNull().first()
        if (maxAdIds.isNotEmpty()) {
            for (adId in maxAdIds) {
                val maxInterstitialAd = MaxInterstitialAd(
                    adId,
                    appLovinSdk,
                    activity
                )
                if (maxAdIds.size > 1) {
                    maxInterstitialAd.setExtraParameter(
                        "disable_auto_retries",
                        "true"
                    )
                }
                ads.add(maxInterstitialAd)
            }
        }
        // Listeners are attached after every ad unit is in the list, so none is missed.
        ServiceLocator.scope.value.launch {
            // The events flow has no replay, so events emitted while nobody collects it are
            // dropped.
            channelFlow<AdEventMarker> { AdListenerProducer(ads, this@AdInterstitialLoader)(this) }
                .onEach { InterstitialEventLogger(this@AdInterstitialLoader).log(it) }
                .collect(events)
        }
        if (amazonAdId == null) {
            return
        }
        // Whichever Amazon result arrives, error or response, is attached as a local extra to
        // every unit.
        when (val loadInterstitial = amazonAdManager.loadInterstitial(amazonAdId)) {
            is AdErrorResult -> {
                for (element in ads) {
                    element.setLocalExtraParameter(
                        "amazon_ad_error",
                        loadInterstitial.error
                    )
                }
            }
            is AmazonResponse -> {
                for (element in ads) {
                    element.setLocalExtraParameter(
                        "amazon_ad_response",
                        loadInterstitial.value
                    )
                }
            }
        }
    }
}
