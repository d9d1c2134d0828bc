package pellevan.saykit

// Told when an interstitial is displayed, with the ad's info as JSON.
fun interface SayKitInterstitialDisplayedCallback {
    /**
     * The operator invoke lets callers write callback(json) directly.
     */
    operator fun invoke(json: String)
}
