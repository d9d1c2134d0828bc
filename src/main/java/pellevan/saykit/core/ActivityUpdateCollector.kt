/*
 * Waits for the first resumed activity and, when its launch extras carry either push key, marks
 * the tracker's shared session info enabled and named.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class ActivityUpdateCollector(private val delegate: ActivityTracker) {

    suspend fun invoke() {
        // Suspends until the flow emits a non-null activity; any nulls emitted before that are
        // skipped.
        val activity = delegate.resumedFlow.filterNotNull().first()
        val sessionInfo = delegate.sessionInfo
        val extras = activity.intent.extras

        // Activity was opened from a push notification
        if (extras != null &&
            (extras.containsKey("google.message_id") ||
                    extras.containsKey("adm_message_priority"))) {

            sessionInfo.enabled = true
            sessionInfo.name = extras.getString("extra")
        }
    }
}
