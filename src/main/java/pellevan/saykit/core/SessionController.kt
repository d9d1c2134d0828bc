package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableStateFlow

internal class SessionController(component: AppComponent2):
    ScopedServices by component {
    /**
     * Holds only the premium state read at construction; nothing here updates it later.
     */
    val stateFlow = MutableStateFlow(getPremiumState().getState())

    suspend fun checkRateApp() {
        // On any failure it logs, tracks and reports the error, then returns without checking the
        // result.
        val result = try {
            getDispatchers().fetchRateStatus()
        } catch (error: Throwable) {
            getLogger().log("[RateAppManager] Error", error)
            EventTracker.logEvent(
                getMetrics(),
                "sk_exception",
                extra = "[RateAppManager] Error",
                extra2 = error.message,
            )
            getSettings().crashlytics.recordException(error)
            return
        }

        // Results other than RateAppSuccess are ignored.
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
