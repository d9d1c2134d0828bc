package pellevan.saykit.core

/**
 * A step with no arguments and no result that suspends: the launch bodies and init steps.
 */
fun interface SuspendAction {
    /**
     * As a fun interface, a suspending lambda can stand for it.
     */
    suspend operator fun invoke()
}
