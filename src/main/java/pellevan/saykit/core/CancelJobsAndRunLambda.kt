/*
 * Cancels both jobs without waiting for them to finish, then runs the action on the owner's main
 * dispatcher and suspends until it returns.
 */
package pellevan.saykit.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal class CancelJobsAndRunLambda(
    private val firstJob: Job,
    private val secondJob: Job,
    private val owner: AdBannerManager,
    private val action: suspend () -> Unit,
) {
    suspend operator fun invoke() {
        firstJob.cancel()
        secondJob.cancel()
        withContext(owner.coroutineContexts.getMainDispatcher()) { action() }
    }
}
