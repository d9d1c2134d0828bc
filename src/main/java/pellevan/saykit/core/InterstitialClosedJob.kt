/*
 * Calls the interstitial-closed callback if one is set. Any Throwable it throws becomes an error
 * log, an sk_exception tracking event with name and message, and a Crashlytics record, so the
 * failure never reaches the caller.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitInterstitialClosedCallback

internal class InterstitialClosedJob(
    private val callback: SayKitInterstitialClosedCallback?,
    private val name: String,
) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun run() {
        try {
            // A null callback makes this a no-op.
            callback?.invoke()
        } catch (e: Throwable) {
            AdsManager.logger.error(name, e)
            EventTracker.track(AdsManager.eventTracker, "sk_exception", false, false, null, null, 0, 0, 0, 0, name, e.message, null, 2558)
            (ServiceLocator.crashReporter.value as CrashReporter).crashlytics.recordException(e)
        }
    }
}
