package pellevan.saykit

// Gets the live server's answer as JSON (empty when the request failed).
fun interface SayKitRequestLiveServerCallback {
    /**
     * An empty json means the request failed, not an empty answer.
     */
    operator fun invoke(json: String)
}
