/*
 * Asks ReviewRequester for an in-app review and reports the outcome. Any error is logged, sent as
 * sk_exception, recorded by the crash reporter, and ends the call. A RateAppSuccess result is
 * logged and sent as sk_info. Any other result produces nothing.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableStateFlow

internal class SessionController(component: AppComponent2):
    AppComponent2 by component {
    /**
     * Holds the rate-app-shown flag read at construction; SayKit sets it when it shows the popup.
     */
    val stateFlow = MutableStateFlow(SkipPeriods.rateAppShown)

    suspend fun checkRateApp() {
        val result = try {
            ReviewRequester(getContext(), getActivityTracker()).requestReview()
        } catch (error: Throwable) {
            getLogger().log("[RateAppManager] Error", error)
            EventTracker.logEvent(
                getMetrics(),
                "sk_exception",
                extra = "[RateAppManager] Error",
                extra2 = error.message,
            )
            getCrashReporter().crashlytics.recordException(error)
            // Returning here keeps a failed request from reaching the result handling below.
            return
        }

        when (result) {
            is RateAppSuccess -> {
                getLogger().log("[RateAppManager] Success")
                EventTracker.logEvent(
                    getMetrics(),
                    "sk_info",
                    extra = "[RateAppManager] Success",
                )
            }
        }
    }
}
