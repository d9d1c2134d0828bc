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

/**
 * Adds banner view handling on top of the host's components; every getter below forwards to the
 * host unchanged.
 */
internal class AdBannerManager(
    private val adHost: AppComponent2
) : AppComponent4 {

    override fun getNetwork(): AdComponent {
        return adHost.getNetwork()
    }

    /**
     * Built lazily on the first render with an activity and then reused for every later banner.
     */
    private fun createBannerLayout(): FrameLayout {
        val layout = FrameLayout(adHost.getContext())
        layout.setBackgroundColor(
            try {
                // Color.parseColor throws on a null or malformed string, so any failure falls back
                // to white.
                Color.parseColor(
                    // Banner background color from the config; white if missing or invalid
                    adHost.getNetwork().getConfig().ads_settings.banner_bg_color
                )
            } catch (e: Throwable) {
                Color.WHITE
            }
        )
        // Consume clicks on the banner background
        layout.setOnClickListener { }
        return layout
    }

    private var initialized = false
    private val initEvents = MutableSharedFlow<Any>()
    private val visibleState = MutableStateFlow(false)
    private var bannerLayout: FrameLayout? = null

    override fun getClock(): ActivityTracker {
        return adHost.getClock()
    }

    override fun getContext(): Context {
        return adHost.getContext()
    }

    override fun getDatabase(): BannerNativeAdLoader {
        return adHost.getDatabase()
    }

    override fun getStorage(): EventLogger {
        return adHost.getStorage()
    }

    override fun getTimer(): CrashReporter {
        return adHost.getTimer()
    }

    override fun getSession(): AdBannerLoader {
        return adHost.getSession()
    }

    override fun getCoroutineContexts(): CoroutineDispatchers {
        return adHost.getCoroutineContexts()
    }

    override fun getScope(): Logger {
        return adHost.getScope()
    }

    /**
     * A view can have only one parent, so it must be detached before it is added to another group;
     * failures are logged and reported instead of thrown.
     */
    private fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.let { parent ->
            try {
                parent.removeView(view)
            } catch (e: Throwable) {
                adHost.getScope().exception("[AdBannerManager][removeFromParent]", e)
                adHost.getStorage().track("sk_exception", extra = "[AdBannerManager][removeFromParent]", details = e.message)
                adHost.getTimer().crashlytics.recordException(e)
            }
        }
    }

    private fun removeAllViewsFrom(layout: FrameLayout) {
        try {
            layout.removeAllViews()
        } catch (e: Throwable) {
            adHost.getScope().exception("[AdBannerManager][removeAllViewsFrom]", e)
            adHost.getStorage().track("sk_exception", extra = "[AdBannerManager][removeAllViewsFrom]", details = e.message)
            adHost.getTimer().crashlytics.recordException(e)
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
        adHost.getScope().debug("[AdBannerManager][initIfNeeded] amazonLeaderAdId=${amazonLeaderboardBannerAdId}, amazonNormalAdId=${amazonDefaultBannerAdId}, maxNativeAdId=${maxNativeBannerAdId}, maxWebAdId=${maxMrecAdId}")

        // Without an SDK nothing is marked initialized, so a later call that has one can still
        // start loading.
        if (sdk == null) {
            return
        }
        if (initialized) {
            return
        }
        // Set before launching so that repeated calls start the three loaders only once.
        initialized = true

        launchCoroutine {
            getDatabase().init(sdk, maxNativeBannerAdId)
        }

        launchCoroutine {
            getSession().initAmazon(loadingStrategy, amazonLeaderboardBannerAdId, amazonDefaultBannerAdId)
        }

        launchCoroutine {
            // The callback fires for each render; a null activity means hide, otherwise show.
            getSession().load(loadingStrategy, sdk, maxMrecAdId) { view, activity ->
                renderBanner(loadingStrategy, view, activity)
            }
        }
    }

    private fun renderBanner(loadingStrategy: MaxAdFormat, view: View, activity: Activity?) {
        if (activity == null) {
            adHost.getScope().debug("[AdBannerManager][render][hide]")
            // Hiding empties the reused container and detaches it but keeps it for the next show.
            bannerLayout?.let { layout ->
                removeAllViewsFrom(layout)
                removeFromParent(layout)
            }
        } else {
            adHost.getScope().debug("[AdBannerManager][render][show]")
            val layout = bannerLayout ?: createBannerLayout().also { bannerLayout = it }
            // Clears the old banner and moves both views out of any previous parent, so the add
            // calls below never hit a view that is already attached.
            removeAllViewsFrom(layout)
            removeFromParent(layout)
            removeFromParent(view)

            val widthMatchParent = FrameLayout.LayoutParams.MATCH_PARENT
            // Converts the format height from dp to pixels, e.g. 50 dp at 480 dpi gives 50 * 480 /
            // 160 = 150 px.
            val heightMaxHeight = (loadingStrategy.size.height * ServiceLocator.systemInfo.calculateScreen().dpi / 160)
            layout.addView(view, FrameLayout.LayoutParams(widthMatchParent, heightMaxHeight, Gravity.CENTER))

            // With no content view the banner stays in the detached container and nothing is
            // shown.
            val rootView: ViewGroup = activity.findViewById(android.R.id.content) ?: return
            val widthMatchParentLayout = FrameLayout.LayoutParams.MATCH_PARENT
            rootView.addView(layout, FrameLayout.LayoutParams(widthMatchParentLayout, BannerSize.containerHeight(), Gravity.BOTTOM))
        }
    }
}
