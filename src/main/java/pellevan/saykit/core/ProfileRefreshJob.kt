/*
 * Runs one update on the given GoogleConsentController and returns its result.
 */
package pellevan.saykit.core

internal class ProfileRefreshJob(
    private val manager: GoogleConsentController,
) {
    suspend fun run() = manager.update()
}
