package pellevan.saykit

// Told when a rewarded ad has been closed; rewarded tells whether the reward was earned.
fun interface SayKitRewardedClosedCallback {
    /**
     * A named method, not an operator invoke: call it as onRewardedClosed(rewarded).
     */
    fun onRewardedClosed(rewarded: Boolean)
}
