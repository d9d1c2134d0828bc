package pellevan.saykit.core

/**
 * An update that LiveUpdatesInteractor emits and LiveUpdatesManager applies
 * (LiveUpdateEventCollector); LiveUpdateTimerEvent carries the live-updates timer.
 */
interface LiveUpdateEvent

/**
 * ad_config.timers, in AdsGroup.timers order: skip after first app start, interstitial, rewarded,
 * start; null for a negative value.
 */
data class LiveUpdateApplyEvent(
    @JvmField val first: Int?,
    @JvmField val second: Int?,
    @JvmField val third: Int?,
    @JvmField val fourth: Int?,
) : LiveUpdateEvent

/**
 * ads_settings, in LiveUpdatesManager.updateFloors order: interstitial floor, interstitial floor
 * extra, rewarded floor, rewarded floor extra.
 */
data class LiveUpdateConfigEvent(
    @JvmField val first: List<Any>?,
    @JvmField val second: List<Any>?,
    @JvmField val third: List<Any>?,
    @JvmField val fourth: List<Any>?,
) : LiveUpdateEvent

/** ad_config.interstitial_reward_replace. */
data class LiveUpdateStateEvent(@JvmField val value: Boolean) : LiveUpdateEvent
