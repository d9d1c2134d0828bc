/*
 * Streams the loader's ad events through InterstitialEventLogger into loader.events; load suspends
 * until the producer's flow ends.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onEach

internal class LoadTask(
    val loader: AdInterstitialLoader,
) {
    suspend fun load() {
        channelFlow(loader.InterstitialEventProducer(loader.ads))
            .onEach(pellevan.saykit.core.InterstitialEventLogger())
            .collect(loader.events)
    }
}
