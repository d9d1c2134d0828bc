/*
 * Maps each marker to an Activity: ActivityReference yields its activity, and every other marker
 * sends null downstream.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlowFilter(private val downstream: FlowCollector<Activity?>) :
    FlowCollector<ServiceMarker> {

    override suspend fun emit(value: ServiceMarker) {
        if (value is ActivityReference) downstream.emit(value.activity) else downstream.emit(null)
    }
}
