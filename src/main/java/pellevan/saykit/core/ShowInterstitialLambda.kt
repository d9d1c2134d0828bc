/*
 * Collects the loader's shared events for one show with rewarded set, so the close result reaches
 * the rewarded-closed callback; collection stops when the collector cancels the scope passed in.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import pellevan.saykit.SayKitRewardedClosedCallback

class ShowInterstitialLambda(
    private val clickCount: Ref.IntRef,
    private val replace: Boolean,
    private val callback: SayKitRewardedClosedCallback,
    private val placement: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collect = ServiceLocator.adInterstitialLoader.value.events
        val collector = InterstitialEventCollector(clickCount, replace, true, { callback.onRewardedClosed(it) }, scope, placement)
        collect.collect(collector)
    }
}
