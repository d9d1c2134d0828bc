package pellevan.saypromo.internal

import android.app.Activity
import android.content.Intent
import android.view.Surface

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import pellevan.saypromo.SayPromoAd
import pellevan.saypromo.SayPromoAdLoadCallback
import pellevan.saypromo.SayPromoAdLoadError
import pellevan.saypromo.SayPromoAdShowCallback
import pellevan.saypromo.SayPromoAdShowError
import pellevan.saypromo.SayPromoComponent
import pellevan.shared.util.DefaultCoroutineScope

/**
 * One ad, from its load to the end of its show. The state is read and changed under this object's
 * lock; the jobs run on the main thread, so the callbacks are told there.
 */
internal class AdScreenController(
    val dependencies: SayPromoComponent,
    val request: AdRequest,
    listener: SayPromoAdLoadCallback,
) : SayPromoAd {
    /** The load's jobs; CleanupJob destroys it. */
    val scope = DefaultCoroutineScope()
    /**
     * Starts as LoadingState with no ad yet.
     */
    var state: AdState = LoadingState(request, listener, null)
    private var loadJob: Job? = null
    private var timeoutJob: Job? = null

    /**
     * Starts the load and its timeout.
     */
    fun start() {
        val mainContext = dependencies.coroutineContexts.value.mainContext
        trackRequest(request, "request_start", null)
        // onLoaded and onLoadFailed cancel the timeout. Both jobs run in scope, so destroying it
        // ends both.
        timeoutJob = scope.launch(mainContext) { TimeoutJob(this@AdScreenController).run() }
        loadJob = scope.launch(mainContext) {
            AdLoadJob(this@AdScreenController, request, dependencies.loadState()).run()
        }
    }

    /**
     * Shows the loaded ad in SayPromoAdActivity, in the activity variant of the current rotation.
     */
    override fun show(activity: Activity, callback: SayPromoAdShowCallback) {
        // The check and the move to ActiveShowState share one lock. A second show, or a show after
        // a timeout or failure, finds no LoadedState and gets NotLoaded.
        val ad = synchronized(this) {
            (state as? LoadedState)?.ad?.also { state = ActiveShowState(it, callback, request.placement) }
        }
        if (ad == null) {
            callback.onError(SayPromoAdShowError.NotLoaded(), request.placement)
            return
        }
        trackEvent("show", null)
        val promoService = dependencies.promoService.value
        // currentPromo and the show request are each set under their own holder's lock, before
        // startActivity.
        synchronized(promoService) { promoService.currentPromo = DisplayedPromo(this, ad.tapAction) }
        val requestHolder = dependencies.showRequestHolder.value
        synchronized(requestHolder) { requestHolder.request = ShowRequest(this, ad) }
        activity.startActivity(Intent().setClassName(activity, adActivityName(activity)))
    }

    /**
     * The ad's screen shows it; the show's listener is told.
     */
    fun reportDisplayed() {
        // The listener is called while the lock is held. Only an active show is told, so reports
        // after the show has ended are dropped.
        synchronized(this) {
            val state = state
            if (state is ActiveShowState) state.listener.onDisplayed(state.placement)
        }
    }

    /**
     * The ad was clicked; the show's listener is told.
     */
    fun reportClick() {
        synchronized(this) {
            val state = state
            if (state is ActiveShowState) state.listener.onClick(state.placement)
        }
    }

    /**
     * Ends the show with [error] told to [listener].
     */
    fun reportShowError(
        ad: PromoAdData,
        listener: SayPromoAdShowCallback,
        placement: String,
        error: SayPromoAdShowError,
    ) {
        // The state goes idle before release and the listener, so reportDisplayed and reportClick
        // no longer reach a listener.
        state = IdleShowState
        trackEvent("show_error", error.message)
        release()
        listener.onError(error, placement)
    }

    /**
     * Ends the show from [state]; an active show's listener is told the ad is hidden.
     */
    fun finish(state: AdState, reason: String) {
        // [state] is the one the caller read; this.state becomes idle whatever it was.
        this.state = IdleShowState
        trackEvent("show_end", reason)
        release()
        // Only an active show is told; a show that is already idle ends quietly.
        if (state is ActiveShowState) state.listener.onHidden(state.placement)
    }

    /**
     * Stops the load; the ad's files, if any, are left to cleanup.
     */
    fun cancelAd(ad: PromoAdData?, reason: String) {
        // Only the load job is cancelled; the timeout job and the state are left as they are.
        loadJob?.cancel(reason)
    }

    /**
     * Deletes the files of [requestId] and ends the load's jobs.
     */
    fun cleanup(requestId: String) {
        // Runs on the component's scope, not this object's, because CleanupJob destroys this
        // object's scope.
        dependencies.scope.launch { CleanupJob(this@AdScreenController, requestId).run() }
    }

    fun trackEvent(name: String, value: String?) {
        track(request, name, value, emptyMap())
    }

    /**
     * A tap at [x], [y] (fractions of the view) on the part [name].
     */
    fun trackTouch(x: Float, y: Float, name: String) {
        // Coordinates are sent as Float strings, e.g. 0.5 becomes "0.5".
        track(request, "click", name, mapOf("x" to x.toString(), "y" to y.toString()))
    }

    fun trackRequest(request: AdRequest, event: String, reason: String?) {
        track(request, event, reason, emptyMap())
    }

    private fun track(request: AdRequest, event: String, value: String?, extra: Map<String, String>) {
        // [extra] is added last, so on a key clash its entry replaces the base one. value may be
        // null.
        dependencies.tracker.value.track(
            mapOf(
                "event" to event,
                "value" to value,
                "request_id" to request.requestId,
                "placement" to request.placement,
            ) + extra
        )
    }

    /**
     * The shown ad is no longer current; its files are deleted.
     */
    private fun release() {
        val promoService = dependencies.promoService.value
        // Both holders are cleared, each under its own lock, before the files are deleted.
        synchronized(promoService) { promoService.currentPromo = null }
        val requestHolder = dependencies.showRequestHolder.value
        synchronized(requestHolder) { requestHolder.request = null }
        cleanup(request.requestId)
    }

    companion object {
        fun onLoaded(session: AdScreenController, ad: PromoAdData) {
            synchronized(session) {
                val state = session.state
                // Only a load still in LoadingState counts; a result arriving after a timeout or a
                // failure is dropped.
                if (state is LoadingState) {
                    session.state = LoadedState(state.request, ad)
                    // Stops the timeout so it cannot act on a load that has already been reported.
                    session.timeoutJob?.cancel()
                    session.trackRequest(state.request, "request_end_success", null)
                    state.listener.onSuccess(state.request.placement)
                }
            }
        }

        fun onLoadFailed(session: AdScreenController, e: Throwable) {
            synchronized(session) {
                val state = session.state
                if (state is LoadingState) {
                    session.state = CancelledState(state.request)
                    session.timeoutJob?.cancel()
                    session.trackRequest(state.request, "request_end_error", e.toString())
                    // The files written so far are deleted before the listener hears of the
                    // failure.
                    session.cleanup(state.request.requestId)
                    state.listener.onError(SayPromoAdLoadError.Failed(e.toString()))
                }
            }
        }

        /**
         * Named as the manifest names them: 90 degrees is landscape, 180 reverse portrait, 270
         * reverse landscape, any other rotation portrait.
         */
        @Suppress("DEPRECATION")
        private fun adActivityName(activity: Activity): String =
            "pellevan.saypromo.activity.SayPromoAdActivity" +
                when (activity.windowManager.defaultDisplay.rotation) {
                    Surface.ROTATION_90 -> "Landscape"
                    Surface.ROTATION_180 -> "PortraitReverse"
                    Surface.ROTATION_270 -> "LandscapeReverse"
                    else -> "Portrait"
                }
    }
}
