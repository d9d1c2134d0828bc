/*
 * Yields true only if the network backend surface is known, the circuit breaker isn't suppressing,
 * the SDK is ready and the activity resumed.
 */
package pellevan.saykit.core

internal fun combineFlags(
    isUnknownNetworkBackendSurface: Boolean,
    isCircuitBreakerSuppressed: Boolean,
    isSdkReady: Boolean,
    isActivityResume: Boolean
): Boolean {
    return !isUnknownNetworkBackendSurface &&
            !isCircuitBreakerSuppressed &&
            isSdkReady &&
            isActivityResume
}
