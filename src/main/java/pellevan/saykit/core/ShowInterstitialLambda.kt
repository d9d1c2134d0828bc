package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import pellevan.saykit.SayKitRewardedClosedCallback

/**
 * Body of a show coroutine: it collects loader events in the given scope until the collector
 * cancels that scope.
 */
class ShowInterstitialLambda(
    private val withDetails: Ref.IntRef,
    private val z: Boolean,
    private val callback: SayKitRewardedClosedCallback,
    private val string2: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collect = ServiceLocator.adInterstitialLoader.value.events
        val collector = InterstitialEventCollector2(withDetails, z, true, { callback.onRewardedClosed(it) }, scope, string2)
        // Suspends until the scope is cancelled, because a shared flow never completes by itself.
        collect.collect(collector)
    }
}
