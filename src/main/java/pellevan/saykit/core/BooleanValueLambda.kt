/*
 * Suspending identity on a Boolean that returns its argument unchanged.
 */
package pellevan.saykit.core

class BooleanValueLambda {
    suspend operator fun invoke(value: Boolean): Boolean = value

}
