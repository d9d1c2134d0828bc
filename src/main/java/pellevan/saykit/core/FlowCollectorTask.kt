/*
 * Calls hub.tick once for each event the event log emits.
 */
package pellevan.saykit.core

class FlowCollectorTask(val hub: LiveUpdateHub) {
    suspend fun run() {
        hub.delegate.getEventLog().events.collect { hub.tick() }
    }
}
