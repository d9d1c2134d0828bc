/*
 * Turns each nullable activity it receives into a presence flag, emitting true for an activity and
 * false for null.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityPresenceCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Activity?> {
    override suspend fun emit(data: Activity?) {
        downstream.emit(data != null)
    }
}
