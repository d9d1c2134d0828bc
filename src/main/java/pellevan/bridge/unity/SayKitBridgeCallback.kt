package pellevan.bridge.unity

/**
 * Implemented by the host game to receive SayKit events through SayKitBridge.setCallback.
 * adType in onAdDisplayed and onAdRevenuePaid is "Banner", "Interstitial" or "Rewarded".
 */
interface SayKitBridgeCallback {
    /**
     * The init state comes as a plain number, not as SayKitInitState.
     */
    fun onInitStateChanged(state: Int, progress: Float)

    fun onAdShown(adUnitId: String, adType: String, network: String, placement: String)

    /**
     * json carries the ad's info; adType names the format as listed above.
     */
    fun onAdDisplayed(adType: String, json: String)

    fun onAdRevenuePaid(adType: String, json: String)

    fun onNotificationTokenReceived(token: String)

    fun onRemoteConfigUpdated(path: String)

    fun onInterstitialClosed()

    fun onInAppProductChecked(json: String)

    fun onRewardedClosed(rewarded: Boolean)

    fun onSayCatalogueShown(placement: String)
}
