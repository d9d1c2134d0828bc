/*
 * Keeps a dialog from owner.createDialog on whichever activity is resumed, and builds it again
 * after each activity change; the loop only ends through an exception such as cancellation.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pellevan.shared.util.checkIsActive

// Shows the dialog on the resumed activity; once that activity stops being resumed, the dialog is dismissed and shown again on the next one.
internal class DialogProducerLambda(
    val owner: UnityConsentPopup,
    val producer: ProducerScope<Any?>,
    val title: String,
    val message: String,
    val positiveText: String,
    val negativeText: String,
    val neutralText: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activityHolder = owner.host.extra as ActivityTracker
        // Suspends until some activity is resumed; null entries are skipped.
        var activity: Activity = activityHolder.resumedFlow.filterNotNull().first()
        while (true) {
            checkIsActive()
            val dialog = owner.createDialog(producer, activity, title, message, positiveText, negativeText, neutralText)
            dialog.show()
            try {
                // Returns as soon as the resumed value differs from this activity, including when
                // it becomes null.
                activityHolder.resumedFlow.first { it !== activity }
            } finally {
                // Runs on cancellation too, so the dialog is dismissed before the coroutine ends.
                DialogUtils.dismissSafely(dialog)
            }
            activity = activityHolder.resumedFlow.filterNotNull().first()
        }
    }
}
