/*
 * Runs one load on the given GoogleConsentController and returns its result.
 */
package pellevan.saykit.core

internal class SessionRefreshJob(
    private val manager: GoogleConsentController,
) {
    suspend fun run() = manager.load()
}
