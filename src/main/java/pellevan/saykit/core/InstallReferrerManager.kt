/*
 * Fetches the install referrer once. Unless a stored flag says it was already sent, it launches a
 * result handler in a shared scope and waits briefly for it to signal. Errors are tracked as
 * install_referrer_error events.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class InstallReferrerManager(
    environment: AppComponent2,
) : TimingServices by environment {

    var referrerUrl: String? = null

    suspend fun fetchInstallReferrer() {
        analytics.log("[InstallReferrerManager][init]")
        config as PremiumState

        // Skip when the install referrer has already been sent
        if (FlagUtils.isEnabled(PreferenceCache.getInt("SAYKIT_INSTALL_REFERRER_SENT"))) {
            return
        }
        // Passed to the handler; the wait below ends at the first true value.
        val installReferrerSent = MutableStateFlow(false)
        val startTime = currentDuration.value
        ServiceLocator.coroutineScope.value.launch {
            InstallReferrerResultHandler(
                this@InstallReferrerManager,
                installReferrerSent,
                startTime,
            ).handle()
        }
        // After 500 ms the wait gives up and returns, but the launched handler keeps running in
        // its own scope.
        withTimeoutOrNull(500.toDuration(DurationUnit.MILLISECONDS)) {
            installReferrerSent.first { it }
        }
    }

    fun reportError(message: String?) {
        settings.trackEvent(
            name = "install_referrer_error",
            message = message,
        )
    }
}
