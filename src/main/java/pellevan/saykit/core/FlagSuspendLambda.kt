/*
 * A suspend function object that returns its Boolean argument unchanged.
 */
package pellevan.saykit.core

internal class FlagSuspendLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(flag: Boolean): Boolean {
        return flag
    }
}
