package pellevan.saykit

// Gets the answer of an in-app product check as JSON (empty when the check failed).
fun interface SayKitInAppProductCallback {
    /**
     * Empty json means the check failed; parse only non-empty answers.
     */
    operator fun invoke(json: String)
}
