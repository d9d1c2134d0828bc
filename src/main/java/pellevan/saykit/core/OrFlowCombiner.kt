/*
 * Returns true when either the ad config flag or the consent flag is true.
 */
package pellevan.saykit.core

class OrFlowCombiner {
    suspend fun invoke(adConfig: Boolean, consent: Boolean): Boolean {
        return adConfig || consent
    }
}
