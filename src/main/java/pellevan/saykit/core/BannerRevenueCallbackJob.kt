/*
 * Passes the value to the registered banner revenue callback. If the callback throws, the job logs
 * the error, tracks an sk_exception event with tag and the message, and records the exception to
 * Crashlytics instead of rethrowing it.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitBannerRevenuePaidCallback

internal class BannerRevenueCallbackJob(
    private val value: String,
    private val tag: String,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun run() {
        try {
            // If no callback is registered, the job does nothing.
            AdsManager.bannerRevenuePaidCallback?.invoke(value.toString())
        } catch (e: Throwable) {
            AdsManager.logger.error(tag, e)
            EventTracker.track(AdsManager.eventTracker, "sk_exception", false, false, null, null, 0, 0, 0, 0, tag, e.message, null, 2558)
            (ServiceLocator.crashReporter.value as CrashReporter).crashlytics.recordException(e)
        }
    }
}
