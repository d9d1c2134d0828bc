/*
 * Collects the owner's live-update source, cast to LiveUpdatesInteractor, with a
 * LiveUpdateEventCollector, suspending while the flow runs.
 */
package pellevan.saykit.core

internal class FlowCollectLambda(private val owner: LiveUpdatesManager) {
    suspend operator fun invoke(): Unit {
        val updates = (owner.liveUpdateSource as LiveUpdatesInteractor).updates
        updates.collect(LiveUpdateEventCollector(owner))
    }
}
