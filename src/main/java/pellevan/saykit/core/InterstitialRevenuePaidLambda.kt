package pellevan.saykit.core

internal class InterstitialRevenuePaidLambda(
    private val adUnitId: String,
    private val errorTag: String,
): SuspendAction {

    override suspend operator fun invoke() {
        // Callback exceptions are contained and reported instead of propagating into the ad flow.
        runCatching {
            SayKitCallbacks.interstitialRevenuePaidCallback?.invoke(adUnitId)
        }.onFailure {
            SayKitCallbacks.logger.error(errorTag, it)
            SayKitCallbacks.eventSender.sendEvent("sk_exception", attr5 = errorTag, attr6 = it.message)
            (ServiceLocator.crashReporter.value as CrashReporter).crashlytics.recordException(it)
        }
    }
}
