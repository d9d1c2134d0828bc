package pellevan.saykit.core

import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs ad polling while ready and not active, and stops it while active. It is also the banner's
 * no-fill tracker: while a banner should show, the user is not premium, the device is online and
 * an activity is active, its timer tracks banner_no_fill until a banner is displayed.
 */
internal class StateCoordinator(val host: ComponentContainer) : AppComponents by host {

    private val readyFlow = MutableStateFlow(false)
    private val activeFlow = MutableStateFlow(false)
    private var pollInterval: Duration? = null
    var job: Job? = null
    /** The no-fill time: the last timer tick, cleared once the banner no longer waits for a fill. */
    @set:JvmName("setTime") var time: Duration? = null
    /** When the banner's state last changed. */
    @set:JvmName("setInitTime") var initTime: Duration? = null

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

        scope.launch {
            timers.visibleState.collect(AdBannerNoFillTracker(this@StateCoordinator))
        }

        scope.launch {
            FloorCombineLambda(this@StateCoordinator)(this)
        }

        scope.launch {
            combine(
                timers.visibleState,
                (timeSource as PremiumState).premiumFlow,
                (sessionManager as NetworkStateMonitor).connectionState,
                (networkState as ActivityTracker).activeState,
                FloorCombineTransform(null)
            )
                .distinctUntilChanged()
                .collect(NoFillTimerCollector(this@StateCoordinator))
        }
    }

    /** A banner was displayed: the no-fill time is cleared and the timer stops. */
    suspend fun resetTime() {
        logger.log("[AdBannerNoFillTracker][resetTime]")
        time = null
        NoFillTimerCollector(this).emit(false)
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
     * Waits for the first ready signal; if offline, resets ready to false and waits for the
     * connection before setting it true again.
     */
    private suspend fun awaitConnectivity() {
        readyFlow
            .filter { it }
            .first()

        val isOffline = isOffline().first()
        if (isOffline) {
            readyFlow.value = false
            isOffline().filter { !it }.first()
        }
        readyFlow.value = true
    }

    /** Offline while the connection monitor reports no connection. */
    private fun isOffline(): Flow<Boolean> = (sessionManager as NetworkStateMonitor).connectionState.map { !it }

    private fun continuePoll() {
        // Cancels any earlier loop so at most one poll job runs.
        if (job != null) {
            job!!.cancel()
            job = null
        }
        job = scope.launch {
            while (isActive) {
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
