package pellevan.saykit

// Told when a banner has paid revenue, with the ad's info as JSON.
fun interface SayKitBannerRevenuePaidCallback {
    /**
     * The operator invoke lets the SDK call this as callback(json).
     */
    operator fun invoke(json: String)
}
