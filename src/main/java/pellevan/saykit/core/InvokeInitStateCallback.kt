package pellevan.saykit.core

import pellevan.saykit.SayKitInitState

internal class InvokeInitStateCallback(
    private val owner: SayKitInitializer,
    private val state: SayKitInitState,
) {
    operator fun invoke() {
        val initCallback = owner.initCallback

        val msg = "[Initializer][callInitStateChangedCallback] hasCallback=${initCallback != null}, state=$state"
        owner.core.logger.log(msg)

        // With no callback registered, only the log line is written.
        if (initCallback == null) return
        // A throwing callback is logged, reported as sk_exception and recorded, never propagated
        // to the initializer.
        try {
            initCallback.invoke(state)
        } catch (e: Throwable) {
            owner.core.logger.log(msg, e)
            owner.core.analyticsSender.send(
                event = "sk_exception",
                infoMessage = msg,
                errorMessage = e.message
            )
            owner.core.crashReporter.crashlytics.recordException(e)
        }
    }
}
