/*
 * Collects the MaxAdsManager instance's event flow into AdEventCollector, suspending for as long
 * as that flow runs.
 */
package pellevan.saykit.core

internal class FlowCollectJob {

    suspend fun run() {
        MaxAdsManager.getInstance().eventFlow.collect(AdEventCollector)
    }
}
