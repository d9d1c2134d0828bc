package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import pellevan.saykit.SayKitAdShownCallback

/**
 * Runs the app's ad-shown callback; any exception it throws is logged, tracked as "sk_exception"
 * and recorded, never rethrown, so the caller keeps running.
 */
class AdShownNotifier(private val adUnitId: String, private val adType: String, private val network: String, private val placement: String, private val tag: String) {
    // Returns null when no ad-shown callback is registered.
    suspend operator fun invoke(scope: CoroutineScope): Unit? =
        try {
            AdsManager.adShownCallback?.invoke(adUnitId, adType, network, placement)
        } catch (e: Throwable) {
            // The result is Unit in this branch too, so null still means only that no callback is
            // registered.
            AdsManager.logger.logException(tag, e)
            AdsManager.eventTracker.track("sk_exception", source = tag, details = e.message)
            ServiceLocator.crashReporter.value.crashlytics.recordException(e)
        }
}
