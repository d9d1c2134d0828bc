/*
 * Suspending function object that ignores its scope argument and calls
 * AttributionManager.fetchAdjustId with 15 attempts and a 2-second interval.
 */
package pellevan.saykit.core

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope

class DelayedStartLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AttributionManager.fetchAdjustId(
            attempts = 15,
            interval = 2.seconds
        )
    }
}
