/*
 * Turns one install referrer fetch into logs, a stored flag, an event and error reports. handle()
 * suspends until the fetcher returns. It then sets the shared loading flow and measures the time
 * since startTime before branching on the result type. Success stores the referrer URL on deps,
 * while every other branch ends in deps.reportError.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration

internal class InstallReferrerResultHandler(val deps: InstallReferrerManager,
    val loadingStateFlow: MutableStateFlow<Boolean>, val startTime: Duration) {
    /**
     * Waits for the install referrer result, marks loading as finished, logs the outcome
     * with its load time and reports it.
     */
    suspend fun handle() {
        val result = deps.installReferrerFetcher.fetchReferrer()
        loadingStateFlow.value = true
        // Elapsed time is measured after the fetch, so it includes the whole wait for the result.
        val elapsed = deps.timeDiffer.getDiff(startTime)
        deps.analytics.debug("[InstallReferrerManager][processResult] result=$result, loadTime=$elapsed")
        when(result) {
            is InstallReferrerResult -> {
                deps.analytics.debug("[InstallReferrerManager][onOk] result=$result, loadTime=$elapsed")
                PreferenceCache.putInt("SAYKIT_INSTALL_REFERRER_SENT", 1)
                deps.referrerUrl = result.installReferrer
                // Durations are sent in whole seconds, so 2.9 s elapsed is sent as 2.
                EventSender.logEvent(deps.settings, "install_referrer", referrerClickTime = result.referrerClickTimestampSeconds.toInt(),
                    appInstallTime = result.installBeginTimestampSeconds.toInt(), referrerSendDelayInSeconds = elapsed.inWholeSeconds.toInt(), place = result.installReferrer)
            }
            is FeatureNotSupported -> deps.reportError("FEATURE_NOT_SUPPORTED")
            is ServiceUnavailable -> deps.reportError("SERVICE_UNAVAILABLE")
            is ServiceDisconnected -> deps.reportError("SERVICE_DISCONNECTED")
            is PermissionError -> deps.reportError("PERMISSION_ERROR")
            is DeveloperError -> deps.reportError("DEVELOPER_ERROR")
            is UnknownCode -> {
                // The raw code is kept in the message because no named case matched it.
                deps.reportError("UNKNOWN(code=${result.code})")
            }
            is ReferrerDetailsError -> {
                val error = result.throwable
                deps.analytics.error("[InstallReferrerManager][onReferrerDetailsError]", error)
                // error.message may be null; the same value goes to the event and to reportError.
                EventSender.logEvent(deps.settings, "sk_exception",
                    place = "[InstallReferrerManager][onReferrerDetailsError]", stackTrace = error.message)
                deps.crashReporter.crashlytics.recordException(error)
                deps.reportError(error.message)
            }
        }

    }
}
