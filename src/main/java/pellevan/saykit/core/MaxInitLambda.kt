package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat

/**
 * Reads banner settings from MaxAdsManager and passes them to initIfNeeded, which decides whether
 * initialisation still has to run.
 */
class MaxInitLambda {
    suspend operator fun invoke(): Unit {
        // Fails with ClassCastException if the locator holds another type.
        val adBannerManager: AdBannerManager = ServiceLocator.adBannerManager.value as AdBannerManager
        val adFormat: MaxAdFormat = MaxAdsManager.bannerAdFormat.value as MaxAdFormat
        val sdk = MaxAdsManager.sdk
        val amazonBannerLeaderSlotId = MaxAdsManager.amazonBannerLeaderSlotId
        val amazonBannerSlotId = MaxAdsManager.amazonBannerSlotId
        val pluginName = MaxAdsManager.pluginName
        val pluginVersion = MaxAdsManager.pluginVersion
        adBannerManager.initIfNeeded(adFormat, sdk, amazonBannerLeaderSlotId, amazonBannerSlotId, pluginName, pluginVersion)
    }
}
