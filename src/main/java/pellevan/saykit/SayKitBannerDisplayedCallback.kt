package pellevan.saykit

// Told when a banner is displayed, with the ad's info as JSON.
fun interface SayKitBannerDisplayedCallback {
    /**
     * A fun interface, so Kotlin code can pass a lambda here.
     */
    operator fun invoke(json: String)
}
