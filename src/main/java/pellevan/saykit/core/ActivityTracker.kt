/*
 * Tracks one activity through its lifecycle and publishes it as coroutine flows. Lifecycle
 * callbacks and updateActivity write a ServiceMarker into a single MutableStateFlow:
 * ActivityProvider on create, ActivityReference on resume, ActivityHolder on pause and
 * DefaultServiceState on destroy. resumedFlow and activityFlow pass those markers through
 * ActivityFlowFilter, which yields an Activity only for ActivityReference, and activeState reduces
 * that to a Boolean. Every write to the state happens under this object's monitor. Within this
 * class, only updateActivity adds the tracker as a lifecycle observer.
 */
package pellevan.saykit.core

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ActivityTracker internal constructor(
    private val delegate: CoreComponents
): ExtraMarker, NetworkState,
        CoreComponents by delegate,
        DefaultLifecycleObserver {
    /**
     * Weak so a replaced activity can still be garbage collected; once cleared, get() returns null
     * and updateActivity treats the previous activity as absent, skipping its cleanup markers.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Starts as EmptyPayload, which the cleanup in updateActivity treats as nothing to close.
     */
    private val state: MutableStateFlow<ServiceMarker> = MutableStateFlow(EmptyPayload.INSTANCE)
    private val resumedSource = flow<ServiceMarker> { state.collect(FilteringCollector3(this)) }
    /**
     * distinctUntilChanged drops repeated values, so two markers in a row that map to null give a
     * single null.
     */
    val resumedFlow: Flow<Activity?> = flow { resumedSource.collect(ActivityFlowFilter(this)) }
        .distinctUntilChanged()

    val activityFlow = flow<Activity?> { ActivityFlowForwarder(StateFlowMapper(state) as Flow<ServiceMarker>).forward(this) }
        .distinctUntilChanged()

    /**
     * A [StateFlow] that emits `true` when any Android [android.app.Activity] is currently resumed
     * and emits `false` when no Android [android.app.Activity] is resumed.
     *
     * Emits only distinct values (ignores duplicates).
     */
    val activeState = activityFlow
        .map { activity ->
            val isActive = (activity != null)
            isActive
        }
        .distinctUntilChanged()
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.Lazily,
            initialValue = false,
        )

    /**
     * Both collectors start during construction, in the delegate's coroutineScope, and run for as
     * long as that scope does.
     */
    init {
        coroutineScope.launch { ActivityUpdateCollector(this@ActivityTracker).invoke() }
        coroutineScope.launch { FlowCollectLambda2(this@ActivityTracker).invoke(this) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val activity = owner as Activity
        // synchronized(this) uses the same monitor as the @Synchronized methods, so this write
        // cannot interleave with updateActivity, markPaused or markDestroyed.
        synchronized(this@ActivityTracker) {
            logger.debug("[GameActivity][onCreate] activity=$activity")
            state.value = ActivityProvider(activity)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        val activity = owner as Activity
        synchronized(this@ActivityTracker) {
            logger.debug("[GameActivity][onResume] activity=$activity")
            state.value = ActivityReference(activity)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        val activity = owner as Activity
        markPaused(activity)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The observer is removed before the state is reset, so this activity sends no further
        // callbacks to the tracker.
        owner.lifecycle.removeObserver(this)
        val activity = owner as Activity
        markDestroyed(activity)
    }

    /**
     * Ignores destroyed, finishing or already-tracked activities with a warning. Otherwise it
     * closes out the previous activity from the current marker and then observes the new one.
     * Adding the observer last means an AndroidX lifecycle replays onCreate and onResume for the
     * new activity's current state after the old one is closed. The monitor is reentrant, so those
     * nested synchronized blocks run on the same thread without blocking.
     */
    @Synchronized
    fun updateActivity(activity: Activity) {
        logger.debug("[GameActivity][update] activity=$activity")

        if (activity.isDestroyed) {
            logger.warning("[GameActivity][update] Activity is destroyed")
            return
        }
        if (activity.isFinishing) {
            logger.warning("[GameActivity][update] Activity is finishing")
            return
        }

        val previousActivity = activityRef?.get()
        // Equality with the tracked activity stops the same observer from being added twice.
        if (activity == previousActivity) {
            logger.warning("[GameActivity][update] Activity has already been added")
            return
        }

        activityRef = WeakReference(activity)

        if (previousActivity != null) {
            (previousActivity as LifecycleOwner).lifecycle.removeObserver(this)
            // For example, a resumed previous activity (ActivityReference) goes to ActivityHolder
            // and then DefaultServiceState. One that was only created goes straight to
            // DefaultServiceState. EmptyPayload or any other marker leaves the state unchanged.
            when (val payload = state.value) {
                is EmptyPayload -> Unit
                is ActivityProvider -> markDestroyed(previousActivity)
                is ActivityReference -> {
                    markPaused(previousActivity)
                    markDestroyed(previousActivity)
                }
                is ActivityHolder -> markDestroyed(previousActivity)
                else -> Unit
            }::class
        }

        (activity as LifecycleOwner).lifecycle.addObserver(this)
    }

    @Synchronized
    fun markPaused(activity: Activity) {
        logger.debug("[GameActivity][onPause] activity=$activity")
        state.value = ActivityHolder(activity)
    }

    /**
     * The argument is only logged; the state is reset whichever activity is passed.
     */
    @Synchronized
    fun markDestroyed(activity: Activity) {
        logger.debug("[GameActivity][onDestroy] activity=$activity")
        state.value = DefaultServiceState.instance
    }

    suspend fun awaitResumed() {
        // Returns once resumedFlow yields a non-null activity; that activity is discarded.
        resumedFlow.first { activity -> activity != null }
    }
}
