/*
 * Calls the optional interstitial-displayed callback with the ad unit id; a null callback is
 * skipped, and a thrown error is logged, reported as sk_exception and recorded to Crashlytics, not
 * rethrown.
 */
package pellevan.saykit.core

internal class InterstitialDisplayedLambda(
    private val adUnitId: String,
    private val errorTag: String,
) {

    suspend operator fun invoke() {
        runCatching {
            AdsManager.interstitialDisplayedCallback?.invoke(adUnitId)
        }.onFailure {
            AdsManager.logger.error(errorTag, it)
            AdsManager.eventTracker.sendEvent("sk_exception", attr5 = errorTag, attr6 = it.message)
            (ServiceLocator.crashReporter.value as CrashReporter).crashlytics.recordException(it)
        }
    }
}
