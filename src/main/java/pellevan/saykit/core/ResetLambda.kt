/*
 * Suspends until AttributionManager.waitForAdjustAttribution returns, and ignores the scope
 * argument.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

internal class ResetLambda : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        AttributionManager.waitForAdjustAttribution()
    }

}
