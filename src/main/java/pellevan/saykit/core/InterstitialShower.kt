/*
 * Shows the first ready loaded interstitial; does nothing when none is ready.
 */
package pellevan.saykit.core

internal class InterstitialShower {
    suspend fun show() {
        val ads = ServiceLocator.adInterstitialLoader.value.ads

        ads.firstOrNull { it.isReady }?.showAd()
    }
}
