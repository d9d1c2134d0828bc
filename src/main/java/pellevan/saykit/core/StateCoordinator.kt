package pellevan.saykit.core

import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs ad polling while ready and not active, and stops it while active.
 */
internal class StateCoordinator(host: ComponentContainer) : AppComponents by host {

    private val readyFlow = MutableStateFlow(false)
    private val activeFlow = MutableStateFlow(false)
    var pollInterval: Duration? = null
    var job: Job? = null

    init {
        val readyActiveFlow = combine(
            readyFlow,
            activeFlow,
            ::Pair
        )

        scope.launch {
            controlPolling(readyActiveFlow)
        }

        scope.launch {
            updatePollInterval(readyActiveFlow)
        }

        scope.launch {
            awaitConnectivity()
        }
    }

    private suspend fun controlPolling(flow: Flow<Pair<Boolean, Boolean>>) {
        // collectLatest drops handling of an older pair when a new one arrives.
        flow.collectLatest {
            val ready = it.first
            val active = it.second

            if (ready) {
                if (active) {
                    pausePoll()
                } else {
                    continuePoll()
                }
            } else {
                // Not ready sets an infinite interval, so a running poll loop waits forever after
                // its next poll.
                pollInterval = Duration.INFINITE
            }
        }
    }

    private suspend fun updatePollInterval(flow: Flow<Pair<Boolean, Boolean>>) {
        flow.collectLatest { (ready, active) ->
            if (ready) {
                if (active) {
                    pausePoll()
                } else {
                    continuePoll()
                }
            } else {
                pollInterval = Duration.INFINITE
            }
        }
    }

    /**
     * Waits for the first ready signal; if offline, resets ready to false and waits for it to stay
     * false before setting it true again.
     */
    private suspend fun awaitConnectivity() {
        readyFlow
            .filter { it }
            .first()

        val isOffline = isOffline().first()
        if (isOffline) {
            readyFlow.value = false
            readyFlow.filter { !it }.first()
        }
        readyFlow.value = true
    }

    /** Offline while the connection monitor reports no connection. */
    private fun isOffline(): Flow<Boolean> = (sessionManager as NetworkStateMonitor).connectionState.map { !it }

    /** The polling itself: each round is logged; the banner loaders retry on their own. */
    private val adsPolling get() = this

    private fun poll() = logger.log("[StateCoordinator][poll]")

    private fun continuePoll() {
        // Cancels any earlier loop so at most one poll job runs.
        if (job != null) {
            job!!.cancel()
            job = null
        }
        job = scope.launch {
            while (isActive) {
                adsPolling.poll()
                // Throws if continuePoll runs before any interval has been set.
                delay(pollInterval!!)
            }
        }
    }

    private fun pausePoll() {
        if (job != null) {
            job!!.cancel()
            job = null
        }
    }
}
