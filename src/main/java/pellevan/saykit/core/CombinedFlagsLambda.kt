/*
 * Combines four flags into one condition: allowed, not paused, ready and active.
 */
package pellevan.saykit.core

internal class CombinedFlagsLambda {
    var isAllowed = false
    var isPaused = false
    var isReady = false
    var isActive = false

    operator fun invoke(
        isAllowed: Boolean,
        isPaused: Boolean,
        isReady: Boolean,
        isActive: Boolean,
    ): Boolean {
        // invoke ignores this instance's fields; it copies the arguments into a fresh instance and
        // evaluates that one.
        val lambda = CombinedFlagsLambda()
        lambda.isAllowed = isAllowed
        lambda.isPaused = isPaused
        lambda.isReady = isReady
        lambda.isActive = isActive
        return lambda.evaluate()
    }

    fun evaluate(): Boolean = isAllowed && !isPaused && isReady && isActive
}
