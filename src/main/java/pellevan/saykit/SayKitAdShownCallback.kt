package pellevan.saykit

// Told when an ad has been shown.
fun interface SayKitAdShownCallback {
    /**
     * As an operator, invoke lets callers write callback(adUnitId, adType, network, placement).
     */
    operator fun invoke(adUnitId: String, adType: String, network: String, placement: String)
}
