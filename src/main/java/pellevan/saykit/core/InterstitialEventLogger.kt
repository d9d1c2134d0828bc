/*
 * Logs each ad event for the interstitial loader under one tag. RewardedErrorEvent logs at error
 * level and RewardedEmptyEvent at warning, while the other listed types log at debug. An event
 * that matches none of the branches logs nothing.
 */
package pellevan.saykit.core

class InterstitialEventLogger(val owner: AdInterstitialLoader) {
    suspend fun log(event: AdEventMarker) {
        when (event) {
            is RewardedAdLoadedEvent -> owner.logger.debug("[AdInterstitial][event] Displayed")
            is RewardedWaterfallEvent -> owner.logger.debug("[AdInterstitial][event] Hidden")
            is RewardedErrorEvent -> owner.logger.error("[AdInterstitial][event] DisplayFailed")
            is NoOpEvent -> owner.logger.debug("[AdInterstitial][event] Clicked")
            is RewardedRevenueEvent -> owner.logger.debug("[AdInterstitial][event] Loaded")
            is MaxAdHolder -> owner.logger.debug("[AdInterstitial][event] RevenuePaid")
            is RewardedEmptyEvent -> owner.logger.warning("[AdInterstitial][event] LoadFailed")
        }
    }
}
