/*
 * Supplies a coroutine block that, when launched, asks NotificationTokenManager to request a
 * token.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

internal fun startupLambda(): suspend CoroutineScope.() -> Unit {
    return {
        NotificationTokenManager.requestToken()
    }
}
