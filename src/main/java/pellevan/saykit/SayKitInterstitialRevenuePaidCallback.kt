package pellevan.saykit

// Told when an interstitial has paid revenue, with the ad's info as JSON.
fun interface SayKitInterstitialRevenuePaidCallback {
    /**
     * A fun interface: Kotlin callers may pass { json -> ... } here.
     */
    operator fun invoke(json: String)
}
