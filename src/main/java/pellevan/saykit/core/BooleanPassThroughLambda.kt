package pellevan.saykit.core

// Returns the given boolean unchanged.
internal class BooleanPassThroughLambda : suspend (Boolean) -> Boolean {
    /**
     * Identity predicate; the value itself decides, e.g. true yields true.
     */
    override suspend fun invoke(value: Boolean): Boolean = value
}
