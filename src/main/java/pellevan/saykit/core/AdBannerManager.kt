/*
 * Shows an ad banner at the bottom of the current activity's content view and starts the banner
 * loaders at most once. The getters of BannerDependencies all forward to adHost. initIfNeeded
 * starts three independent coroutines on ServiceLocator.scope: the native banner loader, the
 * Amazon banner loader and the main banner load. The main load passes each view it produces to
 * renderBanner, where a null activity means hide. One FrameLayout container, kept in bannerLayout,
 * is reused for every show. Errors while removing views are logged, tracked and recorded rather
 * than thrown.
 */
package pellevan.saykit.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class AdBannerManager(
    private val adHost: AppComponent2
) : BannerDependencies {

    override fun getAdComponent(): AdComponent {
        return adHost.getAdComponent()
    }

    /**
     * Called only from renderBanner, on the first show; the result is cached in bannerLayout so
     * later renders reuse the same container.
     */
    private fun createBannerLayout(): FrameLayout {
        val layout = FrameLayout(adHost.getContext())
        layout.setBackgroundColor(
            try {
                Color.parseColor(
                    // Banner background color from the config; white if missing or invalid
                    BannerVisibility.adsConfig().ads_settings.banner_bg_color
                )
            } catch (e: Throwable) {
                Color.WHITE
            }
        )
        // Consume clicks on the banner background
        layout.setOnClickListener { }
        return layout
    }

    /**
     * Set once by initIfNeeded and never reset here, so the loaders start at most once for each
     * manager instance.
     */
    private var initialized = false
    val initEvents = MutableSharedFlow<BannerEvent>()
    val visibleState = MutableStateFlow(false)
    /**
     * Null until the first show. It is kept after hiding so the next show can attach the same
     * container again.
     */
    private var bannerLayout: FrameLayout? = null

    override fun getExtraMarker(): ExtraMarker {
        return adHost.getExtraMarker()
    }

    override fun getContext(): Context {
        return adHost.getContext()
    }

    override fun getBannerNativeAdLoader(): BannerNativeAdLoader {
        return adHost.getBannerNativeAdLoader()
    }

    override fun getEventLogger(): EventLogger {
        return adHost.getEventLogger()
    }

    override fun getCrashReporter(): CrashReporter {
        return adHost.getCrashReporter()
    }

    override fun getAdBannerLoader(): AdBannerLoader {
        return adHost.getAdBannerLoader()
    }

    override fun getCoroutineContexts(): CoroutineDispatchers {
        return adHost.getCoroutineContexts()
    }

    override fun getLogger(): Logger {
        return adHost.getLogger()
    }

    /**
     * Does nothing when the view has no parent or the parent is not a ViewGroup. A failure is
     * logged, tracked as sk_exception and sent to Crashlytics.
     */
    private fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.let { parent ->
            try {
                parent.removeView(view)
            } catch (e: Throwable) {
                adHost.getLogger().error("[AdBannerManager][removeFromParent]", e)
                adHost.getEventLogger().track("sk_exception", extra = "[AdBannerManager][removeFromParent]", details = e.message)
                adHost.getCrashReporter().crashlytics.recordException(e)
            }
        }
    }

    /**
     * Failures are reported the same way as in removeFromParent, so a render can continue after
     * them.
     */
    private fun removeAllViewsFrom(layout: FrameLayout) {
        try {
            layout.removeAllViews()
        } catch (e: Throwable) {
            adHost.getLogger().error("[AdBannerManager][removeAllViewsFrom]", e)
            adHost.getEventLogger().track("sk_exception", extra = "[AdBannerManager][removeAllViewsFrom]", details = e.message)
            adHost.getCrashReporter().crashlytics.recordException(e)
        }
    }

    suspend fun initIfNeeded (
        loadingStrategy: MaxAdFormat,
        sdk: AppLovinSdk?,
        amazonLeaderboardBannerAdId: String?,
        amazonDefaultBannerAdId: String?,
        maxNativeBannerAdId: String?,
        maxMrecAdId: String?
    ) {
        adHost.getLogger().debug("[AdBannerManager][initIfNeeded] amazonLeaderAdId=${amazonLeaderboardBannerAdId}, amazonNormalAdId=${amazonDefaultBannerAdId}, maxNativeAdId=${maxNativeBannerAdId}, maxWebAdId=${maxMrecAdId}")

        // Without an SDK nothing starts and initialized stays false, so a later call that has an
        // SDK can still initialize.
        if (sdk == null) {
            return
        }
        if (initialized) {
            return
        }
        // Set before the jobs are launched, so a repeated call returns early even while they are
        // still running.
        initialized = true
        // The no-fill tracker starts with the banner.
        ServiceLocator.adBannerNoFillTracker.value

        // initIfNeeded returns without waiting for these jobs, and their order of completion is
        // not fixed.
        ServiceLocator.scope.value.launch {
            getBannerNativeAdLoader().init(sdk, maxNativeBannerAdId)
        }

        ServiceLocator.scope.value.launch {
            getAdBannerLoader().initAmazon(loadingStrategy, amazonLeaderboardBannerAdId, amazonDefaultBannerAdId)
        }

        ServiceLocator.scope.value.launch {
            getAdBannerLoader().load(loadingStrategy, sdk, maxMrecAdId) { view, activity ->
                renderBanner(loadingStrategy, view, activity)
            }
        }
    }

    /**
     * When showing, the layout is emptied and detached and the view is detached before any
     * addView, because Android throws if a child being added already has a parent.
     */
    private fun renderBanner(loadingStrategy: MaxAdFormat, view: View, activity: Activity?) {
        if (activity == null) {
            adHost.getLogger().debug("[AdBannerManager][render][hide]")
            bannerLayout?.let { layout ->
                removeAllViewsFrom(layout)
                removeFromParent(layout)
            }
        } else {
            adHost.getLogger().debug("[AdBannerManager][render][show]")
            val layout = bannerLayout ?: createBannerLayout().also { bannerLayout = it }
            removeAllViewsFrom(layout)
            removeFromParent(layout)
            removeFromParent(view)

            val widthMatchParent = FrameLayout.LayoutParams.MATCH_PARENT
            // Converts the format's height in dp to pixels with integer math; for example, a
            // height of 50 at 480 dpi gives 50 * 480 / 160 = 150 px.
            val heightMaxHeight = (loadingStrategy.size.height * ServiceLocator.systemInfo.value.calculateScreen().dpi / 160)
            layout.addView(view, FrameLayout.LayoutParams(widthMatchParent, heightMaxHeight, Gravity.CENTER))

            // If the activity has no content view, the method returns with the view placed inside
            // the layout but the layout not attached.
            val rootView: ViewGroup = activity.findViewById(android.R.id.content) ?: return
            val widthMatchParentLayout = FrameLayout.LayoutParams.MATCH_PARENT
            // The container's own height comes from BannerSizes.value(), separate from the inner
            // view's height computed above.
            rootView.addView(layout, FrameLayout.LayoutParams(widthMatchParentLayout, BannerSizes.value(), Gravity.BOTTOM))
        }
    }
}
