/*
 * Runs the attribution step once, suspending until AttributionManager.runAttribution returns.
 */
package pellevan.saykit.core

internal class WarmUpJob {
    suspend fun run() {
        AttributionManager.runAttribution()
    }
}
