/*
 * Requests Amazon bids for banner, rewarded and interstitial slots through the callback registry.
 * It logs and tracks each outcome, then returns the result unchanged to the caller. The three
 * loaders differ only in the DTBAdSize they build and in their event names. A result that is
 * neither AdErrorResult nor AmazonResponse is returned without logging.
 */
package pellevan.saykit.core

import com.amazon.device.ads.DTBAdSize

internal class AmazonAdManager(
    private val dependencies: AppComponent2,
) : BaseComponent {

    override fun getLogger(): Logger {
        return dependencies.getLogger()
    }

    override fun getEvents(): EventLogger {
        return dependencies.getEventLogger()
    }

    override fun getCallbacks(): CallbackRegistry {
        return dependencies.getCallbacks()
    }

    suspend fun loadBanner(width: Int, height: Int, adId: String): BidResult {
        // The given width and height are sent with the slot id, and the call suspends until
        // requestBid returns a result.
        val bannerResponse = getCallbacks().requestBid(DTBAdSize(width, height, adId))
        when (bannerResponse) {
            is AdErrorResult -> {
                bannerResponse.error.apply {
                    // On error, the code and message are logged, and the message becomes the extra
                    // of the tracked event.
                    getLogger().error("[AdAmazonManager][loadBanner][Error] code=${code}, message=${message}")
                    getEvents().track("aps_banner_error", extra = message)
                }
            }

            is AmazonResponse -> {
                getLogger().debug("[AdAmazonManager][loadBanner][Success]")
                // On success, the impression URL of the response is tracked as the event extra.
                getEvents().track("aps_banner_loaded", extra = bannerResponse.value.impressionUrl)
            }
        }
        return bannerResponse
    }

    suspend fun loadRewarded(adId: String): BidResult {
        // Rewarded bids always use a fixed 320 by 480 video size.
        val rewardedResponse = getCallbacks().requestBid(DTBAdSize.DTBVideo(320, 480, adId))
        when (rewardedResponse) {
            is AdErrorResult -> {
                rewardedResponse.error.apply {
                    getLogger().error("[AdAmazonManager][loadRewarded][Error] code=${code}, message=${message}")
                    getEvents().track("aps_rewarded_error", extra = message)
                }
            }

            is AmazonResponse -> {
                getLogger().debug("[AdAmazonManager][loadRewarded][Success]")
                getEvents().track("aps_rewarded_loaded", extra = rewardedResponse.value.impressionUrl)
            }
        }
        return rewardedResponse
    }

    suspend fun loadInterstitial(adId: String): BidResult {
        // The interstitial size takes only the slot id and no dimensions.
        val interstitialResponse = getCallbacks().requestBid(DTBAdSize.DTBInterstitialAdSize(adId))
        when (interstitialResponse) {
            is AdErrorResult -> {
                interstitialResponse.error.apply {
                    getLogger().error("[AdAmazonManager][loadInterstitial][Error] code=${code}, message=${message}")
                    getEvents().track("aps_interstitial_error", extra = message)
                }
            }

            is AmazonResponse -> {
                getLogger().debug("[AdAmazonManager][loadInterstitial][Success]")
                getEvents().track("aps_interstitial_loaded", extra = interstitialResponse.value.impressionUrl)
            }
        }
        return interstitialResponse
    }
}
