/*
 * Provides a CoroutineScope whose context is only a SupervisorJob, so a failing child does not
 * cancel its siblings.
 */
package pellevan.shared.support

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class JobScope : CoroutineScope {
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job
}
