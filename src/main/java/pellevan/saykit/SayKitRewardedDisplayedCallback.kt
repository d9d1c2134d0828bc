package pellevan.saykit

// Told when a rewarded ad is displayed, with the ad's info as JSON.
fun interface SayKitRewardedDisplayedCallback {
    /**
     * A fun interface, so a one-parameter Kotlin lambda can stand for it.
     */
    operator fun invoke(json: String)
}
