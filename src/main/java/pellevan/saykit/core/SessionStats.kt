package pellevan.saykit.core

import android.os.Bundle
import kotlin.time.Duration

/**
 * Process-wide analytics counters and ad throttling state, and the events SayKit sends from them.
 * Callers also name it AnalyticsEvents, AnalyticsEvent and AdEventLogger.
 */
object SessionStats {

    /**
     * These are stored preference keys; renaming one leaves values saved under the old key unread.
     */
    const val tutorialStepsKey = "SAYKIT_TUTORIAL_HISTORY"

    const val tutorialStepCountKey = "SAYKIT_TUTORIAL_STEP"

    const val firstInterstitialShownKey = "SAYKIT_ANALYTIC_FIRST_INTERSTITIAL_SHOWN"

    const val appVersionKey = "SAYKIT_APP_VERSION"

    const val versionKey = "SAYKIT_UPDATE_APP_VERSION"

    // A placement that was offered once is logged again only after this many seconds have passed.
    const val THROTTLE_SECONDS = 5

    /** Set once Facebook is initialized; purchases are not sent to it before. */
    @JvmField
    var initialized = false

    /**
     * Zero means no chunk has started and -1 means the last one was closed; neither passes the
     * positive check in the chunk methods.
     */
    var chunkStartTime = 0

    var chunkNumber = 0

    /**
     * Chunk events log this name in the placement slot.
     */
    var chunkName = ""

    // The flag is stored as an int and turned into a boolean when read.
    var firstInterstitialShown = FlagUtils.isEnabled(PreferenceCache.getInt(firstInterstitialShownKey))

    /** Last time each in-app offer was reported, for InAppOfferTracker. */
    val throttleTimes = LinkedHashMap<String?, Duration>()

    /**
     * Set once in init from the stored start count.
     */
    val launchCount: Int

    var tutorialSteps = PreferenceCache.getString(tutorialStepsKey)

    var tutorialStepCount = PreferenceCache.getInt(tutorialStepCountKey)

    /** Last time, in seconds, each interstitial placement offer was logged. */
    val interstitialOfferName = LinkedHashMap<String?, Int>()

    /** Last time, in seconds, each rewarded placement offer was logged. */
    val rewardedOfferName = LinkedHashMap<String?, Int>()

    /** The level, stage and extra level last started, and when, in seconds. */
    var currentLevel = 0

    var levelStartTime = 0

    var stageNumber = 0

    var stageStartTime = 0

    var extraTag = ""

    var extraStartTime = 0

    init {
        // Evaluating the object forces ServiceLocator to initialize here; the property
        // initializers above have already read PreferenceCache by then.
        ServiceLocator
        // Every class load counts as one more start
        val count = PreferenceCache.getInt("SAYKIT_ANALYTIC_START_COUNT") + 1
        // With 4 stored, this stores 5, and launchCount is 5 for the whole process.
        PreferenceCache.putInt("SAYKIT_ANALYTIC_START_COUNT", count)
        launchCount = count
    }

    @JvmStatic
    fun getFacebookLogger(): MetaTracker = ServiceLocator.metaTracker.value

    fun premiumState(): PremiumState = ServiceLocator.premiumState.value

    /** Sends an event through the event logger; extra is extra1 under the name SayKitInitializer gives it. */
    fun track(
        event: String,
        value: Int = 0,
        value2: Int = 0,
        value3: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null,
        extra: String? = null
    ) = EventTracker.logEvent(
        ServiceLocator.eventLogger.value, event,
        param1 = value, param2 = value2, param3 = value3, extra = extra1 ?: extra, extra2 = extra2, tag = tag,
    )

    /**
     * Same as track with the tag passed through; extra stays null.
     */
    fun trackLevel(
        event: String,
        tag: String,
        param1: Int = 0,
        param2: Int = 0,
        param3: Int = 0,
        extra1: String? = null,
        extra2: String? = null
    ) = track(event, param1, param2, param3, extra1, extra2, tag)

    /**
     * track under the names AdsManager, RemoteConfigManager and AttributionManager give it: name is
     * event; source, place and value are extra; configVersion and info are extra2.
     */
    fun logEvent(
        event: String? = null,
        value1: Int = 0,
        value2: Int = 0,
        value3: Int = 0,
        source: String? = null,
        configVersion: String? = null,
        name: String? = null,
        place: String? = null,
        info: String? = null,
        value: String? = null
    ) = track(event ?: name.orEmpty(), value1, value2, value3, source ?: place ?: value, configVersion ?: info)

    /** The level events take the level set here. */
    fun overrideTrackLevel(level: Int) {
        premiumState().analyticsLevel = level
        PreferenceCache.putInt("SAYKIT_ANALYTIC_LEVEL", level)
    }

    // Logs the offer only if the placement was not logged within the last THROTTLE_SECONDS
    fun trackOffer(placement: String?, extra: String?, times: LinkedHashMap<String?, Int>, isRewarded: Boolean) {
        // A null placement is a key of its own. The map passed in is the throttle state, so
        // interstitial and rewarded offers throttle apart only when given different maps.
        val lastTime = times[placement]
        // Whole seconds: logged at 100, the placement is logged again at 105 or later but not at
        // 104.
        if (lastTime == null || DurationSeconds.durationSeconds.toInt() - lastTime >= THROTTLE_SECONDS) {
            times[placement] = DurationSeconds.durationSeconds.toInt()
            logOffer(placement, extra, isRewarded)
        }
    }

    /**
     * Does nothing unless a chunk is open, meaning both its number and start time are positive.
     */
    fun trackChunkFailed(result: String) {
        if (chunkNumber > 0 && chunkStartTime > 0) {
            // durationSeconds is truncated to whole seconds; a chunk started at 30 and failing at
            // 95 logs 65.
            val elapsed = DurationSeconds.durationSeconds.toInt() - chunkStartTime
            // Mask 152 sets only bit 0x8 of the bits read, so the third value is forced to 0 and
            // the chunk name and result are kept.
            logChunkEvent(chunkNumber, elapsed, 0, 152, "chunk_failed", chunkName, result, this)
            // Setting both to -1 closes the chunk, so a second failed or completed call logs nothing.
            chunkNumber = -1
            chunkStartTime = -1
        }
    }

    fun trackChunkCompleted(result: String) {
        if (chunkNumber > 0 && chunkStartTime > 0) {
            val elapsed = DurationSeconds.durationSeconds.toInt() - chunkStartTime
            logChunkEvent(chunkNumber, elapsed, 0, 152, "chunk_completed", chunkName, result, this)
            chunkNumber = -1
            chunkStartTime = -1
        }
    }

    // Each set bit of the mask replaces the matching argument with its default
    @JvmStatic
    fun logChunkEvent(
        valueA: Int,
        valueB: Int,
        valueC: Int,
        mask: Int,
        event: String,
        placement: String?,
        extra: String?,
        stats: SessionStats
    ) {
        // Only bits 0x2, 0x4, 0x8, 0x20 and 0x40 are read; any other bit has no effect.
        val first = if (mask and 0x2 != 0) 0 else valueA
        val second = if (mask and 0x4 != 0) 0 else valueB
        val third = if (mask and 0x8 != 0) 0 else valueC
        val placementValue = if (mask and 0x20 != 0) null else placement
        val extraValue = if (mask and 0x40 != 0) null else extra
        // The placement goes to track as extra1 and the extra as extra2.
        track(event, first, second, third, placementValue, extraValue)
    }

    fun logOffer(placement: String?, extra: String?, isRewarded: Boolean) {
        // For rewarded ads the first value is 1 only when ads are initialized, the placement passes
        // its status check and a rewarded ad is ready.
        if (isRewarded) {
            val initialized = AdsManager.initialized
            var rewardedPlacement = "ad_rewarded_empty"
            var available = 1
            if (initialized.value) {
                val trimmed = placement?.trim()?.ifEmpty { "ad_rewarded_empty" } ?: "ad_rewarded_null"
                if (!AdsManager.checkPlaceStatus(true, trimmed) && AdsManager.rewardedReplacement() !is RewardedReplacement) {
                    AdsManager.isRewardedReady()
                }
            }
            if (initialized.value) {
                // A null placement becomes "ad_rewarded_null", and a blank one becomes
                // "ad_rewarded_empty".
                if (placement == null) {
                    rewardedPlacement = "ad_rewarded_null"
                } else {
                    val trimmed = placement.trim()
                    if (trimmed.isNotEmpty()) {
                        rewardedPlacement = trimmed
                    }
                }
                if (AdsManager.checkPlaceStatus(true, rewardedPlacement) || !AdsManager.isRewardedReady()) {
                    available = 0
                }
            } else {
                available = 0
            }
            // Mask 144 keeps all three values, and a null placement is logged as an empty string.
            logChunkEvent(available, if (AdsManager.isRewardedReady()) 1 else 0, if (AdsManager.rewardedReplacement() is RewardedReplacement) 1 else 0, 144, "rewarded_offer", placement ?: "", extra, this)
        } else {
            // The first value is whether the placement can show an interstitial, the second
            // whether one is ready.
            logChunkEvent(if (AdsManager.canShowInterstitial(placement)) 1 else 0, if (AdsManager.isInterstitialReady()) 1 else 0, 0, 152, "interstitial_offer", placement ?: "", extra, this)
        }
    }

    /**
     * Before initialization the purchase is not sent; an "em_error" chunk event with the revenue
     * is logged instead.
     */
    @JvmStatic
    fun trackFacebookPurchase(revenue: Float, currency: String) {
        if (!initialized) {
            // Mask 222 zeroes all three values and the extra, so only the message is logged, in
            // the placement slot.
            logChunkEvent(
                0,
                0,
                0,
                222,
                "em_error",
                "Facebook is not initialized. " +
                        "trackFacebookPurchaseEvent:" + revenue,
                null,
                this
            )
            return
        }

        val params = Bundle()
        params.putString("fb_content_type", "product")
        params.putString("fb_currency", currency)
        getFacebookLogger().logEvent("fb_mobile_purchase", revenue.toDouble(), params)
        // Flushes at once so the purchase is not held in the logger's queue.
        getFacebookLogger().logger.flush()
    }

    @JvmStatic
    fun trackAdImpression(revenue: Float, format: String, adUnitName: String, trackModeToken: String) {
        // The impression is sent only while the runtime flag leaves it enabled (0) and the revenue
        // is positive; zero-revenue impressions are dropped.
        if (BannerVisibility.adsConfig().runtime.disable_firebase_ad_impression == 0 && revenue > 0.0f) {
            val params = Bundle()
            params.putDouble("value", revenue.toDouble())
            // The revenue is sent as is, always labelled USD.
            params.putString("currency", "USD")

            // Format, source and unit name are added only when full data is set to 1.
            if (BannerVisibility.adsConfig().runtime.firebase_ad_impression_full_data == 1) {
                // ad_format is filled from trackModeToken and ad_source from format.
                params.putString("ad_format", trackModeToken)
                params.putString("ad_platform", "appLovin")
                params.putString("ad_source", format)
                params.putString("ad_unit_name", adUnitName)
            }

            ServiceLocator.firebaseAnalytics.value.analytics.logEvent("ad_impression", params)
        }
    }
}
