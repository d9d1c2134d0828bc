package pellevan.saykit.core

internal class InterstitialShower {
    suspend fun show() {
        val maxAdsManager = MaxAdsManager
        val ads = maxAdsManager.adsTracker.interstitialAds

        // Shows only the first ready interstitial; nothing happens if none is ready.
        ads.firstOrNull { it.isReady }?.showAd()
    }
}
