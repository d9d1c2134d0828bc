/*
 * Shows the first ready rewarded ad from the settings holder; if none is ready, nothing happens.
 */
package pellevan.saykit.core

import com.applovin.mediation.ads.MaxRewardedAd

class RewardedAdShower {
    suspend fun show() {
        val ad: MaxRewardedAd? = MaxAdsManager.getAdsSettingsHolder().ads.firstOrNull { it.isReady }
        ad?.showAd()
    }
}
