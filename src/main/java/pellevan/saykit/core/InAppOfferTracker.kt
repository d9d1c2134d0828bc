package pellevan.saykit.core

import pellevan.shared.util.getOrEmpty
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class InAppOfferTracker(
    private val offerId: String?,
    private val placement: String?,
) {
    fun track() {
        val now = ServiceLocator.currentDuration.value.value
        val lastSeenStates = AdEventLogger.throttleTimes
        // Offers are tracked from concurrent coroutines: the check and the store are one step.
        val shouldSend = synchronized(lastSeenStates) {
            val lastSeen = lastSeenStates[offerId]

            // Report the same offer at most once every 5 seconds
            val shouldSend =
                lastSeen
                    ?.let { (now - it).let { it >= 5.toDuration(DurationUnit.SECONDS) } }
                    ?: true

            if (shouldSend) {
                // The time is stored only on send, so dropped repeats never extend the window.
                lastSeenStates[offerId] = now
            }
            shouldSend
        }

        if (shouldSend) {
            AdEventLogger.track(
                "inapp_offer",
                extra1 = getOrEmpty(offerId),
                extra2 = getOrEmpty(placement),
            )
        }
    }
}
