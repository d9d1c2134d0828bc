/*
 * load first waits for a resumed activity and builds the view with it on the main dispatcher. One
 * child coroutine then forwards each view event to the banner manager and records loaded ads. The
 * other merges visibility, the resumed activity and the loaded ad into the activity to render in.
 * The state flow of loaded ads never completes, so load keeps running until its caller's coroutine
 * is cancelled.
 */
package pellevan.saykit.core

import android.app.Activity
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the MAX banner view of the banner ad unit and renders it while the banner is visible and
 * an activity is resumed; render gets a null activity to hide it. The Amazon bid of the banner's
 * size is asked for beside it.
 */
class AdBannerLoader(
    component: AppComponent2
) : SessionComponent by component {

    /**
     * The leaderboard format picks the leaderboard id and every other format picks the default id.
     * A null id for the chosen format means no Amazon request is made.
     */
    suspend fun initAmazon(format: MaxAdFormat, amazonLeaderboardBannerAdId: String?, amazonDefaultBannerAdId: String?) {
        val adId = (if (format == MaxAdFormat.LEADER) amazonLeaderboardBannerAdId else amazonDefaultBannerAdId) ?: return
        amazonAdManager.loadBanner(format.size.width, format.size.height, adId)
    }

    suspend fun load(format: MaxAdFormat, sdk: AppLovinSdk, adUnitId: String?, render: (View, Activity?) -> Unit) {
        // Without an ad unit id, load returns at once and nothing is created.
        if (adUnitId == null) return
        val banner = ServiceLocator.adBannerManager.value
        val activityTracker = ServiceLocator.activityTracker.value
        val main = ServiceLocator.dispatchers.value.getMainDispatcher()
        // The placement is read once here, so every event of this banner carries the placement
        // that was set at load time.
        val placement = RemoteConfigManager.config.ads_settings.banner_placement
        // Suspends until some activity is resumed; the view is created with the first one seen.
        val activity = activityTracker.resumedFlow.filterNotNull().first()
        val view = withContext(main) { MaxAdView(adUnitId, format, sdk, activity) }
        // Stays null until the first load event arrives; each refresh replaces the ad.
        val loadedAd = MutableStateFlow<MaxAd?>(null)
        // The displayed event reports the time since this moment. For example, a start at 10 and a
        // first show at 13 gives 3.
        val loadStart = currentDuration.value
        coroutineScope {
            launch {
                channelFlow { AdViewFlow(view).run(this) }.collect { event ->
                    BannerEventLogger(this@AdBannerLoader).log(event)
                    when (event) {
                        is AdLoadEvent -> {
                            // The loaded event is sent before loadedAd is set, so it always goes
                            // out before any render of that ad.
                            banner.initEvents.emit(BannerLoadedEvent(event.ad))
                            loadedAd.value = event.ad
                        }
                        is AdImpressionEvent -> banner.initEvents.emit(BannerClickEvent(event.ad, placement))
                        is AdClickEvent -> banner.initEvents.emit(BannerRevenueEvent(event.ad))
                    }
                }
            }
            withContext(main) { view.loadAd() }
            var shownAd: MaxAd? = null
            // Yields the resumed activity only while the banner is visible and an ad is loaded,
            // and null otherwise. For example, if visibility turns false while activity A shows
            // the banner, render gets null and hides it.
            combine(banner.visibleState, activityTracker.resumedFlow, loadedAd) { visible, resumed, ad ->
                if (visible && ad != null) resumed else null
            }.collect { shownActivity ->
                val ad = loadedAd.value ?: return@collect
                // render always runs on the main dispatcher, because it touches the view.
                withContext(main) { render(view, shownActivity) }
                // Each loaded ad counts as displayed once, when it is first put on screen.
                if (shownActivity != null && ad !== shownAd) {
                    shownAd = ad
                    // The time is measured from loadStart, not from this ad's own load, so a
                    // refreshed ad also counts the time taken by earlier ads.
                    banner.initEvents.emit(BannerDisplayedEvent(currentDuration.value - loadStart, 1, ad, placement))
                }
            }
        }
    }
}
