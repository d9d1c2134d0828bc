package pellevan.saykit.core

import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class AdStateFlowLambda(
    private val adFormat: MaxAdFormat,
    private val sdk: AppLovinSdk,
    private val adUnitId: String,
    private val owner: AdBannerManager,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Each time the visibility, the resumed activity or the loaded view changes, visibility is
        // reapplied with the latest three values.
        combine(
            owner.visibleState,
            owner.adHost.activityTracker.resumedFlow,
            channelFlow(
                AdLoader(
                    owner = owner,
                    adFormat = adFormat,
                    sdk = sdk,
                    adUnitId = adUnitId
                )
            ),
            VisibilityUpdateLambda(
                owner = owner,
                adFormat = adFormat
            )
        ).collect()

    }

}
