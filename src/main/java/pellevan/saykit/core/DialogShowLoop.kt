package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pellevan.shared.util.checkIsActive

/**
 * Shows the app-update dialog on the resumed activity; when that activity stops being resumed the
 * dialog is dismissed and shown again on the next one, until the producer is cancelled.
 */
internal class DialogShowLoop(
    private val popup: AppUpdatePopup,
    private val scope: ProducerScope<Unit>,
    private val title: String,
    private val description: String,
    private val buttonText: String,
) {
    suspend fun run() {
        val activityTracker = ServiceLocator.activityTracker.value
        while (true) {
            // resumedFlow is null while no activity is resumed, so this waits for one.
            val activity: Activity = activityTracker.resumedFlow.filterNotNull().first()
            // Stops before showing if the producer was cancelled while waiting.
            checkIsActive()
            val dialog = popup.createDialog(scope, activity, title, description, buttonText)
            dialog.show()
            try {
                // Returns once another activity, or none, is resumed; cancellation also ends the
                // wait.
                activityTracker.resumedFlow.first { it !== activity }
            } finally {
                // Runs on every exit, so no dialog is left on an activity that has stopped.
                DialogUtils.dismissSafely(dialog)
            }
        }
    }
}
