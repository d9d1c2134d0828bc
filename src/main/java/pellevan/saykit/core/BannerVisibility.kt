/*
 * Shows or hides the banner only after initialization reaches Done, and logs show_banner and
 * hide_banner events, each throttled on its own.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitInitState

internal object BannerVisibility {
    private var lastShownAt = 0
    private var lastHiddenAt = 0

    fun showBanner(trackEvent: Boolean) {
        if (ServiceLocator.initializer.value.initState != SayKitInitState.Done) return

        AdsManager.showBanner()

        if (trackEvent) {
            val now = DurationSeconds.durationSeconds.toInt()
            // With lastShownAt at 10, calls at second 10 or 11 skip the log and keep the
            // timestamp, and a call at 12 logs and updates it. The banner is shown in every case.
            if (now - lastShownAt <= 1) return
            AdEventLogger.logEvent("show_banner")
            lastShownAt = now
        }
    }

    fun hideBanner(trackEvent: Boolean) {
        if (ServiceLocator.initializer.value.initState != SayKitInitState.Done) return

        AdsManager.autoBanner = false
        AdsManager.maxAds.stopBanner()

        if (trackEvent) {
            val now = DurationSeconds.durationSeconds.toInt()
            if (now - lastHiddenAt <= 1) return
            AdEventLogger.logEvent("hide_banner")
            lastHiddenAt = now
        }
    }

    @JvmStatic
    fun adsConfig(): GameSettings {
        return ServiceLocator.config.value.config
    }
}
