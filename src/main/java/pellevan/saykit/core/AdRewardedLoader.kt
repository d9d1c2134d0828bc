/*
 * Holds rewarded ad units built once from ad ids and loads the unit at currentIndex, giving the
 * first of several units the next queued price. initIfNeeded must run first: it waits for a
 * resumed activity, creates one unit per id, launches the shared collector and, if an Amazon id is
 * given, attaches that load's response or error to every unit. loadNextAd then reads ads,
 * currentIndex and pendingPrices, and writes bidPrice, bidCounter and lastLoadTime.
 */
package pellevan.saykit.core

import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pellevan.shared.util.asString

internal class AdRewardedLoader(
    component: AppComponent2
) : SessionComponent by component {

    /**
     * Set once initIfNeeded passes its sdk and id checks, so a repeated call adds no more units.
     */
    var enabled = false

    val ads = ArrayList<MaxRewardedAd>()

    @JvmField var currentIndex = 0

    @get:JvmName("getLastLoadTime") var lastLoadTime = Duration.ZERO

    @JvmField var prices: List<Float>? = null
    @JvmField var pendingPrices: MutableList<Float>? = null

    @JvmField var bidPrice: Float? = null
    @JvmField var bidCounter: Int? = null

    val events = MutableSharedFlow<AdRevenue>()

    fun loadNextAd() {
        // An index past the end, or an empty list before init, makes this a no-op.
        val ad = ads.getOrNull(currentIndex) ?: return
        // Only the first of several ad units gets the next queued price.
        if (currentIndex == 0 && ads.count() > 1) {
            pendingPrices?.removeFirstOrNull().also {
                bidPrice = it
                if (it != null) {
                    // Counts prices sent in a row: the first gets 0 and each later one adds 1, so
                    // three queued prices give 0, 1, 2; an empty queue resets the counter to null.
                    bidCounter = bidCounter?.inc() ?: 0
                    ad.setExtraParameter("jC7Fp", it.asString)
                } else {
                    bidCounter = null
                }
            }
        } else {
            // Any unit other than the first, or a lone unit, loads with no price, so both bid
            // fields are cleared.
            bidPrice = null
            bidCounter = null
        }
        // Taken just before the load starts, from the shared duration clock.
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

        if (enabled) return
        enabled = true

        // Suspends until some activity is resumed, because each unit is created with an activity.
        val activity = ServiceLocator.activityTracker.value.resumedFlow.filterNotNull().first()
        if (maxAdIds.isNotEmpty()) {
            maxAdIds.forEach { adId ->
                ads.add(
                    MaxRewardedAd.getInstance(adId, sdk, activity)
                        .apply {
                            // Automatic retries are turned off per unit only when there are
                            // several units.
                            if (maxAdIds.count() > 1) {
                                setExtraParameter("disable_auto_retries", "true")
                            }
                        }
                )
            }
        }

        // The ads' callbacks reach events from here on.
        ServiceLocator.scope.value.launch { with(AdFlowCollector) { collect() } }

        // Without an Amazon id, the units get no Amazon extra parameters.
        if (amazonAdId == null) return

        // Either outcome is set on every unit as a local extra parameter, with the error and the
        // response under separate keys.
        when (val result = amazonAdManager.loadRewarded(amazonAdId)) {
            is AdErrorResult -> {
                ads.forEach {
                    it.setLocalExtraParameter("amazon_ad_error", result.error)
                }
            }
            is AmazonResponse -> {
                ads.forEach {
                    it.setLocalExtraParameter("amazon_ad_response", result.value)
                }
            }
        }
    }
}
