package pellevan.saykit.core

class InterstitialEventLogger(val owner: InterstitialController) {
    suspend fun log(event: InterstitialEvent) {
        // DisplayFailed logs as error, LoadFailed as warning, the rest as debug. Only the type
        // name is logged. Any unlisted subtype logs nothing.
        when (event) {
            is InterstitialDisplayed -> owner.dependencies.logger().debug("[AdInterstitial][event] Displayed")
            is InterstitialHidden -> owner.dependencies.logger().debug("[AdInterstitial][event] Hidden")
            is InterstitialDisplayFailed -> owner.dependencies.logger().error("[AdInterstitial][event] DisplayFailed")
            is InterstitialClicked -> owner.dependencies.logger().debug("[AdInterstitial][event] Clicked")
            is InterstitialLoaded -> owner.dependencies.logger().debug("[AdInterstitial][event] Loaded")
            is InterstitialRevenuePaid -> owner.dependencies.logger().debug("[AdInterstitial][event] RevenuePaid")
            is InterstitialLoadFailed -> owner.dependencies.logger().warning("[AdInterstitial][event] LoadFailed")
        }
    }
}
