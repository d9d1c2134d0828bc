package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import kotlin.time.Duration

/**
 * What the banner loaders tell BannerEventCollector through AdBannerManager.initEvents.
 */
sealed interface BannerEvent

class BannerLoadedEvent(@JvmField val ad: MaxAd) : BannerEvent

/** timestamp is how long the shown banner took to load; count is its load attempt. */
class BannerDisplayedEvent(
    @get:JvmName("getTimestamp") val timestamp: Duration,
    @JvmField val count: Int,
    @JvmField val ad: MaxAd,
    @JvmField val placement: String
) : BannerEvent

class BannerReloadEvent(@JvmField val flag: Boolean, @JvmField val ad: MaxAd, @JvmField val waterfallAd: MaxAd) : BannerEvent

/**
 * Native loads have their own event types, so the collector can tell them from web banners.
 */
class NativeBannerLoadedEvent(@JvmField val ad: MaxAd) : BannerEvent

class NativeBannerReloadEvent(@JvmField val flag: Boolean, @JvmField val ad: MaxAd, @JvmField val waterfallAd: MaxAd) : BannerEvent

/**
 * placement is empty for native banner clicks, as BannerNativeAdLoader sends them.
 */
class BannerClickEvent(@JvmField val ad: MaxAd, @JvmField val placement: String) : BannerEvent

class BannerCompareEvent(@JvmField val rank: Int, @JvmField val revenue: Double) : BannerEvent

/**
 * It has the same fields as BannerCompareEvent; the separate type lets the collector handle the
 * fallback case apart.
 */
class BannerCompareFallbackEvent(@JvmField val rank: Int, @JvmField val revenue: Double) : BannerEvent

class BannerRevenueEvent(@JvmField val ad: MaxAd) : BannerEvent
