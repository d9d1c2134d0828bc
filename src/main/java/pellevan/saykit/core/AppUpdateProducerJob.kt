/*
 * Runs the dialog show loop for one collection of AppUpdatePopup.show, passing the flow's producer
 * scope so that button clicks reach the collector.
 */
package pellevan.saykit.core

import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

internal class AppUpdateProducerJob(
    private val host: AppUpdatePopup,
    private val title: String,
    private val description: String,
    private val buttonText: String,
) {
    suspend fun ProducerScope<Unit>.run() {
        // Dialog creation and display must run on the main thread; the dispatcher comes from the
        // popup's dependencies.
        withContext(host.dependencies.coroutineContexts.getMainDispatcher()) {
            DialogShowLoop(
                host,
                this@run,
                title,
                description,
                buttonText,
            ).run()
        }
    }
}
