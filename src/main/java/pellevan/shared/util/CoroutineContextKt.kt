package pellevan.shared.util

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import pellevan.shared.support.SilentExceptionHandler

/**
 * One shared instance, so every caller gets the same context object instead of a new handler per
 * access.
 */
private val ignoreErrorContext: CoroutineContext =
    SilentExceptionHandler(CoroutineExceptionHandler)

val ignoreErrorCoroutineContext
    get(): CoroutineContext = ignoreErrorContext

private val nonCancelableContext: CoroutineContext =
    NonCancellable

/**
 * Work launched with this context is not stopped when the calling scope is cancelled.
 */
val nonCancelableCoroutineContext
    get(): CoroutineContext = nonCancelableContext

/**
 * Throws CancellationException when the calling coroutine has been cancelled, so work stops
 * between steps.
 */
suspend fun checkIsActive() {
    currentCoroutineContext().ensureActive()
}

/**
 * Rethrows a caught cancellation, so a catch-all does not swallow it.
 */
fun throwIfCancel(e: Throwable) {
    if (e is CancellationException) {
        throw e
    }
}
