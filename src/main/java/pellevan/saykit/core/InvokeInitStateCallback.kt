/*
 * Passes an init state to the initializer's optional stateChangedCallback, logging the attempt
 * first, and keeps any failure of the callback from reaching the caller.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitInitState

internal class InvokeInitStateCallback(
    private val owner: SayKitInitializer,
    private val state: SayKitInitState,
) {
    operator fun invoke() {
        val initCallback = owner.stateChangedCallback

        val msg = "[Initializer][callInitStateChangedCallback] hasCallback=${initCallback != null}, state=$state"
        owner.logger.log(msg)

        if (initCallback == null) return
        try {
            initCallback.invoke(state)
        } catch (e: Throwable) {
            owner.logger.log(msg, e)
            owner.analyticsSender.track(
                "sk_exception",
                message = msg,
                error = e.message
            )
            owner.crashlyticsTracker.crashlytics.recordException(e)
        }
    }
}
