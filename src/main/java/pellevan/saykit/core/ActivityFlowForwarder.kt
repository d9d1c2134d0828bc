/*
 * Collects the marker flow through ActivityFlowFilter, so the collector gets an Activity or null
 * for each marker.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlowForwarder(private val flow: Flow<ServiceMarker>) {
    suspend fun forward(collector: FlowCollector<Activity?>) {
        flow.collect(ActivityFlowFilter(collector))
    }
}
