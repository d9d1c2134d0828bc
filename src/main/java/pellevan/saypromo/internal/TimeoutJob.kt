/*
 * Ends a still-loading session after the default timeout: it cancels any fetched ad, tracks the
 * request end, cleans up the request and reports a Timeout error to the listener.
 */
package pellevan.saypromo.internal

import kotlin.time.Duration

import kotlinx.coroutines.delay

import pellevan.saypromo.SayPromoAdLoadError
import pellevan.shared.util.RawDurations
import pellevan.shared.util.checkIsActive

internal class TimeoutJob(private val session: AdScreenController) {
    suspend fun run() {
        val timeout = RawDurations.toDuration(Timeouts.defaultTimeout) as Duration
        delay(timeout)
        checkIsActive()

        // The switch runs under the session lock, as AdLoadJob's state update does, so the two
        // cannot interleave; if loading has already ended, nothing happens.
        synchronized(session) {
            val state = session.state
            if (state is LoadingState) {
                val request = state.request
                session.state = CancelledState(request)
                session.cancelAd(state.ad, "Cancel: internal")
                session.trackRequest(request, "request_end_cancel", "internal")
                session.cleanup(request.requestId)
                state.listener.onError(SayPromoAdLoadError.Timeout("Timeout error ($timeout)"))
            }
        }
    }
}
