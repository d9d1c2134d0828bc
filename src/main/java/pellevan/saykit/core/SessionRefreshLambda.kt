/*
 * Runs load() on the given GoogleConsentController as a suspend action.
 */
package pellevan.saykit.core

internal class SessionRefreshLambda(
    private val refresher: GoogleConsentController,
): SuspendAction {

    override suspend operator fun invoke() {
        refresher.load()
    }
}
