package pellevan.saykit.core

internal object CatchUtils {
    /**
     * The block's result, or null when it throws, after onError has had the throwable.
     */
    inline fun <R> runCatching(onError: (Throwable) -> Unit, block: () -> R): R? =
        try {
            block()
        } catch (e: Throwable) {
            // Cancellation exceptions are caught as well, so a cancelled block also yields null.
            onError(e)
            null
        }
}
