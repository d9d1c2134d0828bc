package pellevan.bridge.unity

// Implemented by the host game to get the live server's answer of SayKitBridge.requestLiveServer as JSON.
interface SayKitBridgeRequestLiveServerCallback {
    /**
     * Not a fun interface, so Kotlin callers can't pass a lambda for it.
     */
    fun invoke(json: String)
}
