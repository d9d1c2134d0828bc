/*
 * Shows a loader dialog from a coroutine launched on the shared scope and returns a handle whose
 * dispose logs and cancels that coroutine.
 */
package pellevan.saykit.core

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LoaderPopup(val components: AppComponent2) : LoaderPopupApi, LoaderPopupDependencies by components {

    fun show(): DisposableHandle {
        logger.info("[LoaderPopup][show]")
        val job = coroutineScope.launch {
            LoaderDialogShower(this@LoaderPopup).invoke()
        }
        return object : DisposableHandle {
            override fun dispose() {
                // Calling dispose again cancels the already cancelled job, which only adds another
                // log line.
                hide(logger, job)
            }
        }
    }

    private fun hide(scope: Logger, job: Job) {
        scope.info("[LoaderPopup][hide]")
        job.cancel()
    }
}
