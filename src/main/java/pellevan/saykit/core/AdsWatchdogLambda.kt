/*
 * Suspending callable that runs the ads watchdog; the scope argument goes unused.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

class AdsWatchdogLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        AdsManager.runWatchdog()
    }
}
