package pellevan.saykit

/**
 * Init options of the game. Every flag defaults to false; overrideAnalyticSegment -1 means no
 * override (only values >= 0 are applied).
 */
class SayKitConfig(
    val attributionConfigUpdate: Boolean = false,
    val customNotificationRequest: Boolean = false,
    val disableAutoBanner: Boolean = false,
    val disableAutoBannerTimeouts: Boolean = false,
    val disableBanner: Boolean = false,
    val disableInterstitial: Boolean = false,
    val enableSmartInterstitials: Boolean = false,
    val overrideAnalyticSegment: Int = -1,
)
