/*
 * init does nothing when no ad unit id is given. Otherwise it builds a MaxNativeAdLoader and a
 * view, then turns the loader's listener callbacks into a channelFlow of NativeResult and collects
 * it. A load stores a BannerNativeAd and emits NativeBannerLoadedEvent to
 * AdBannerManager.initEvents, a click emits BannerClickEvent, and an error only logs a warning.
 * Because of awaitClose, init stays suspended until that channel closes or the caller is
 * cancelled.
 */
package pellevan.saykit.core

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext

/**
 * Loads a native banner ad of the native ad unit, keeps it and reports it as native_banner_loaded.
 */
class BannerNativeAdLoader(@JvmField val host: AppComponent2) {
    /**
     * Null until the first load succeeds, and replaced on each later successful load.
     */
    var ad: BannerNativeAd? = null

    suspend fun init(sdk: AppLovinSdk, adUnitId: String?) {
        if (adUnitId == null) return
        val banner = ServiceLocator.adBannerManager.value
        val loader = MaxNativeAdLoader(adUnitId, sdk, host.getContext())
        // The loader loads into this single view, so every BannerNativeAd it creates shares it.
        val view = withContext(host.getCoroutineContexts().getMainDispatcher()) { MaxNativeAdView(host.getContext()) }
        channelFlow<NativeResult> {
            loader.setNativeAdListener(NativeAdChannelListener(this))
            loader.loadAd(view)
            // The listener is cleared when the flow ends, so no callback reaches a closed channel.
            awaitClose { loader.setNativeAdListener(null) }
        }.collect { result ->
            when (result) {
                is NativeLoadedResult -> {
                    ad = BannerNativeAd(result.ad, emptyFlow<Any>(), emptyFlow<Any>(), view, this, loader)
                    banner.initEvents.emit(NativeBannerLoadedEvent(result.ad))
                }
                is NativeClickedResult -> banner.initEvents.emit(BannerClickEvent(result.ad, ""))
                is NativeErrorResult -> host.getLogger().warning("[AdBannerNativeLoader][event] LoadFailed")
            }
        }
    }
}
