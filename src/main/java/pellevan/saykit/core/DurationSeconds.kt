package pellevan.saykit.core

/**
 * The value is read on each access. inWholeSeconds truncates toward zero, so 0.9 s reads as 0.
 */
object DurationSeconds {
    /**
     * Current duration truncated to whole seconds, for example 90.7s gives 90.
     */
    @JvmStatic
    val durationSeconds: Long
        get() = CurrentDurationProvider.getCurrentDuration().value.inWholeSeconds

    /** durationSeconds under the name SayKit reads it by, as Clock. */
    @JvmStatic
    fun nowSeconds(): Long = durationSeconds
}
