/*
 * Collects the ads settings event flow into RewardedEventHandler, suspending until that flow
 * completes.
 */
package pellevan.saykit.core

internal class ObserveSubscriptionsLambda : SuspendAction {
    override suspend operator fun invoke() {
        val rewardedEventHandler = RewardedEventHandler
        MaxAdsManager.adsSettingsHolder.events.collect(rewardedEventHandler)
    }
}
