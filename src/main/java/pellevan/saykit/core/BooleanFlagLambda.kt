/*
 * Stores the given boolean in a private flag and returns it unchanged.
 */
package pellevan.saykit.core

internal class BooleanFlagLambda {
    private var flag: Boolean = false

    suspend operator fun invoke(value: Boolean): Boolean {
        flag = value

        return flag
    }
}
