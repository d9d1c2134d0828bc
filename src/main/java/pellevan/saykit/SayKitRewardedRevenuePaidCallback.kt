package pellevan.saykit

// Told when a rewarded ad has paid revenue, with the ad's info as JSON.
fun interface SayKitRewardedRevenuePaidCallback {
    /**
     * The operator invoke lets callers write callback(json) for each payment.
     */
    operator fun invoke(json: String)
}
