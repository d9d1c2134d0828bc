/*
 * Shows a consent dialog from a producer scope. The dialog is built on the main dispatcher, and a
 * hide message is logged once the channel closes.
 */
package pellevan.saykit.core

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

internal class UnityConsentPopupFlow(
    private val delegate: UnityConsentPopup,
    private val title: String,
    private val message: String,
    private val yesText: String,
    private val noText: String,
    private val cancelText: String
) {

    suspend fun invoke(scope: ProducerScope<Any?>) {
        // The close handler is registered before the dialog is shown, so it runs whether the
        // channel closes normally or with an error.
        scope.invokeOnClose {
            onPopupHidden(delegate, it)
        }
        withContext(delegate.coroutineContexts.getMainDispatcher()) {
            DialogProducerLambda(delegate, scope, title, message, yesText, noText, cancelText).invoke(this)
        }
    }

    companion object {
        fun onPopupHidden(delegate: UnityConsentPopup, error: Throwable?) {
            delegate.logger.log("[UnityConsentPopup][hide]")
        }
    }
}
