/*
 * Creates JobScope-backed scopes and offers two levels of cancellation.
 */
package pellevan.shared.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

import pellevan.shared.support.JobScope

fun DefaultCoroutineScope(): CoroutineScope {
    return JobScope()
}

fun CoroutineScope.clear() {
    coroutineContext.cancelChildren()
}

/**
 * Cancels the scope's own job, so later launches start cancelled, unlike clear.
 */
fun CoroutineScope.destroy() {
    cancel()
}
