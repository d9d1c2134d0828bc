package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableStateFlow

class InstallReferrerResultHandler(val deps: InstallReferrerManager,
    val loadingStateFlow: MutableStateFlow<Boolean>, val startTime: Long) {
    /**
     * Waits for the install referrer result, marks loading as finished, logs the outcome
     * with its load time and reports it.
     */
    suspend fun handle() {
        val result = deps.environment.networkState.fetchReferrer()
        // Set before the result is inspected, so loading counts as finished for failures too.
        loadingStateFlow.value = true
        val elapsed = deps.environment.timeDiffer.getDiff(startTime)
        deps.environment.logger.debug("[InstallReferrerManager][processResult] result=$result, loadTime=$elapsed")
        when(result) {
            is ReferrerOk -> {
                deps.environment.logger.debug("[InstallReferrerManager][onOk] result=$result, loadTime=$elapsed")
                // Stored only on success; failures leave this flag unset.
                PreferenceCache.putInt("SAYKIT_INSTALL_REFERRER_SENT", 1)
                deps.referrerUrl = result.installReferrer
                // Timestamps and delay are truncated to whole Int seconds; e.g. 2.7 s elapsed is
                // sent as 2.
                EventSender.logEvent(deps.environment.eventTracker, "install_referrer", referrerClickTime = result.referrerClickTimestampSeconds.toInt(),
                    appInstallTime = result.installBeginTimestampSeconds.toInt(), referrerSendDelayInSeconds = elapsed.inWholeSeconds.toInt(), place = result.installReferrer)
            }
            is ReferrerFeatureNotSupported -> deps.reportError("FEATURE_NOT_SUPPORTED")
            is ReferrerServiceUnavailable -> deps.reportError("SERVICE_UNAVAILABLE")
            is ReferrerServiceDisconnected -> deps.reportError("SERVICE_DISCONNECTED")
            is ReferrerPermissionError -> deps.reportError("PERMISSION_ERROR")
            is ReferrerDeveloperError -> deps.reportError("DEVELOPER_ERROR")
            is ReferrerUnknown -> {
                // The raw code is included because this case has no fixed name.
                deps.reportError("UNKNOWN(code=${result.code})")
            }
            is ReferrerDetailsError -> {
                val error = result.error
                deps.environment.logger.exception("[InstallReferrerManager][onReferrerDetailsError]", error)
                // Details errors are logged, sent as sk_exception, recorded in Crashlytics, then
                // reported like the other failures.
                EventSender.logEvent(deps.environment.eventTracker, "sk_exception",
                    place = "[InstallReferrerManager][onReferrerDetailsError]", stackTrace = error.message)
                deps.environment.crashReporter.crashlytics.recordException(error)
                deps.reportError(error.message)
            }
        }

    }
}
