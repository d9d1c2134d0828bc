package pellevan.saykit.core

import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import pellevan.shared.util.asString

internal class AdRewardedLoader(
    component: AppComponent2
) : SessionComponent by component {

    var enabled = false

    val ads = ArrayList<MaxRewardedAd>()

    var currentIndex = 0

    var lastLoadTime = Duration.ZERO

    var prices: List<Float>? = null
    var pendingPrices: MutableList<Float>? = null

    var bidPrice: Float? = null
    var bidCounter: Int? = null

    val eventFlow = MutableSharedFlow<AppLovinMediationCallbackEvent>()

    fun loadNextAd() {
        // An index past the end of ads, including an empty list, loads nothing.
        val ad = ads.getOrNull(currentIndex) ?: return
        // Only the first of several ad units gets the next queued price.
        if (currentIndex == 0 && ads.count() > 1) {
            // Each load with several ad units takes the next queued price; an empty or missing
            // queue clears bidPrice and resets bidCounter to null.
            pendingPrices?.removeFirstOrNull().also {
                bidPrice = it
                if (it != null) {
                    // The counter starts at 0 on the first priced load and grows by one per
                    // further price taken from the same queue.
                    bidCounter = bidCounter?.inc() ?: 0
                    ad.setExtraParameter("jC7Fp", it.asString)
                } else {
                    bidCounter = null
                }
            }
        } else {
            bidPrice = null
            bidCounter = null
        }
        lastLoadTime = currentDuration.value
        ad.loadAd()
    }

    suspend fun initIfNeeded(
        sdk: AppLovinSdk?,
        amazonAdId: String?,
        maxAdIds: List<String>?
    ) {

        logger.debug("[AdRewardedLoader][initIfNeeded] amazonAdId=$amazonAdId, maxAdIds=$maxAdIds")

        if (sdk == null) return
        if (maxAdIds.isNullOrEmpty()) return

        // Guarded after the null and empty checks so a call without an SDK or ad ids does not mark
        // the loader as enabled.
        if (enabled) return
        enabled = true

        // Suspends until an activity is resumed, since MaxRewardedAd instances are created against
        // it.
        val activity = activityTracker.resumedFlow.awaitNonNull()
        if (maxAdIds.isNotEmpty()) {
            maxAdIds.forEach { adId ->
                ads.add(
                    MaxRewardedAd.getInstance(adId, sdk, activity)
                        .apply {
                            // With several ad units the SDK's own retries are turned off; a single
                            // unit keeps them.
                            if (maxAdIds.count() > 1) {
                                setExtraParameter("disable_auto_retries", "true")
                            }
                        }
                )
            }
        }

        // Each OnLoadingStarted event replaces the price list and refills the pending queue from
        // it.
        launchTask {
            eventFlow.collect { event ->
                if (event is AppLovinMediationCallbackEvent.OnLoadingStarted) {
                    this@AdRewardedLoader.prices = event.prices
                    pendingPrices = prices?.toMutableList()
                }
            }
        }

        // Without an Amazon id the ads load with no Amazon extra parameters.
        if (amazonAdId == null) return

        when (val result = amazonAdManager.loadRewarded(amazonAdId)) {
            is AmazonLoadError -> {
                ads.forEach {
                    it.setLocalExtraParameter("amazon_ad_error", result.error)
                }
            }
            is AmazonLoadResponse -> {
                ads.forEach {
                    it.setLocalExtraParameter("amazon_ad_response", result.response)
                }
            }
        }
    }
}
