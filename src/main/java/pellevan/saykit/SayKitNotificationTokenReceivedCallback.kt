package pellevan.saykit

// Told when a push notification token has been received.
fun interface SayKitNotificationTokenReceivedCallback {
    /**
     * Named onTokenReceived, not invoke, so callers can't write callback(token).
     */
    fun onTokenReceived(token: String)
}
