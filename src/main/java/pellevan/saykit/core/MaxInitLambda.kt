/*
 * Reads the banner format, SDK, both Amazon slot ids and the native and banner ad unit ids from
 * MaxAdsManager at call time. It hands them to the shared AdBannerManager's initIfNeeded, so each
 * run uses whatever MaxAdsManager holds at that moment.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat

class MaxInitLambda {
    suspend operator fun invoke(): Unit {
        val adBannerManager: AdBannerManager = ServiceLocator.adBannerManager.value as AdBannerManager
        val adFormat: MaxAdFormat = MaxAdsManager.bannerAdFormat
        val sdk = MaxAdsManager.sdk
        val amazonBannerLeaderSlotId = MaxAdsManager.amazonBannerLeaderSlotId
        val amazonBannerSlotId = MaxAdsManager.amazonBannerSlotId
        val nativeAdUnitId = MaxAdsManager.nativeAdUnitId
        val bannerAdUnitId = MaxAdsManager.bannerAdUnitId
        adBannerManager.initIfNeeded(adFormat, sdk, amazonBannerLeaderSlotId, amazonBannerSlotId, nativeAdUnitId, bannerAdUnitId)
    }
}
