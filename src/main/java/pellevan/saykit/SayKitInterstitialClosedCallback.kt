package pellevan.saykit

// Told when an interstitial has been closed.
fun interface SayKitInterstitialClosedCallback {
    /**
     * A fun interface, so a Kotlin lambda with no parameters fits it.
     */
    operator fun invoke()
}
