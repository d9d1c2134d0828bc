/*
 * Fetches one ad with the configured ad config, stores it in the session's loading state, loads
 * its creative and assets, then reports success or failure to AdScreenController.
 */
package pellevan.saypromo.internal

import pellevan.shared.util.checkIsActive
import pellevan.shared.util.throwIfCancel

internal class AdLoadJob(
    private val session: AdScreenController,
    private val loadRequest: AdRequest,
    private val loadState: LoadState,
) {
    suspend fun run() {
        val ad: PromoAdData = try {
            val loadedAd: PromoAdData = session.dependencies.adFetcher
                .fetch(loadRequest, (loadState as ConfiguredState).adConfig)
            checkIsActive()

            // The ad is stored only while the session is still loading, so a state set meanwhile,
            // such as the timeout's CancelledState, is not overwritten.
            synchronized(session) {
                val state = session.state
                if (state is LoadingState) {
                    session.state = LoadingState(state.request, state.listener, loadedAd)
                }
            }

            session.dependencies.assetStorage.load(loadRequest, loadedAd.creative, loadedAd.assets)

            loadedAd
        } catch (e: Throwable) {
            throwIfCancel(e)
            checkIsActive()

            AdScreenController.onLoadFailed(session, e)
            // Returning here keeps onLoaded from running after a failure.
            return
        }

        checkIsActive()

        AdScreenController.onLoaded(session, ad)
    }
}
