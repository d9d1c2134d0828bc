package pellevan.saykit.core

import com.applovin.mediation.MaxAd
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pellevan.saykit.SayKitAdShownCallback
import pellevan.saykit.SayKitBannerDisplayedCallback
import pellevan.saykit.SayKitBannerRevenuePaidCallback
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInterstitialDisplayedCallback
import pellevan.saykit.SayKitInterstitialRevenuePaidCallback
import pellevan.saykit.SayKitRewardedClosedCallback
import pellevan.saykit.SayKitRewardedDisplayedCallback
import pellevan.saykit.SayKitRewardedRevenuePaidCallback
import pellevan.shared.util.isEmpty
import pellevan.shared.util.trimOrNullIfBlank

internal object AdsManager {

    var delaySeconds = 0.5

    val statusOff = "off"
    val statusAlways = "always"
    val statusSkip = "skip"

    val impressionCountByGroup = mutableMapOf<String, Int>()
    val lastImpressionByGroup = mutableMapOf<String, Int>()
    val lastEventTimeByKey = mutableMapOf<String, Int>()

    val initialized = MutableStateFlow(false)

    // Minimal uptime before the automatic banner is shown
    val bannerStartDelay: Duration = 10.toDuration(DurationUnit.SECONDS)

    var interstitialPlace: String = ""
    var rewardedPlace: String = ""
    var currentAdType: AdType = AdType.None

    var adShownCallback: SayKitAdShownCallback? = null
    var bannerDisplayedCallback: SayKitBannerDisplayedCallback? = null
    var bannerRevenuePaidCallback: SayKitBannerRevenuePaidCallback? = null
    var interstitialDisplayedCallback: SayKitInterstitialDisplayedCallback? = null
    var interstitialRevenuePaidCallback: SayKitInterstitialRevenuePaidCallback? = null
    var rewardedDisplayedCallback: SayKitRewardedDisplayedCallback? = null
    var rewardedRevenuePaidCallback: SayKitRewardedRevenuePaidCallback? = null

    var primaryRewardAd: MaxAd? = null
    var secondaryRewardAd: MaxAd? = null
    var primaryRewardFloor: Float? = null
    var primaryRewardFloors: List<Float>? = null
    var primaryRewardFloorIndexes: List<Int>? = null

    var interstitialShowCount: Int = 0
    var rewardedShowCount: Int = 0
    var lastInterstitialAttempt: Int = 0
    var lastMemoryCount: Int = 0

    val eventTracker: EventLogger by ServiceLocator.eventLogger
    val logger: Logger by ServiceLocator.logger
    val dispatchers: CoroutineDispatchers by ServiceLocator.coroutineDispatchers

    val memoryMonitor: RamInfoProvider by ServiceLocator.ramInfoProvider

    val maxAds: MaxAdsManager = MaxAdsManager

    val isInterstitialReady: Boolean
        get() = maxAds.isInterstitialReady

    val isRewardedReady: Boolean
        get() = maxAds.isRewardedReady

    fun isMemoryAllowed(interstitial: Boolean): Boolean {

        if (RemoteConfig2.current.runtime.ads_free_memory_check_enabled == 1) {
            val freeMemory: Int = memoryMonitor.freeRamMb()
            // A non-positive reading is treated as unknown and never blocks ads.
            if (freeMemory > 0) {
                if (freeMemory <= RemoteConfig2.current.runtime.ads_free_memory_count) {
                    if (interstitial) {
                        EventTracker.track(eventTracker, "interstitial_memory_skip", countInterstitialShow = freeMemory)
                    }
                    // Only interstitial callers log the skip; for rewarded the check fails
                    // silently.
                    return false //disabled
                }
            }
        }
        return true
    }

    val adsStateHolder: LiveUpdatesManager
            by ServiceLocator.liveUpdatesManager

    var startTime: Int = 0
    var lastInterstitialFetch: Int = 0
    var lastInterstitialShown: Int = 0
    var lastRewardedFetch: Int = 0
    var lastRewardedShown: Int = 0
    var lastInterstitialId: String = ""

    var interstitialFetchPending: Boolean = false
    var rewardedFetchPending: Boolean = false
    var currentAdId: String = ""

    var rewardedClosedCallback: SayKitRewardedClosedCallback? = null
    var rewardedPlaying: Boolean = false

    /**
     * Sets delayStep to 1 rather than the initial 2, so the first increment after a reset gives
     * 0.25 seconds instead of 0.75.
     */
    fun resetCleanDelay() {
        delaySeconds = 0.5
        delayCapped = false
        delayStep = 1
        DebugFlags.getLogger().log("AdsManager CleanDelayValue $delaySeconds")
    }


    var delayStep = 2
    val maxDelaySeconds = 10
    var delayCapped = false

    // Doubles the watchdog delay step until the delay reaches maxDelaySeconds
    fun incrementDelay() {
        try {
            // Once capped, the delay stays at maxDelaySeconds until resetCleanDelay clears
            // delayCapped; the shift is no longer applied, so delayStep cannot overflow while
            // capped.
            delaySeconds = if (delayCapped) {
                maxDelaySeconds.toDouble()
            } else {
                delayStep = delayStep shl 1
                // Yields 0.75, 1.75, 3.75, 7.75, then 15.75 which caps at 10, as delayStep goes 4,
                // 8, 16, 32, 64 from its initial 2. After resetCleanDelay sets delayStep to 1, the
                // sequence restarts at 0.25, 0.75 and so on.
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
            // Any failure while growing the delay falls back to the initial 0.5 second delay
            // rather than leaving delaySeconds half updated.
            resetCleanDelay()
        }
    }

    var interstitialRewardCount: Int = 0

    var autoBanner: Boolean = true

    fun interstitialRewardMode(): InterstitialRewardMode {
        val adSettings: AdSettings = adsConfigProvider.config.ads_settings
        if (!adSettings.interstitial_reward_enabled.isOn()) {
            return InterstitialRewardDisabled
        }
        // Without a primary ad there is nothing to show, while a missing secondary ad gives a
        // distinct mode.
        val interstitialAd: MaxAd = primaryRewardAd ?: return InterstitialRewardDisabled
        val rewardedAd: MaxAd = secondaryRewardAd ?: return InterstitialRewardNoRewarded
        val rewardTimes: Int = adSettings.interstitial_reward_times
        // While under the reward_times limit, the mode depends only on comparing the two ads'
        // revenue; the live-update flag is consulted only when reward_times is 0.
        if (rewardTimes > 0 && interstitialRewardCount < rewardTimes) {
            return if (interstitialAd.revenue > rewardedAd.revenue) InterstitialRewardByRevenue else InterstitialRewardDisabled
        }
        if (rewardTimes == 0) {
            val liveUpdates: LiveUpdatesManager = adsStateHolder
            val rewardEnabled: Boolean = synchronized(liveUpdates.lock) {
                liveUpdates.interstitialRewardEnabled
            }
            if (rewardEnabled) {
                return InterstitialRewardByLiveUpdate
            }
        }
        return InterstitialRewardDisabled
    }

    fun showAutoBanner() {
        if (!initialized.value) {
            return
        }
        if (ServiceLocator.configHolder.value.config.disableBanner) {
            return
        }
        if (adsConfigProvider.config.ads_settings.banner_disabled.isOn()) {
            return
        }
        if (networkMonitor.isPremium()) {
            return
        }
        if (!ServiceLocator.foregroundState.value.isForeground.value) {
            return
        }
        if (ServiceLocator.configHolder.value.config.disableAutoBannerTimeouts) {
            maxAds.createBanner()
            maxAds.showBanner()
        } else {
            // Too early: the banner is not retried here; another call must come after the start
            // delay.
            if (ServiceLocator.uptimeTracker.value.elapsed() < bannerStartDelay) {
                return
            }
            maxAds.createBanner()
            maxAds.showBanner()
        }
    }

    /**
     * Sets rewardedFetchPending so the watchdog reloads a rewarded ad on its next pass.
     */
    suspend fun onRewardedShowFailed(place: String, error: String) {
        secondaryRewardAd = null
        SessionStats.logEvent(name = "rewarded_failed", place = place, info = error)
        DebugFlags.getLogger().log("AdsManager.OnRewardedShowFailed")
        adsStateHolder.onAdShowFailed(AdType.Rewarded)
        // The close callback gets false and is then cleared, so it fires at most once.
        notifyRewardedClosed(false)
        currentAdId = ""
        rewardedFetchPending = true
        currentAdType = AdType.None
    }

    suspend fun callAdShownCallback(type: String, time: String, network: String, creativeId: String) {
        val message = "[AdsManager][callAdShownCallback] type=$type, time=$time, network=$network, creativeId=$creativeId"
        logger.log(message)
        // The callback runs on the main dispatcher, and its exceptions are logged so they never
        // reach the caller.
        return withContext(dispatchers.mainDispatcher) {
            try {
                adShownCallback?.onAdShown(type, time, network, creativeId)
            } catch (error: Throwable) {
                logger.log("$message error=${error.message}")
            }
        }
    }

    suspend fun notifyRewardedClosed(rewarded: Boolean) {
        callRewardedClosedCallback(rewarded, rewardedClosedCallback)
        rewardedClosedCallback = null
    }

    suspend fun callRewardedClosedCallback(rewarded: Boolean, callback: SayKitRewardedClosedCallback?) {
        val message = "[AdsManager][callRewardedClosedCallback] rewarded=$rewarded"
        logger.log(message)
        return withContext(dispatchers.mainDispatcher) {
            try {
                callback?.onRewardedClosed(rewarded)
            } catch (error: Throwable) {
                logger.log("$message error=${error.message}")
            }
        }
    }

    suspend fun runWatchdog() {
        while (true) {
            val ver_dur: Int = DurationSeconds.durationSeconds.toInt()
            val interstitialTimeout: Int =
                RemoteConfig2.current.ads_settings.watchdog_interstitial
            if (interstitialTimeout > 0) {
                if (!isInterstitialReady) {
                    // Flags a refetch when no ad is ready and more seconds than the timeout have
                    // passed since the last fetch; a timeout of 0 or less disables this.
                    if (ver_dur - lastInterstitialFetch > RemoteConfig2.current.ads_settings.watchdog_interstitial) {
                        SessionStats.logEvent(name = "interstitial_watchdog")
                        interstitialFetchPending = true
                    }
                }
            }

            val rewardedTimeout: Int = RemoteConfig2.current.ads_settings.watchdog_rewarded
            if (rewardedTimeout > 0) {
                if (!isRewardedReady) {
                    if (ver_dur - lastRewardedFetch > RemoteConfig2.current.ads_settings.watchdog_rewarded) {
                        SessionStats.logEvent(name = "rewarded_watchdog")
                        rewardedFetchPending = true
                    }
                }
            }

            // At most one fetch per second per type. Premium users keep the pending interstitial
            // flag set, so fetching resumes if premium ends.
            if (interstitialFetchPending &&
                ver_dur - lastInterstitialFetch >= 1
            ) {
                if (!networkMonitor.isPremium()) {
                    lastInterstitialFetch = ver_dur
                    interstitialFetchPending = false
                    SessionStats.logEvent(name = "interstitial_fetch")

                    // The fetch bookkeeping is updated even when an ad is already ready; only the
                    // load call is skipped.
                    if (!isInterstitialReady) {
                        maxAds.loadInterstitial()
                    }
                }
            }

            if (rewardedFetchPending &&
                ver_dur - lastRewardedFetch >= 1
            ) {
                lastRewardedFetch = ver_dur
                rewardedFetchPending = false
                SessionStats.logEvent(name = "rewarded_fetch")
                if (!isRewardedReady) {
                    maxAds.loadRewarded()
                }
            }

            // The loop runs until the coroutine is cancelled; delaySeconds can change between
            // iterations.
            delay(delaySeconds.toDuration(DurationUnit.SECONDS))
        }
    }

    fun canShowInterstitial(place_tag: String?): Boolean {
        if (!initialized.value) {
            return false
        }

        // A null tag and a blank tag map to distinct placeholder tags, so each gets its own place
        // lookup and log key.
        var actualPlaceTag: String = place_tag?.trim() ?: "ad_interstitial_null"
        if (actualPlaceTag.isEmpty()) {
            actualPlaceTag = "ad_interstitial_empty"
        }
        if (networkMonitor.isPremium()) {
            return false
        }
        if (checkPlaceStatus(false, actualPlaceTag)) {
            return false
        }
        if (!isMemoryAllowed(true)) {
            return false
        }
        if (!isInterstitialReady) {
            return false
        }
        return true
    }

    fun onAdImpression(
        adType: String,
        showCount: Int,
        network: String,
        cpm: Double,
        floor: Float?,
        floorIndex: Int?
    ) {
        val revenue: Float = cpm.toFloat()
        if (RemoteConfig2.current.runtime.disable_fb_purchase_manager != 1 &&
            RemoteConfig2.current.runtime.fb_purchase_ads_revenue == 1 && revenue > 0.0f
        ) {
            // With session mode on, revenue accumulates and is persisted instead of being logged
            // per impression.
            if (RemoteConfig2.current.runtime.fb_purchase_ads_revenue_session > 0) {
                val cpmSum: Float = FbPurchaseSession.cpmSum + revenue
                FbPurchaseSession.cpmSum = cpmSum
                PreferenceCache.instance.putFloat("SAYKIT_FB_PURCHASE_CPM_SUM", cpmSum)
            } else {
                FbPurchaseLogger.logPurchase(revenue, "USD")
            }
        }
        ImpressionManager.track(AdImpression(adType, showCount), revenue)
        // Any type other than "i" counts as rewarded.
        val type: AdType = if (adType == "i") AdType.Interstitial else AdType.Rewarded
        adsStateHolder.adImpression(type, network, cpm, floor, floorIndex)
    }

    suspend fun initRoutine() {
        val adSettings: AdSettings = adsConfigProvider.config.ads_settings
        val maxSdkEnabled: Boolean = adSettings.maxsdk_enabled.isOn()
        logger.log("[AdsManager][initRoutine] maxSdkEnabled=$maxSdkEnabled")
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
            // Initialization still happens without unit ids, so the flags below are set either
            // way.
            maxAds.initialize(null, null, null, null, null, null)
        }
        startTime = DurationSeconds.durationSeconds.toInt()
        // Set before the banner delay below, so show checks pass while the auto banner is still
        // waiting.
        initialized.value = true
        interstitialFetchPending = true
        currentAdId = ""
        rewardedFetchPending = true
        if (!ServiceLocator.configHolder.value.config.disableBanner) {
            if (!adsConfigProvider.config.ads_settings.banner_disabled.isOn() && !networkMonitor.isPremium()) {
                maxAds.createBanner()
            }
        }
        val sayKitConfig: SayKitConfig = ServiceLocator.configHolder.value.config
        if (sayKitConfig.disableAutoBanner) {
            return
        }
        if (!sayKitConfig.disableAutoBannerTimeouts) {
            val uptime: Duration = ServiceLocator.uptimeTracker.value.elapsed()
            if (uptime < bannerStartDelay) {
                // Waits only for the rest of the minimum uptime. Together with the foreground
                // wait, this can suspend initRoutine indefinitely.
                delay(bannerStartDelay - uptime)
            }
            // Wait until the app is in the foreground
            ServiceLocator.foregroundState.value.isForeground.first { it }
        }
        // The auto banner can be turned off while waiting; the flag is read only after the wait.
        if (autoBanner) {
            showAutoBanner()
        }
    }

    val adsConfigProvider: AdComponent by ServiceLocator.adComponent

    val networkMonitor: PreferenceProvider by ServiceLocator.preferenceProvider


    /**
     * Returns true when the interstitial should be skipped. A null placeTag performs the check
     * without logging any skip event.
     */
    fun checkGroupSkip(group: AdsGroup, placeTag: String?): Boolean {

        val config2: SayKitConfig = ServiceLocator.configHolder.value.config
        val iRemoteConfig: IRemoteConfig = adsConfigProvider.config
        if (config2.enableSmartInterstitials &&
            iRemoteConfig.runtime.disable_smart == 0 &&
            group.smart == 1 && networkMonitor.isAvailable()
        ) {
            val adSettings: AdSettings = iRemoteConfig.ads_settings
            val playedDuration: Duration = ServiceLocator.playingTimeTracker.value.getTotalPlayTime()
            // Smart skipping applies only while total play time is below smart_interstitial_delay
            // seconds and the session count is within smart_interstitial_max_sessions; both must
            // hold.
            if (playedDuration.inWholeSeconds < adSettings.smart_interstitial_delay &&
                SessionStats.sessionCount <= adSettings.smart_interstitial_max_sessions
            ) {
                if (placeTag != null) {
                    recordSkipPeriodAndLog(placeTag, "ads_skip_smart", null)
                }
                return true
            }
        }

        val currentTime: Int = DurationSeconds.durationSeconds.toInt()
        val timeSinceStart: Int = currentTime - startTime
        val sessionCount: Int = SessionStats.sessionCount
        // The first-start delay replaces skip_after_start only in the first session and only
        // before the first interstitial has passed this check.
        val skipAfterStart = if ((sessionCount <= 1) && (group.skip_after_first_app_start > 0) && (!SessionStats.firstInterstitialShown)) {
            DebugFlags.getLogger().log("AdsManager.GetSkipAfterStart: skip_after_first_app_start.")
            group.skip_after_first_app_start
        } else {
            group.skip_after_start
        }

        if (timeSinceStart <= skipAfterStart) {
            if (placeTag != null) {
                recordSkipPeriodAndLog(placeTag, "ads_skip_start", null)
            }
            return true
        }

        // Reached only when the start delay has passed, so the first-start delay applies until the
        // first check that gets past it, and the flag is persisted across launches.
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

        if (group.force_impression_every > 0) {
            var impCount = impressionCountByGroup[group.group] ?: 0
            val lastImp = lastImpressionByGroup[group.group] ?: 0
            // Calls within one second of the last counted one do not advance the counter, so
            // repeated checks for the same opportunity count once.
            if (currentTime - lastImp > 1) {
                impCount++
                impressionCountByGroup[group.group] = impCount
                lastImpressionByGroup[group.group] = currentTime
            }
            // With force_impression_every = 3, the 3rd, 6th, 9th calls spaced more than a second
            // apart return false and bypass the interstitial and rewarded cooldowns below.
            if (impCount % group.force_impression_every == 0) {
                if (placeTag != null) {
                    recordSkipPeriodAndLog(placeTag, "ads_force_impression", null)
                }
                return false
            }
        }

        if ((currentTime - lastInterstitialShown > group.skip_after_interstitial) &&
            (currentTime - lastRewardedShown > group.skip_after_rewarded)
        ) {
            if (group.skip_period_duration > 0) {
                val start: Int = SkipPeriods.starts[group.group] ?: 0
                val count: Int = SkipPeriods.counts[group.group] ?: 0
                // The stored start is the end of the current period, so the limit only applies
                // while that end is still in the future.
                if (start >= currentTime && count >= group.skip_period_limit) {
                    if (placeTag != null) {
                        recordSkipPeriodAndLog(placeTag, "ads_skip_period", null)
                    }
                    return true
                }
            }
            return false
        }
        if (placeTag != null) {
            recordSkipPeriodAndLog(placeTag, "ads_skip", null)
        }
        return true
    }

    fun recordSkipPeriod(placeTag: String) {
        val place: AdsPlace = RemoteConfig2.current.findAdsPlace(placeTag) ?: return
        val group: AdsGroup = RemoteConfig2.current.findAdsGroup(place.group) ?: return

        val currentTime: Int = DurationSeconds.durationSeconds.toInt()
        // Recording a skip period restarts the forced-impression counter for this group.
        impressionCountByGroup[group.group] = 0

        // The start is read from startsCache under the SkipPeriods lock, while counts and the
        // saved starts map are read without it.
        val periodStart: Int
        synchronized(SkipPeriods) {
            val starts: MutableMap<String, Int> = SkipPeriods.startsCache
            periodStart = starts[group.group] ?: 0
        }
        var periodCount: Int = SkipPeriods.counts[group.group] ?: 0

        // A stored start at or before now means the previous skip period has ended, so a new one
        // begins at now plus skip_period_duration and its count restarts from zero.
        if (periodStart < currentTime) {
            periodCount = 0
            val starts: MutableMap<String, Int> = SkipPeriods.starts.toMutableMap()
            starts[group.group] = group.skip_period_duration + currentTime
            SkipPeriods.saveStarts(starts)
        }

        // The guard keeps the count at least 1 even if a stored count was negative or the addition
        // overflowed.
        periodCount = if (periodCount + 1 >= 1) periodCount + 1 else 1
        val counts: MutableMap<String, Int> = SkipPeriods.counts.toMutableMap()
        counts[group.group] = periodCount
        SkipPeriods.saveCounts(counts)
    }

    /**
     * Returns true when the place blocks the ad. Disabled ads return false, so this check never
     * blocks in that case.
     */
    fun checkPlaceStatus(rewarded: Boolean, placeTag: String): Boolean {
        if (!adsConfigProvider.adsEnabled) {
            return false
        }

        var place: AdsPlace? = RemoteConfig2.current.findAdsPlace(placeTag)
        // An unknown place is treated as always allowed for rewarded and as a default-group skip
        // check for interstitials.
        if (place == null) {
            recordSkipPeriodAndLog(placeTag, "ads_place_not_found", null)
            place = AdsPlace()
            place.status = if (rewarded) statusAlways else statusSkip
            place.type = if (rewarded) "rewarded" else "interstitial"
            place.place = placeTag
            place.group = "default"
        }

        if (place.status == statusOff) {
            recordSkipPeriodAndLog(placeTag, "ads_off", null)
            return true
        }

        if (place.status == statusAlways) {
            return false
        }

        if (place.status == statusSkip) {
            val floorState: InterstitialSkipParams = synchronized(adsStateHolder.lock) {
                adsStateHolder.floorState
            }
            var group: AdsGroup? = adsConfigProvider.config.findAdsGroup(place.group)
            // Any non-null value from the live floor state overrides the whole group timing: the
            // other three fields fall back to 0, not to the configured group values.
            if (floorState.skipAfterFirstAppStart != null ||
                floorState.skipAfterStart != null ||
                floorState.skipAfterInterstitial != null ||
                floorState.skipAfterRewarded != null
            ) {
                // The clone keeps the live overrides from changing the shared configured group;
                // with no configured group a default AdsGroup is used.
                group = (group?.Clone() ?: AdsGroup()).apply {
                    skip_after_first_app_start = floorState.skipAfterFirstAppStart ?: 0
                    skip_after_start = floorState.skipAfterStart ?: 0
                    skip_after_interstitial = floorState.skipAfterInterstitial ?: 0
                    skip_after_rewarded = floorState.skipAfterRewarded ?: 0
                }
            }
            if (group == null) {
                recordSkipPeriodAndLog(place.group, "ads_group_not_found", null)
                return true
            }
            return checkGroupSkip(group, placeTag)
        }

        // Any other status string blocks the ad.
        return true
    }

    fun showRewardedInterstitial(
        placeTag: String,
        forcedRewarded: Boolean,
        adRevenueCallback: SayKitRewardedClosedCallback?
    ): Boolean {
        // Attempts within one second of the previous attempt are rejected before any state
        // changes.
        if ((DurationSeconds.durationSeconds.toInt() - lastInterstitialAttempt) <= 1) {
            return false
        }

        currentAdType = AdType.Interstitial

        lastInterstitialAttempt = DurationSeconds.durationSeconds.toInt()
        lastMemoryCount = memoryMonitor.freeRamMb()

        EventTracker.track(
            eventTracker,
            "sk_interstitial_reward",
            countInterstitialShow = (primaryRewardAd?.revenue?.times(100000))?.roundToInt() ?: 0,
            countRewardedShow = (secondaryRewardAd?.revenue?.times(100000))?.roundToInt() ?: 0,
            groupId = interstitialRewardCount,
            creativeId = primaryRewardAd?.let { AdLabelFormatter.formatAdLabel(it) },
            campaignId = secondaryRewardAd?.let { AdLabelFormatter.formatAdLabel(it) },
        )

        val adInfoJson = primaryRewardAd?.let { ad ->
            MaxAdsManager.buildAdInfoJson(
                ad, true, forcedRewarded, primaryRewardFloor, primaryRewardFloors, primaryRewardFloorIndexes
            )
        }
        recordSkipPeriodAndLog(placeTag, "interstitial_tag", adInfoJson)

        // rewardCount is assigned inside the coroutine, so it is not yet set when this function
        // returns.
        var rewardCount = 0
        ServiceLocator.interstitialScope.value.launch {
            // Shows the interstitial and reports the granted reward once it is closed
            rewardCount = maxAds.showInterstitialForReward(placeTag, forcedRewarded)
            callRewardedClosedCallback(rewardCount > 0, adRevenueCallback)
        }

        // The reload is requested right after the show is launched, without waiting for the
        // interstitial to close.
        maxAds.reloadInterstitial()
        return true
    }

    fun reportActivityState(visible: Boolean) {
        if (visible) {
            when (currentAdType) {
                AdType.Interstitial -> {
                    // Visible with an interstitial sets source InterstitialSource and count 1,
                    // rewarded sets RewardedSource and count 2, and otherwise GameSource(0);
                    // hidden always sets GameSource(3).
                    val schange = ServiceLocator.sourceHolder.value
                    val place = interstitialPlace
                    schange.source = InterstitialSource(place)
                    EventTracker.track(
                        schange.owner.eventTracker(),
                        "activity",
                        countInterstitialShow = 1,
                        countRewardedShow = 0,
                        creativeId = place,
                    )
                }
                AdType.Rewarded -> {
                    val schange = ServiceLocator.sourceHolder.value
                    val place = rewardedPlace
                    schange.source = RewardedSource(place)
                    EventTracker.track(
                        schange.owner.eventTracker(),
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
                        schange.owner.eventTracker(),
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
                schange.owner.eventTracker(),
                "activity",
                countInterstitialShow = 0,
                countRewardedShow = 1,
                creativeId = "Game",
            )
        }
    }

    /**
     * The same place and event pair is logged at most once every 15 seconds; the timestamp is only
     * updated when an event is actually logged.
     */
    fun recordSkipPeriodAndLog(position: String, eventType: String, adInfo: String? = null) {
        val uniqueKey = "${position}_$eventType"
        val lastTime = lastEventTimeByKey[uniqueKey]

        // Check if it's been at least 15 seconds since the last event
        if (lastTime == null || (DurationSeconds.durationSeconds.toInt() - lastTime) >= 15) {
            lastEventTimeByKey[uniqueKey] = DurationSeconds.durationSeconds.toInt()
            SessionStats.logEvent(name = eventType, place = position, info = adInfo)
        }
    }

}
