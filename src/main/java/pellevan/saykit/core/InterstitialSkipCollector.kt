/*
 * Feeds the ad interval manager's init events into BannerEventCollector.INSTANCE, suspending while
 * collection runs.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

class InterstitialSkipCollector {
    suspend operator fun invoke(scope: CoroutineScope) {
        ServiceLocator.adIntervalManager.value.initEvents.collect(BannerEventCollector.INSTANCE)
    }
}
