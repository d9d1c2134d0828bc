/*
 * Turns a stream of service markers into a stream of activities: an ActivityAccess marker passes
 * on its activity, and any other marker passes on null.
 */
package pellevan.saykit.core

import android.app.Activity

import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFilterCollector(
    private val downstream: FlowCollector<Activity?>
) : FlowCollector<ServiceMarker> {
    override suspend fun emit(value: ServiceMarker) {
        if (value is ActivityAccess) {
            downstream.emit(value.getActivity())
        } else {
            downstream.emit(null)
        }
    }
}
