package pellevan.saypromo.internal

import kotlinx.coroutines.delay

import pellevan.saypromo.SayPromoAdLoadError
import pellevan.shared.util.checkIsActive

internal class TimeoutJob(private val session: AdScreenController) {
    suspend fun run() {
        delay(Timeouts.defaultTimeout)
        // Returns here if the job was cancelled while waiting, so it does nothing after the delay.
        checkIsActive()

        synchronized(session) {
            val state = session.state
            // Only a load that is still in progress is timed out. The state is changed before the
            // listener is told.
            if (state is LoadingState) {
                val request = state.request
                session.state = CancelledState(request)
                session.cancelAd(state.ad, "Cancel: internal")
                session.trackRequest(request, "request_end_cancel", "internal")
                session.cleanup(request.requestId)
                val e = SayPromoAdLoadError.Timeout("Timeout error (${Timeouts.defaultTimeout})")
                state.listener.onError(e)
            }
        }
    }
}
