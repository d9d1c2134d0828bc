package pellevan.saykit

// Told when the remote config has been updated.
fun interface SayKitRemoteConfigUpdatedCallback {
    /**
     * No path here, unlike the bridge's onRemoteConfigUpdated, which passes one.
     */
    operator fun invoke()
}
