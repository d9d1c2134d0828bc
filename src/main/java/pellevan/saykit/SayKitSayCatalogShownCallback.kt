package pellevan.saykit

// Told when the SayCatalogue has been shown, with its placement.
fun interface SayKitSayCatalogShownCallback {
    /**
     * The operator invoke makes callback(placement) a valid call.
     */
    operator fun invoke(placement: String)
}
