/*
 * Passes the placement to the rewarded-displayed callback when one is set; any throw from reading
 * or calling it is logged under the tag, sent as an sk_exception event and recorded to
 * Crashlytics.
 */
package pellevan.saykit.core

internal class RewardedDisplayedNotifier(
    private val placement: String,
    private val tag: String
) {
    suspend fun notifyDisplayed() {
        try {
            val callback = AdsManager.rewardedDisplayedCallback
            if (callback == null) {
                return
            }

            callback(this.placement)

        } catch (error: Throwable) {
            AdsManager.logger.log(tag, error)
            AdsManager.eventTracker.sendEvent("sk_exception", message = tag, details = error.message)
            ServiceLocator.crashReporter.value.crashlytics.recordException(error)
        }
    }
}
