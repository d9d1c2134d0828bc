package pellevan.saykit.core

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onEach

private suspend fun BannerNativeAdLoader.nativeAdLoadLambda(maxNativeAdLoader: MaxNativeAdLoader) {
  // Native ad results flow through the handler before being collected into nativeResults; this
  // suspends until the flow completes.
  channelFlow(nativeAdFlow(maxNativeAdLoader)).onEach(nativeAdHandler()).collect(nativeResults)
}
