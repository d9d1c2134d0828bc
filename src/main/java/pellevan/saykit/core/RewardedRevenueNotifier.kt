/*
 * Passes the stored value string to the rewarded revenue-paid callback when one is set; a throw is
 * logged under the tag, sent as an sk_exception event and recorded to Crashlytics instead of
 * propagating.
 */
package pellevan.saykit.core

internal class RewardedRevenueNotifier(
    private val value: String,
    private val tag: String
) {

    suspend fun notifyPaid() {
        try {
            val callback = AdsManager.rewardedRevenuePaidCallback
            if (callback == null) {
                return
            }

            callback(this.value)

        } catch (error: Throwable) {
            AdsManager.logger.log(tag, error)
            AdsManager.eventTracker.sendEvent("sk_exception", message = tag, details = error.message)
            ServiceLocator.crashReporter.value.crashlytics.recordException(error)
        }
    }
}
