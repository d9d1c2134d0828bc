package pellevan.saykit

// Told each time the init state changes.
fun interface SayKitInitStateChangedCallback {
    /**
     * getNumber and getProgress of state give its position and share.
     */
    operator fun invoke(state: SayKitInitState)
}
