/*
 * Coordinates interstitial, rewarded and banner ads around a shared mediation manager, with
 * eligibility rules, reload timing, event tracking and host callbacks kept together in one
 * singleton. Configuration comes from the remote config and the SayKit config, and time is counted
 * in whole seconds of DurationSeconds. initRoutine must run first: it sets up the mediation SDK,
 * sets initialized, and marks both ad types for fetching, and most entry points return early until
 * then. runWatchdog then loops for the life of its coroutine and loads ads whenever the pending
 * flags are set. Those flags are set by the show-failed and closed handlers and by the watchdog's
 * own timeouts. Placement rules flow from checkPlaceStatus into checkGroupSkip, which reads the
 * per-group counters that recordSkipPeriod and trackAdState update.
 */
package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pellevan.saykit.SayKitAdShownCallback
import pellevan.saykit.SayKitBannerDisplayedCallback
import pellevan.saykit.SayKitBannerRevenuePaidCallback
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInterstitialClosedCallback
import pellevan.saykit.SayKitInterstitialDisplayedCallback
import pellevan.saykit.SayKitInterstitialRevenuePaidCallback
import pellevan.saykit.SayKitRewardedClosedCallback
import pellevan.saykit.SayKitRewardedDisplayedCallback
import pellevan.saykit.SayKitRewardedRevenuePaidCallback
import pellevan.shared.util.RawDurations
import pellevan.shared.util.isEmpty
import pellevan.shared.util.trimOrNullIfBlank

internal object AdsManager {

    /**
     * Sleep between watchdog iterations in seconds; resetCleanDelay and incrementDelay change it,
     * so they set how often runWatchdog polls.
     */
    var delaySeconds = 0.5

    /**
     * Place status values compared in checkPlaceStatus: "off" blocks the place, "always" allows
     * it, and "skip" applies the group rules.
     */
    val disabledStatus = "off"
    val statusAlways = "always"
    val statusSkip = "skip"

    /**
     * Per-group counters keyed by AdsGroup.group: how many counted impressions, and the second
     * each was counted, for force_impression_every.
     */
    val impressionCountByGroup = mutableMapOf<String, Int>()
    val lastImpressionByGroup = mutableMapOf<String, Int>()
    /**
     * Last logging second per "position_eventType" key, used by trackAdState to throttle repeats.
     */
    val lastEventTimeByKey = mutableMapOf<String, Int>()

    /**
     * Gate read by the show and check methods; only initRoutine sets it to true.
     */
    @JvmField val initialized = MutableStateFlow(false)
    val isInitialized get() = initialized

    // Minimal uptime before the automatic banner is shown
    val bannerStartDelay: Duration = 10.toDuration(DurationUnit.SECONDS)

    /**
     * Placement names reported by reportActivityState and rewarded tracking while an ad of that
     * type is on screen.
     */
    var interstitialPlace: String = ""
    var rewardedPlacement: String = ""
    /**
     * Which ad is on screen, read by reportActivityState; every close and failure path sets it
     * back to None.
     */
    var showingAdType: AdType = AdType.None

    var adShownCallback: SayKitAdShownCallback? = null
    var bannerDisplayedCallback: SayKitBannerDisplayedCallback? = null
    var bannerRevenuePaidCallback: SayKitBannerRevenuePaidCallback? = null
    var interstitialDisplayedCallback: SayKitInterstitialDisplayedCallback? = null
    var interstitialRevenuePaidCallback: SayKitInterstitialRevenuePaidCallback? = null
    var rewardedDisplayedCallback: SayKitRewardedDisplayedCallback? = null
    var rewardedRevenuePaidCallback: SayKitRewardedRevenuePaidCallback? = null

    var interstitialAd: MaxAd? = null
    var secondaryRewardAd: MaxAd? = null
    var primaryRewardFloor: Float? = null
    var primaryRewardFloors: List<Float>? = null
    var interstitialFloors: List<Int>? = null
    /**
     * Read-only getters that return primaryRewardFloor, primaryRewardFloors and interstitialFloors
     * unchanged.
     */
    val interstitialUnitId get() = primaryRewardFloor
    val interstitialNetworkName get() = primaryRewardFloors
    val interstitialWaterfallName get() = interstitialFloors

    var interstitialShowCount: Int = 0
    var rewardedShowCount: Int = 0
    /**
     * Time fields below hold whole seconds from DurationSeconds.durationSeconds, so they can be
     * subtracted directly from the current reading.
     */
    var lastInterstitialShowTime: Int = 0
    var interstitialShownAt: Int = 0
    var lastMemoryCount: Int = 0

    val eventTracker: EventTracker by ServiceLocator.eventTracker
    val logger: Logger by ServiceLocator.logger
    val dispatchers: CoroutineDispatchers by ServiceLocator.coroutineDispatchers

    val memoryMonitor: RamInfoProvider by ServiceLocator.ramInfoProvider

    val maxAds: MaxAdsManager = MaxAdsManager.instance
    val mediation: MaxAdsManager get() = maxAds

    fun eventSender(): EventTracker = eventTracker

    fun premiumState(): PremiumState = ServiceLocator.premiumState.value

    fun remoteConfigManager(): RemoteConfigManager = ServiceLocator.remoteConfig.value

    fun clock() = SecondsClock

    /**
     * Truncates the current DurationSeconds reading to whole seconds.
     */
    object SecondsClock {
        fun now(): Int = DurationSeconds.durationSeconds.toInt()
    }

    @JvmStatic
    fun isInterstitialReady(): Boolean = maxAds.isInterstitialReady

    @JvmStatic
    fun isRewardedReady(): Boolean = maxAds.isRewardedReady

    /**
     * Runs the same memory check with the interstitial flag, so a denial also records
     * interstitial_memory_skip.
     */
    fun isInterstitialAllowed(interstitial: Boolean): Boolean = isMemoryAllowed(interstitial)

    @JvmStatic
    fun isMemoryAllowed(interstitial: Boolean): Boolean {

        // The check runs only when ads_free_memory_check_enabled is exactly 1. A free-memory
        // reading of 0 or less is treated as unknown and allows the ad. Example: limit 200 MB and
        // 150 MB free gives false, plus an event carrying 150 when interstitial is true.
        if (adsConfigProvider.config.runtime.ads_free_memory_check_enabled == 1) {
            val freeMemory: Int = memoryMonitor.freeRamMb
            if (freeMemory > 0) {
                if (freeMemory <= adsConfigProvider.config.runtime.ads_free_memory_count) {
                    if (interstitial) {
                        EventTracker.track(eventTracker, "interstitial_memory_skip", countInterstitialShow = freeMemory)
                    }
                    return false //disabled
                }
            }
        }
        return true
    }

    val adsStateHolder: LiveUpdatesManager
            by ServiceLocator.liveUpdatesManager

    /**
     * startTime is the second initRoutine finished, and skip_after_start is measured from it. The
     * fetch times are throttled by runWatchdog.
     */
    var startTime: Int = 0
    var lastInterstitialFetch: Int = 0
    var lastInterstitialShown: Int = 0
    var lastRewardedFetch: Int = 0
    var lastRewardedShowTime: Int = 0
    var lastInterstitialId: String = ""

    /**
     * Set by initRoutine, by the close and failure handlers and by watchdog timeouts; runWatchdog
     * clears each one when it starts a load.
     */
    var interstitialFetchPending: Boolean = false
    var rewardedFetchPending: Boolean = false
    var currentAdId: String = ""

    /**
     * Host callback for the next rewarded close; notifyRewardedClosed clears it after one call, so
     * a later close or failure invokes nothing.
     */
    var rewardedCallback: SayKitRewardedClosedCallback? = null
    var rewardedInfo: String? = null
    var rewardReceived: Boolean = false
    var rewardedShowAttempts: Int = 0
    var rewardedPlaying: Boolean = false

    /**
     * Starting from here, incrementDelay gives 0.25, 0.75, 1.75, 3.75 and 7.75 seconds, then caps
     * at 10.
     */
    fun resetCleanDelay() {
        delaySeconds = 0.5
        delayCapped = false
        delayStep = 1
        DebugFlags.getLogger().log("AdsManager CleanDelayValue $delaySeconds")
    }


    /**
     * Starts at 2 rather than the 1 set by resetCleanDelay, so the first increment before any
     * reset shifts it to 4 and gives 0.75 seconds.
     */
    var delayStep = 2
    val maxDelaySeconds = 10
    var delayCapped = false

    // Doubles the watchdog delay step until the delay reaches maxDelaySeconds
    fun incrementDelay() {
        try {
            // Once capped, every call keeps 10 seconds until resetCleanDelay clears the cap.
            // Otherwise the delay is (step - 1) * 0.25; for example, step 16 gives 3.75.
            delaySeconds = if (delayCapped) {
                maxDelaySeconds.toDouble()
            } else {
                delayStep = delayStep shl 1
                val nextDelay: Double = (delayStep - 1) * 0.5 / 2
                if (nextDelay >= maxDelaySeconds) {
                    delayCapped = true
                    maxDelaySeconds.toDouble()
                } else {
                    nextDelay
                }
            }
            DebugFlags.getLogger().log("AdsManager IncrementDelayValue $delaySeconds")
        } catch (error: Throwable) {
            DebugFlags.getLogger().log("AdsManager.IncrementDelayValue error ${error.message}")
            // Any failure falls back to the 0.5 second starting delay.
            resetCleanDelay()
        }
    }

    var replacementShowCount: Int = 0

    var autoBanner: Boolean = true

    /**
     * Picks how an interstitial may stand in for a rewarded ad. Null means no replacement: the
     * feature is off or no interstitial is loaded. With no secondary rewarded ad, the result is
     * forced. While replacementShowCount is below a positive interstitial_reward_times, the result
     * is counted only when the interstitial pays more; when the limit is 0, the live
     * interstitialRewardEnabled flag decides.
     */
    fun rewardedReplacement(): RewardedReplacement? {
        val adSettings: AdsSettings = adsConfigProvider.config.ads_settings
        if (!FlagUtils.isEnabled(adSettings.interstitial_reward_enabled)) {
            return null
        }
        val interstitialAd: MaxAd = interstitialAd ?: return null
        val rewardedAd: MaxAd = secondaryRewardAd ?: return ForcedReplacement.INSTANCE
        val rewardTimes: Int = adSettings.interstitial_reward_times
        if (rewardTimes > 0 && replacementShowCount < rewardTimes) {
            return if (interstitialAd.revenue > rewardedAd.revenue) CountedReplacement.INSTANCE else null
        }
        if (rewardTimes == 0) {
            val liveUpdates: LiveUpdatesManager = adsStateHolder
            // The live flag is read under the LiveUpdatesManager lock, the same lock
            // checkPlaceStatus takes for floorState.
            val rewardEnabled: Boolean = synchronized(liveUpdates.lock) {
                liveUpdates.interstitialRewardEnabled
            }
            if (rewardEnabled) {
                return DirectReplacement.INSTANCE
            }
        }
        return null
    }

    /**
     * Each guard returns silently: not initialized, banner disabled by SayKit or remote config,
     * premium user, or app not in the foreground.
     */
    fun showAutoBanner() {
        if (!initialized.value) {
            return
        }
        if (ServiceLocator.sayKitConfigProvider.value.config.disableBanner) {
            return
        }
        if (FlagUtils.isEnabled(adsConfigProvider.config.ads_settings.banner_disabled)) {
            return
        }
        if (premiumState().isPremium()) {
            return
        }
        if (!ServiceLocator.foregroundState.value.activeState.value) {
            return
        }
        // With timeouts enabled, the banner appears only after at least bannerStartDelay of
        // uptime; earlier calls do nothing and are not retried here.
        if (ServiceLocator.sayKitConfigProvider.value.config.disableAutoBannerTimeouts) {
            maxAds.createBanner()
            maxAds.showBanner()
        } else {
            if ((RawDurations.toDuration(ServiceLocator.uptimeTracker.value.elapsedSinceStart()) as Duration) < bannerStartDelay) {
                return
            }
            maxAds.createBanner()
            maxAds.showBanner()
        }
    }

    /**
     * Clears the secondary rewarded ad and reports a failed (false) close to the host. It then
     * sets rewardedFetchPending so the next watchdog pass loads a new rewarded ad.
     */
    suspend fun onRewardedShowFailed(place: String, error: String) {
        secondaryRewardAd = null
        SessionStats.logEvent(name = "rewarded_failed", place = place, info = error)
        DebugFlags.getLogger().log("AdsManager.OnRewardedShowFailed")
        adsStateHolder.onAdShowFailed(AdType.Rewarded)
        notifyRewardedClosed(false)
        currentAdId = ""
        rewardedFetchPending = true
        showingAdType = AdType.None
    }

    /**
     * Host callbacks run on the main dispatcher, and anything they throw is logged rather than
     * passed back into the ad flow.
     */
    suspend fun callAdShownCallback(adUnitId: String, adType: String, network: String, placement: String) {
        val message = "[AdsManager][callAdShownCallback] adUnitId=$adUnitId, adType=$adType, network=$network, placement=$placement"
        logger.log(message)
        return withContext(dispatchers.getMainDispatcher()) {
            try {
                adShownCallback?.invoke(adUnitId, adType, network, placement)
            } catch (error: Throwable) {
                logger.log("$message error=${error.message}")
            }
        }
    }

    /**
     * Delivers the outcome to the stored callback and then drops it, so each rewarded show reports
     * its close at most once.
     */
    suspend fun notifyRewardedClosed(rewarded: Boolean) {
        callRewardedClosedCallback(rewarded, rewardedCallback)
        rewardedCallback = null
    }

    suspend fun callRewardedClosedCallback(rewarded: Boolean, callback: SayKitRewardedClosedCallback?) {
        val message = "[AdsManager][callRewardedClosedCallback] rewarded=$rewarded"
        logger.log(message)
        return withContext(dispatchers.getMainDispatcher()) {
            try {
                callback?.onRewardedClosed(rewarded)
            } catch (error: Throwable) {
                logger.log("$message error=${error.message}")
            }
        }
    }

    suspend fun callBannerDisplayedCallback(json: String) {
        val message = "[AdsManager][callBannerDisplayedCallback] json=$json"
        logger.log(message)
        return withContext(dispatchers.getMainDispatcher()) {
            try {
                bannerDisplayedCallback?.invoke(json)
            } catch (error: Throwable) {
                logger.log("$message error=${error.message}")
            }
        }
    }

    /**
     * Unlike the displayed callbacks, revenue callbacks are handed to their job objects on the IO
     * dispatcher.
     */
    suspend fun callBannerRevenuePaidCallback(json: String) {
        val message = "[AdsManager][callBannerRevenuePaidCallback] json=$json"
        logger.log(message)
        withContext(dispatchers.getIoDispatcher()) { BannerRevenueCallbackJob(json, message).run() }
    }

    suspend fun callRewardedDisplayedCallback(json: String) {
        val message = "[AdsManager][callRewardedDisplayedCallback] json=$json"
        logger.log(message)
        withContext(dispatchers.getMainDispatcher()) { RewardedDisplayedNotifier(json, message).notifyDisplayed() }
    }

    suspend fun callRewardedRevenuePaidCallback(json: String) {
        val message = "[AdsManager][callRewardedRevenuePaidCallback] json=$json"
        logger.log(message)
        withContext(dispatchers.getIoDispatcher()) { RewardedRevenueNotifier(json, message).notifyPaid() }
    }

    /**
     * Follows the shown interstitial until it is closed or fails to show, then calls the closed
     * callback.
     */
    suspend fun onInterstitialShown(placement: String, callback: SayKitInterstitialClosedCallback?) {
        // coroutineScope does not return until the launched collector finishes, so the caller
        // stays suspended while the interstitial's events are followed. UNDISPATCHED starts
        // collecting at once in the current thread, before the first suspension.
        coroutineScope {
            launch(start = CoroutineStart.UNDISPATCHED) {
                ServiceLocator.adInterstitialLoader.value.events.collect(InterstitialEventCollector(Ref.IntRef(), false, false, {
                    withContext(dispatchers.getMainDispatcher()) {
                        InterstitialClosedJob(callback, "[AdsManager][callInterstitialClosedCallback]").run()
                    }
                }, this, placement))
            }
        }
    }

    /**
     * Passes "r" and lastRewardedShowTime as the type and show-count arguments of onAdImpression.
     */
    suspend fun trackRewardedImpression(adInfo: String, network: String, revenue: Double, floor: Float?, attempt: Int?) {
        EventTracker.track(eventTracker, "rewarded_imp", creativeId = adInfo, campaignId = rewardedPlacement)
        onAdImpression("r", lastRewardedShowTime, network, revenue, floor, attempt)
    }

    /**
     * Reuses the generic tracker fields: the load attempt goes in countInterstitialShow and the
     * load time, in whole seconds, in countRewardedShow.
     */
    fun trackBannerImpression(adInfo: String, placement: String, attempt: Int, loadDuration: Duration) {
        EventTracker.track(
            eventTracker,
            "banner_imp",
            countInterstitialShow = attempt,
            countRewardedShow = loadDuration.inWholeSeconds.toInt(),
            creativeId = adInfo,
            campaignId = placement,
        )
    }

    /**
     * The rewarded counterpart of onRewardedShowFailed: the closed callback gets whether the reward
     * was earned, and rewardedFetchPending has the watchdog load the next ad.
     */
    suspend fun onRewardedClosed(adInfo: String) {
        secondaryRewardAd = null
        // countInterstitialShow carries the seconds the rewarded ad was open, measured from
        // lastRewardedShowTime.
        EventTracker.track(
            eventTracker,
            "rewarded_close",
            countInterstitialShow = DurationSeconds.durationSeconds.toInt() - lastRewardedShowTime,
            creativeId = adInfo,
            campaignId = rewardedPlacement,
        )
        adsStateHolder.onAdClosed(AdType.Rewarded)
        // rewardReceived is set elsewhere, so this reports true only if the reward event arrived
        // before the close.
        notifyRewardedClosed(rewardReceived)
        currentAdId = ""
        rewardedFetchPending = true
        showingAdType = AdType.None
    }

    /**
     * Unlike showAutoBanner, this skips the foreground and uptime checks, so a host call shows the
     * banner as soon as it is allowed.
     */
    fun showBanner() {
        if (!initialized.value || ServiceLocator.sayKitConfigProvider.value.config.disableBanner) {
            return
        }
        if (FlagUtils.isEnabled(adsConfigProvider.config.ads_settings.banner_disabled) || premiumState().isPremium()) {
            return
        }
        maxAds.createBanner()
        maxAds.showBanner()
    }

    /**
     * Never returns on its own; the loop ends only when its coroutine is cancelled.
     */
    suspend fun runWatchdog() {
        while (true) {
            val ver_dur: Int = DurationSeconds.durationSeconds.toInt()
            val interstitialTimeout: Int =
                adsConfigProvider.config.ads_settings.watchdog_interstitial
            // Timeout rule: when watchdog_interstitial is positive and no interstitial is ready, a
            // fetch is requested once more seconds than the timeout have passed since the last
            // fetch. Example: timeout 30 and last fetch at 100 means the request starts at 131.
            if (interstitialTimeout > 0) {
                if (!isInterstitialReady()) {
                    if (ver_dur - lastInterstitialFetch > adsConfigProvider.config.ads_settings.watchdog_interstitial) {
                        SessionStats.logEvent(name = "interstitial_watchdog")
                        interstitialFetchPending = true
                    }
                }
            }

            val rewardedTimeout: Int = adsConfigProvider.config.ads_settings.watchdog_rewarded
            if (rewardedTimeout > 0) {
                if (!isRewardedReady()) {
                    if (ver_dur - lastRewardedFetch > adsConfigProvider.config.ads_settings.watchdog_rewarded) {
                        SessionStats.logEvent(name = "rewarded_watchdog")
                        rewardedFetchPending = true
                    }
                }
            }

            // A pending fetch waits at least 1 second after the previous one. For premium users
            // the flag stays set, so loading resumes on the first pass after premium ends.
            if (interstitialFetchPending &&
                ver_dur - lastInterstitialFetch >= 1
            ) {
                if (!premiumState().isPremium()) {
                    lastInterstitialFetch = ver_dur
                    interstitialFetchPending = false
                    SessionStats.logEvent(name = "interstitial_fetch")

                    if (!isInterstitialReady()) {
                        maxAds.loadInterstitial()
                    }
                }
            }

            // The rewarded fetch has no premium check, and the load is skipped when an ad is
            // already ready, although the fetch time is still updated.
            if (rewardedFetchPending &&
                ver_dur - lastRewardedFetch >= 1
            ) {
                lastRewardedFetch = ver_dur
                rewardedFetchPending = false
                SessionStats.logEvent(name = "rewarded_fetch")
                if (!isRewardedReady()) {
                    maxAds.loadRewarded()
                }
            }

            // The sleep is read each pass, so changes made by incrementDelay or resetCleanDelay
            // apply from the next iteration.
            delay(delaySeconds.toDuration(DurationUnit.SECONDS))
        }
    }

    /**
     * Returns true only when all checks pass, in this order: initialized, tag normalized, not
     * premium, place not blocked, enough memory, ad ready.
     */
    fun canShowInterstitial(place_tag: String?): Boolean {
        if (!initialized.value) {
            return false
        }

        // A null tag becomes "ad_interstitial_null" and a blank one "ad_interstitial_empty", so
        // tracking and place lookup always get a non-empty key.
        var actualPlaceTag: String = place_tag?.trim() ?: "ad_interstitial_null"
        if (actualPlaceTag.isEmpty()) {
            actualPlaceTag = "ad_interstitial_empty"
        }
        if (premiumState().isPremium()) {
            return false
        }
        if (checkPlaceStatus(false, actualPlaceTag)) {
            return false
        }
        if (!isMemoryAllowed(true)) {
            return false
        }
        if (!isInterstitialReady()) {
            return false
        }
        return true
    }

    suspend fun onAdImpression(
        adType: String,
        showCount: Int,
        network: String,
        cpm: Double,
        floor: Float?,
        floorIndex: Int?
    ) {
        // Ad revenue counts as a Facebook purchase only when the purchase manager is not disabled,
        // fb_purchase_ads_revenue is 1 and revenue is positive. With a positive session setting,
        // revenue builds up in a persisted sum: 0.01 plus 0.002 stores 0.012. Otherwise each
        // impression is tracked as a USD purchase.
        val revenue: Float = cpm.toFloat()
        if (adsConfigProvider.config.runtime.disable_fb_purchase_manager != 1 &&
            adsConfigProvider.config.runtime.fb_purchase_ads_revenue == 1 && revenue > 0.0f
        ) {
            if (adsConfigProvider.config.runtime.fb_purchase_ads_revenue_session > 0) {
                val cpmSum: Float = FbPurchaseSession.cpmSum + revenue
                FbPurchaseSession.cpmSum = cpmSum
                PreferenceCache.instance.putFloat("SAYKIT_FB_PURCHASE_CPM_SUM", cpmSum)
            } else {
                SessionStats.trackFacebookPurchase(revenue, "USD")
            }
        }
        ImpressionLogManager.recordAdEarnings(SessionConfig(adType, showCount), revenue)
        // Only "i" maps to Interstitial; any other code, including "r", is treated as Rewarded.
        val type: AdType = if (adType == "i") AdType.Interstitial else AdType.Rewarded
        adsStateHolder.adImpression(type, network, cpm, floor, floorIndex)
    }

    suspend fun initRoutine() {
        val adSettings: AdsSettings = adsConfigProvider.config.ads_settings
        val maxSdkEnabled: Boolean = FlagUtils.isEnabled(adSettings.maxsdk_enabled)
        logger.log("[AdsManager][initRoutine] maxSdkEnabled=$maxSdkEnabled")
        // IDs are trimmed, and blank ones become null; blank entries are dropped from the ID
        // lists. With the SDK disabled, the mediation layer is still initialized with all nulls
        // after an error event.
        if (maxSdkEnabled) {
            maxAds.initialize(
                adSettings.maxsdk_native_id.trimOrNullIfBlank(),
                adSettings.maxsdk_banner_id.trimOrNullIfBlank(),
                adSettings.maxsdk_interstitial_id.trimOrNullIfBlank(),
                adSettings.maxsdk_interstitial_ids?.mapNotNull { it.trimOrNullIfBlank() },
                adSettings.maxsdk_rewarded_id.trimOrNullIfBlank(),
                adSettings.maxsdk_rewarded_ids?.mapNotNull { it.trimOrNullIfBlank() },
            )
        } else {
            EventTracker.track(eventTracker, "sk_mediation_error")
            maxAds.initialize(null, null, null, null, null, null)
        }
        startTime = DurationSeconds.durationSeconds.toInt()
        // Setting initialized and both pending flags lets the running watchdog load the first
        // interstitial and rewarded ads on its next pass.
        initialized.value = true
        interstitialFetchPending = true
        currentAdId = ""
        rewardedFetchPending = true
        // The banner is only created here; it is shown later by the auto-banner path or by
        // showBanner.
        if (!ServiceLocator.sayKitConfigProvider.value.config.disableBanner) {
            if (!FlagUtils.isEnabled(adsConfigProvider.config.ads_settings.banner_disabled) && !premiumState().isPremium()) {
                maxAds.createBanner()
            }
        }
        val sayKitConfig: SayKitConfig = ServiceLocator.sayKitConfigProvider.value.config
        if (sayKitConfig.disableAutoBanner) {
            return
        }
        // Waits out the rest of bannerStartDelay, for example 6 seconds when uptime is 4, and then
        // suspends until the foreground state is true.
        if (!sayKitConfig.disableAutoBannerTimeouts) {
            val uptime: Duration = RawDurations.toDuration(ServiceLocator.uptimeTracker.value.elapsedSinceStart()) as Duration
            if (uptime < bannerStartDelay) {
                delay(bannerStartDelay - uptime)
            }
            // Wait until the app is in the foreground
            ServiceLocator.foregroundState.value.activeState.first { it }
        }
        // showAutoBanner checks all its guards again, because premium or config state may have
        // changed during the wait.
        if (autoBanner) {
            showAutoBanner()
        }
    }

    val adsConfigProvider: RemoteConfigManager by ServiceLocator.adsConfigProvider

    val networkMonitor: NetworkStateMonitor by ServiceLocator.networkMonitor


    @JvmStatic
    fun checkGroupSkip(group: AdsGroup, placeTag: String?): Boolean {

        val config2: SayKitConfig = ServiceLocator.sayKitConfigProvider.value.config
        val iRemoteConfig: GameSettings = adsConfigProvider.config
        // Smart users skip while their play time is under smart_interstitial_delay seconds and the
        // launch count is within smart_interstitial_max_sessions.
        if (config2.enableSmartInterstitials &&
            iRemoteConfig.runtime.disable_smart == 0 &&
            group.smart == 1 && ServiceLocator.userState.value.isSmartUser()
        ) {
            val adSettings: AdsSettings = iRemoteConfig.ads_settings
            val playedDuration: Duration = RawDurations.toDuration(ServiceLocator.playingTimeTracker.value.getPlayingTime()) as Duration
            if (playedDuration.inWholeSeconds < adSettings.smart_interstitial_delay &&
                SessionStats.launchCount <= adSettings.smart_interstitial_max_sessions
            ) {
                if (placeTag != null) {
                    trackAdState(placeTag, "ads_skip_smart", null)
                }
                return true
            }
        }

        val currentTime: Int = DurationSeconds.durationSeconds.toInt()
        val timeSinceStart: Int = currentTime - startTime
        val sessionCount: Int = SessionStats.launchCount
        // In the first session, before any interstitial got past this point,
        // skip_after_first_app_start replaces skip_after_start when it is positive.
        val skipAfterStart = if ((sessionCount <= 1) && (group.skip_after_first_app_start > 0) && (!SessionStats.firstInterstitialShown)) {
            DebugFlags.getLogger().log("AdsManager.GetSkipAfterStart: skip_after_first_app_start.")
            group.skip_after_first_app_start
        } else {
            group.skip_after_start
        }

        if (timeSinceStart <= skipAfterStart) {
            if (placeTag != null) {
                trackAdState(placeTag, "ads_skip_start", null)
            }
            return true
        }

        // Reached the first time a check passes the startup delay; the flag is persisted, so later
        // sessions use skip_after_start.
        if (!SessionStats.firstInterstitialShown) {
            SessionStats.firstInterstitialShown = true
            PreferenceCache.instance.putInt(SessionStats.firstInterstitialShownKey, 1)

            if (sessionCount <= 1 && group.skip_after_first_app_start > 0 && placeTag != null) {
                EventTracker.track(
                    eventTracker,
                    "sk_first_inter_shown",
                    countInterstitialShow = group.skip_after_first_app_start,
                    countRewardedShow = sessionCount,
                )
            }
        }

        // A call counts as a new impression only if more than 1 second has passed since the last
        // counted one. Every Nth count forces the ad through (returns false) and bypasses the gap
        // and period rules. Example: with force_impression_every 3, the third counted call forces
        // it.
        if (group.force_impression_every > 0) {
            var impCount = impressionCountByGroup[group.group] ?: 0
            val lastImp = lastImpressionByGroup[group.group] ?: 0
            if (currentTime - lastImp > 1) {
                impCount++
                impressionCountByGroup[group.group] = impCount
                lastImpressionByGroup[group.group] = currentTime
            }
            if (impCount % group.force_impression_every == 0) {
                if (placeTag != null) {
                    trackAdState(placeTag, "ads_force_impression", null)
                }
                return false
            }
        }

        // The ad is allowed only when both gaps exceed their limits, seconds since
        // lastInterstitialShown and since lastRewardedShowTime; otherwise it is skipped as
        // ads_skip.
        if ((currentTime - lastInterstitialShown > group.skip_after_interstitial) &&
            (currentTime - lastRewardedShowTime > group.skip_after_rewarded)
        ) {
            if (group.skip_period_duration > 0) {
                val start: Int = SkipPeriods.starts[group.group] ?: 0
                val count: Int = SkipPeriods.counts[group.group] ?: 0
                // The stored start is the period's end time, written by recordSkipPeriod, so the
                // ad is skipped while that end is still ahead and the count has reached
                // skip_period_limit.
                if (start >= currentTime && count >= group.skip_period_limit) {
                    if (placeTag != null) {
                        trackAdState(placeTag, "ads_skip_period", null)
                    }
                    return true
                }
            }
            return false
        }
        if (placeTag != null) {
            trackAdState(placeTag, "ads_skip", null)
        }
        return true
    }

    /**
     * Records a shown ad for its group's skip period; unknown places or groups are ignored. The
     * group's impression counter also restarts.
     */
    fun recordSkipPeriod(placeTag: String) {
        val place: AdsPlace = adsConfigProvider.config.findAdsPlace(placeTag) ?: return
        val group: AdsGroup = adsConfigProvider.config.findAdsGroup(place.group) ?: return

        val currentTime: Int = DurationSeconds.durationSeconds.toInt()
        impressionCountByGroup[group.group] = 0

        // The start is read under the SkipPeriods lock, while counts and the saved starts map are
        // read without it.
        val periodStart: Int
        synchronized(SkipPeriods) {
            val starts: Map<String, Int> = SkipPeriods.starts
            periodStart = starts[group.group] ?: 0
        }
        var periodCount: Int = SkipPeriods.counts[group.group] ?: 0

        // Once the stored end time has passed, a new period starts. Example: duration 600 at
        // second 1000 stores 1600, the count restarts and becomes 1, and a second show at 1200
        // makes it 2.
        if (periodStart < currentTime) {
            periodCount = 0
            val starts: MutableMap<String, Int> = SkipPeriods.starts.toMutableMap()
            starts[group.group] = group.skip_period_duration + currentTime
            SkipPeriods.saveStarts(starts)
        }

        // A stored count that would give less than 1 after incrementing is replaced by 1.
        periodCount = if (periodCount + 1 >= 1) periodCount + 1 else 1
        val counts: MutableMap<String, Int> = SkipPeriods.counts.toMutableMap()
        counts[group.group] = periodCount
        SkipPeriods.saveCounts(counts)
    }

    @JvmStatic
    fun checkPlaceStatus(rewarded: Boolean, placeTag: String): Boolean {
        if (!adsConfigProvider.isConfigLoaded) {
            return false
        }

        var place: AdsPlace? = adsConfigProvider.config.findAdsPlace(placeTag)
        if (place == null) {
            trackAdState(placeTag, "ads_place_not_found", null)
            place = AdsPlace()
            place.status = if (rewarded) statusAlways else statusSkip
            place.type = if (rewarded) "rewarded" else "interstitial"
            place.place = placeTag
            place.group = "default"
        }

        if (place.status == disabledStatus) {
            trackAdState(placeTag, "ads_off", null)
            return true
        }

        if (place.status == statusAlways) {
            return false
        }

        if (place.status == statusSkip) {
            val floorState: LiveUpdatesInterstitialSkipParams = synchronized(adsStateHolder.lock) {
                adsStateHolder.floorState
            }
            var group: AdsGroup? = adsConfigProvider.config.findAdsGroup(place.group)
            // If any live override is set, all four limits on a copy of the group are replaced,
            // and unset overrides become 0. For example, only skipAfterStart = 30 zeroes the other
            // three gaps. The configured group itself is not changed.
            if (floorState.skipAfterFirstAppStart != null ||
                floorState.skipAfterStart != null ||
                floorState.skipAfterInterstitial != null ||
                floorState.skipAfterRewarded != null
            ) {
                group = (group?.Clone() ?: AdsGroup()).apply {
                    skip_after_first_app_start = floorState.skipAfterFirstAppStart ?: 0
                    skip_after_start = floorState.skipAfterStart ?: 0
                    skip_after_interstitial = floorState.skipAfterInterstitial ?: 0
                    skip_after_rewarded = floorState.skipAfterRewarded ?: 0
                }
            }
            if (group == null) {
                trackAdState(place.group, "ads_group_not_found", null)
                return true
            }
            return checkGroupSkip(group, placeTag)
        }

        // Any status other than off, always or skip blocks the place.
        return true
    }

    /**
     * Same result as checkPlaceStatus: true means blocked.
     */
    fun isPlaceBlocked(rewarded: Boolean, placeTag: String): Boolean = checkPlaceStatus(rewarded, placeTag)

    fun showRewardedReplacement(
        placeTag: String,
        forcedRewarded: Boolean,
        adRevenueCallback: SayKitRewardedClosedCallback?
    ): Boolean {
        // Refuses a second show within 1 second of the last one and returns false without tracking
        // anything.
        if ((DurationSeconds.durationSeconds.toInt() - lastInterstitialShowTime) <= 1) {
            return false
        }

        showingAdType = AdType.Interstitial

        lastInterstitialShowTime = DurationSeconds.durationSeconds.toInt()
        lastMemoryCount = memoryMonitor.freeRamMb

        // Revenues are scaled by 100000 and rounded to fit the integer fields; for example,
        // 0.00123 becomes 123. A missing ad gives 0.
        EventTracker.track(
            eventTracker,
            "sk_interstitial_reward",
            countInterstitialShow = (interstitialAd?.revenue?.times(100000))?.roundToInt() ?: 0,
            countRewardedShow = (secondaryRewardAd?.revenue?.times(100000))?.roundToInt() ?: 0,
            groupId = replacementShowCount,
            creativeId = interstitialAd?.let { MaxAdsManager.buildAdInfoJson(it) },
            campaignId = secondaryRewardAd?.let { MaxAdsManager.buildAdInfoJson(it) },
        )

        val adInfoJson = interstitialAd?.let { ad ->
            MaxAdsManager.buildAdInfoJson(
                ad, true, forcedRewarded, primaryRewardFloor, primaryRewardFloors, interstitialFloors
            )
        }
        trackAdState(placeTag, "interstitial_tag", adInfoJson)

        // The method returns true once the show is launched; the rewarded outcome reaches
        // adRevenueCallback later, when showInterstitialForReward returns, with true for a count
        // above 0.
        var rewardCount = 0
        ServiceLocator.interstitialScope.value.launch {
            // Shows the interstitial and reports the granted reward once it is closed
            rewardCount = maxAds.showInterstitialForReward(placeTag, forcedRewarded)
            callRewardedClosedCallback(rewardCount > 0, adRevenueCallback)
        }

        // Called without waiting for the launched show.
        maxAds.reloadInterstitial()
        return true
    }

    @JvmStatic
    fun reportActivityState(visible: Boolean) {
        if (visible) {
            when (showingAdType) {
                AdType.Interstitial -> {
                    val schange = ServiceLocator.sourceHolder.value
                    val place = interstitialPlace
                    schange.source = StringNameSource(place)
                    EventTracker.track(
                        schange.events,
                        "activity",
                        countInterstitialShow = 1,
                        countRewardedShow = 0,
                        creativeId = place,
                    )
                }
                AdType.Rewarded -> {
                    val schange = ServiceLocator.sourceHolder.value
                    val place = rewardedPlacement
                    schange.source = PartnerSource(place)
                    EventTracker.track(
                        schange.events,
                        "activity",
                        countInterstitialShow = 2,
                        countRewardedShow = 0,
                        creativeId = place,
                    )
                }
                AdType.None -> {
                    val schange = ServiceLocator.sourceHolder.value
                    schange.source = GameSource(0)
                    EventTracker.track(
                        schange.events,
                        "activity",
                        countInterstitialShow = 0,
                        countRewardedShow = 0,
                        creativeId = "Game",
                    )
                }
            }
        } else {
            val schange = ServiceLocator.sourceHolder.value
            schange.source = GameSource(3)
            EventTracker.track(
                schange.events,
                "activity",
                countInterstitialShow = 0,
                countRewardedShow = 1,
                creativeId = "Game",
            )
        }
    }

    /**
     * Throttles each position and event pair to one log per 15 seconds. Example: ads_skip for
     * "level_end" at 100 is logged, at 110 it is dropped, and at 115 it is logged again.
     */
    fun trackAdState(position: String, eventType: String, adInfo: String? = null) {
        val uniqueKey = "${position}_$eventType"
        val lastTime = lastEventTimeByKey[uniqueKey]

        // Check if it's been at least 15 seconds since the last event
        if (lastTime == null || (DurationSeconds.durationSeconds.toInt() - lastTime) >= 15) {
            lastEventTimeByKey[uniqueKey] = DurationSeconds.durationSeconds.toInt()
            SessionStats.logEvent(name = eventType, place = position, info = adInfo)
        }
    }

}
