/*
 * Exposes one static entry point through which a game drives ads, analytics, consent, remote
 * config, premium state, localization and device info; every public method is @JvmStatic so Java
 * callers reach it without an instance. Collaborators are resolved lazily from ServiceLocator
 * through `.value`. Several methods touch a locator entry first and then read a shared singleton
 * such as RemoteConfigManager or FacebookSdk. attachActivity is expected to run first: its first
 * call stores the application and starts the background services. Most calls that do more than
 * read state are launched on a shared coroutine scope and return at once, with results arriving
 * through the callbacks registered in Callbacks.
 */
package pellevan.saykit

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.LifecycleOwner
import com.facebook.FacebookSdk
import com.google.gson.reflect.TypeToken
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import pellevan.saykit.core.AdLabelFormatter
import pellevan.saykit.core.AdType
import pellevan.saykit.core.AdsManager
import pellevan.saykit.core.AdsRuntime
import pellevan.saykit.core.AnalyticsEvents
import pellevan.saykit.core.BannerSizes
import pellevan.saykit.core.Clock
import pellevan.saykit.core.ConversionEvents
import pellevan.saykit.core.CountedReplacement
import pellevan.saykit.core.DebugFlags
import pellevan.saykit.core.DirectReplacement
import pellevan.saykit.core.FlagUtils
import pellevan.saykit.core.ForcedReplacement
import pellevan.saykit.core.GsonSerializer
import pellevan.saykit.core.InAppOfferTracker
import pellevan.saykit.core.LiveRequestLauncher
import pellevan.saykit.core.NotificationTokenManager
import pellevan.saykit.core.OpenGooglePlaySubscriptionLambda
import pellevan.saykit.core.PopupType
import pellevan.saykit.core.Preferences
import pellevan.saykit.core.PremiumEnabledJob
import pellevan.saykit.core.PremiumState
import pellevan.saykit.core.RemoteConfigManager
import pellevan.saykit.core.RewardedReplacement
import pellevan.saykit.core.SaveModeTracker
import pellevan.saykit.core.ServiceLocator
import pellevan.saykit.core.SkipPeriods
import pellevan.shared.util.initSharedModule
import pellevan.shared.util.RawDurations
import pellevan.shared.util.isEmpty
import pellevan.shared.util.orEmpty

/**
 * Holds no state of its own apart from the nested groups; every value it returns or changes lives
 * in ServiceLocator entries or in shared singletons such as AdsManager, AnalyticsEvents,
 * ConversionEvents and RemoteConfigManager.
 */
object SayKit {
    init {
        // Forces the service locator to initialize together with SayKit
        ServiceLocator
    }

    /**
     * A getter rather than a stored field, so the scope is looked up from the locator on each
     * launch instead of being captured once when SayKit is first loaded.
     */
    private val coroutineScopeLogic: CoroutineScope
        get() = ServiceLocator.coroutineScope.value

    /**
     * The generic bound accepts only an Activity that is also an ActivityResultRegistryOwner and a
     * LifecycleOwner. The parameter is nullable so Java can pass null, but null is rejected with
     * IllegalArgumentException before anything else runs.
     */
    @JvmStatic
    fun <T> attachActivity(activity: T?) where T : Activity, T : ActivityResultRegistryOwner, T : LifecycleOwner {
        if (activity == null) {
            throw IllegalArgumentException("activity is null")
        }
        val application = activity.application
        // Locking on ServiceLocator makes the check and the flag flip atomic, so two threads
        // attaching at once cannot both run the one-time setup below.
        synchronized(ServiceLocator) {
            if (ServiceLocator.isFirstAttach) {
                // The flag is cleared before any setup step runs, so if a later step throws, the
                // setup is not attempted again on the next attach.
                ServiceLocator.isFirstAttach = false
                // The application is stored before the eager `.value` reads that follow, so
                // entries built from here on find it already set.
                ServiceLocator.application = application
                // Creates the timing provider and crash reporter eagerly
                ServiceLocator.timingProvider.value
                ServiceLocator.crashReporter.value
                // Registers the app start tracker's callbacks once, on the first attach only,
                // inside the same locked block.
                ServiceLocator.appStartTracker.value.registerCallbacks()
                // startServices runs asynchronously; attachActivity returns without waiting for
                // the services to start.
                ServiceLocator.coroutineScope.value.launch {
                    ServiceLocator.startServices()
                }
            }
        }
        // Runs outside the lock and on every call, so each newly attached activity replaces the
        // one held before it.
        ServiceLocator.activityHolder.value.updateActivity(activity)
    }

    /**
     * Returns -1 as a sentinel until initialization reaches Done, and logs the early call; after
     * that it returns BannerSizes.value().
     */
    @JvmStatic
    fun getBackgroundBannerSize(): Int {
        val size: Int
        if (ServiceLocator.initializer.value.state == SayKitInitState.Done) {
            size = BannerSizes.value()
        } else {
            ServiceLocator.logger.value.log("[SKManager][backgroundBannerSize] SayKit is not initialized")
            size = -1
        }
        return size
    }

    @JvmStatic
    fun getCurrentLanguage(): SayKitLanguage = ServiceLocator.languageManager.value.current

    @JvmStatic
    fun getFreeMemory(): Int = ServiceLocator.ramInfo.value.freeRamMb

    /**
     * Does not check the init state, so before a config has been loaded it returns whatever the
     * default config holds.
     */
    @JvmStatic
    fun getGameSettingsJson(): String {
        // Touching the locator entry makes sure the manager has been created before the static
        // RemoteConfigManager.config is read; the same pattern recurs wherever RemoteConfigManager
        // is used below.
        ServiceLocator.remoteConfigManager.value
        return RemoteConfigManager.config.gameSettingsJson
    }

    /**
     * True only when initialization is Done, consent was given, and the stored consent timestamp
     * is not older than the SDK's GDPR timestamp. For example, gdprTimestamp 100 with consent
     * stored at 90 gives false, because consent recorded before the current timestamp does not
     * count.
     */
    @JvmStatic
    fun getGdprStatus(): Boolean {
        val state = ServiceLocator.initializer.value.state
        var status = false
        if (state == SayKitInitState.Done) {
            val value = ServiceLocator.consentManager.value
            if (value.consentStorage.consentGiven &&
                value.sdkRuntime.gdprTimestamp <= value.consentStorage.timestamp
            ) {
                status = true
            }
        }
        return status
    }

    @JvmStatic
    fun getInitState(): SayKitInitState = ServiceLocator.initializer.value.state

    /**
     * A null key becomes an empty string; the five optional values are passed through unchanged,
     * nulls included.
     */
    @JvmStatic
    fun getLocalization(
        key: String?,
        val1: String? = null,
        val2: String? = null,
        val3: String? = null,
        val4: String? = null,
        val5: String? = null
    ): SayKitLocalization =
        ServiceLocator.localizer.value.localize(key.orEmpty, val1, val2, val3, val4, val5)

    /**
     * A token that has not been received yet is returned as an empty string rather than null.
     */
    @JvmStatic
    fun getNotificationToken(): String = NotificationTokenManager.token ?: ""

    /**
     * Locks the tracker so that folding in the running time and reading the total happen as one
     * step; without accumulate, the time since the last fold would be missing.
     */
    @JvmStatic
    fun getPlayingTime(): Int {
        val value = ServiceLocator.playingTimeTracker.value
        val playingTime = synchronized(value) {
            value.accumulate()
            value.playingTime
        }
        // Converts the raw value to a Duration and truncates to whole seconds, so 90.7 seconds is
        // returned as 90.
        return (RawDurations.toDuration(playingTime) as Duration).inWholeSeconds.toInt()
    }

    /**
     * Reads the device's default Locale rather than languageManager.current. A language code that
     * SayKitLanguage.create does not recognise falls back to English, so only Chinese selects the
     * alternate link.
     */
    @JvmStatic
    fun getPrivacyPolicyLink(): String {
        ServiceLocator.languageManager.value
        val language = SayKitLanguage.create(Locale.getDefault().language)
        return if ((language ?: SayKitLanguage.English) == SayKitLanguage.Chinese) {
            "https://privacy.example/privacy-policy-cn"
        } else {
            "https://privacy.example/privacy-policy"
        }
    }

    @JvmStatic
    fun getRateAppStatus(): Boolean = ServiceLocator.rateAppState.value.stateFlow.value

    /**
     * The file location is built from the app key and the app's version name; the file's existence
     * is not checked here.
     */
    @JvmStatic
    fun getRemoteConfigPath(): String {
        ServiceLocator.remoteConfigManager.value
        return RemoteConfigManager.getConfigFile(
            ServiceLocator.appConfig.value.appKey,
            ServiceLocator.appInfo.value.version.name
        ).absolutePath
    }

    /**
     * Returns -1 until initialization is Done, and afterwards the timestamp stored in the loaded
     * config's runtime section.
     */
    @JvmStatic
    fun getRequestConfigTimestamp(): Int {
        val timestamp: Int
        if (ServiceLocator.initializer.value.state != SayKitInitState.Done) {
            timestamp = -1
        } else {
            ServiceLocator.remoteConfigManager.value
            timestamp = RemoteConfigManager.config.runtime.timestamp
        }
        return timestamp
    }

    @JvmStatic
    fun getSessionId(): String = ServiceLocator.sessionTimer.value.refreshSessionId()

    /**
     * Same gating as getRequestConfigTimestamp: -1 before Done, otherwise the runtime's
     * vip_expire_at value.
     */
    @JvmStatic
    fun getSubscriptionExpirationTimestamp(): Int {
        val timestamp: Int
        if (ServiceLocator.initializer.value.state != SayKitInitState.Done) {
            timestamp = -1
        } else {
            ServiceLocator.remoteConfigManager.value
            timestamp = RemoteConfigManager.config.runtime.vip_expire_at
        }
        return timestamp
    }

    /**
     * Divides total by 1048576 (1024 × 1024) and truncates to Int; for example, 4294967296 gives
     * 4096.
     */
    @JvmStatic
    fun getTotalMemory(): Int =
        (ServiceLocator.ramInfo.value.getSystemInfo().calculateRam().total / 1048576).toInt()

    /**
     * Looks only at the remote config's game_messages, comparing keys exactly; a null key is
     * searched as an empty string. The scan stops at the first match.
     */
    @JvmStatic
    fun hasLocalization(key: String?): Boolean {
        val value = ServiceLocator.localizer.value
        val orEmpty = key.orEmpty
        ServiceLocator.remoteConfigManager.value
        return RemoteConfigManager.config.game_messages.firstOrNull { it.key == orEmpty } != null
    }

    /**
     * A null config throws synchronously, before anything is scheduled.
     */
    @JvmStatic
    fun initIfNeeded(
        config: SayKitConfig?,
        environmentParams: String? = null
    ) {
        if (config == null) {
            throw IllegalArgumentException("config is null")
        }
        // The start time is captured before the launch, so the initializer receives the moment of
        // the call rather than the moment the coroutine gets to run.
        val startedAt = ServiceLocator.currentDuration.value.value
        coroutineScopeLogic.launch {
            ServiceLocator.initializer.value.initIfNeeded(config, environmentParams, startedAt)
        }
    }

    /**
     * The locator entry is touched first so its setup has been triggered before FacebookSdk is
     * asked whether it is initialized.
     */
    @JvmStatic
    fun isFacebookSdkInitialized(): Boolean {
        ServiceLocator.facebookSdk.value
        return FacebookSdk.isInitialized()
    }

    /**
     * All four conditions must hold: initialization Done, a server config present, the runtime
     * marked as published, and a positive GDPR timestamp. A timestamp of 0 means not applicable.
     */
    @JvmStatic
    fun isGdprApplicable(): Boolean {
        val state = ServiceLocator.initializer.value.state
        var applicable = false
        if (state == SayKitInitState.Done) {
            val value = ServiceLocator.consentManager.value
            ServiceLocator.remoteConfigManager.value
            if (RemoteConfigManager.hasServerConfig && value.sdkRuntime.published && value.sdkRuntime.gdprTimestamp > 0) {
                applicable = true
            }
        }
        return applicable
    }

    @JvmStatic
    fun isInterstitialAvailable(place: String?): Boolean = AdsManager.canShowInterstitial(place)

    /**
     * Returns false until AdsManager is initialized. Placement naming matches showInterstitial:
     * null becomes "ad_interstitial_null", a blank string becomes "ad_interstitial_empty", and
     * anything else is trimmed, so "  shop " becomes "shop".
     */
    @JvmStatic
    fun isInterstitialWithCustomPopup(place: String?): Boolean {
        var custom = false
        if (AdsManager.isInitialized.value) {
            val placement = if (place == null) {
                "ad_interstitial_null"
            } else {
                val trimmed = place.trim()
                if (trimmed.isEmpty) "ad_interstitial_empty" else trimmed
            }
            // An unknown place gives Disabled, and a place whose group is missing passes 0 to
            // PopupType.create. Any exception thrown while reading the ads config is tracked as
            // sk_exception and also treated as Disabled, so this method never throws from here.
            val popupType = try {
                val adsPlace = AdsRuntime.adsConfig().findAdsPlace(placement)
                if (adsPlace != null) {
                    val adsGroup = AdsRuntime.adsConfig().findAdsGroup(adsPlace.group)
                    PopupType.create(adsGroup?.show_popup ?: 0)
                } else {
                    PopupType.Disabled
                }
            } catch (e: Throwable) {
                AnalyticsEvents.track("sk_exception", extra1 = "GetPopupType " + e.message)
                PopupType.Disabled
            }
            if (popupType == PopupType.Custom) {
                custom = true
            }
        }
        return custom
    }

    /**
     * The cast assumes the locator entry is a PremiumState; any other type would throw
     * ClassCastException.
     */
    @JvmStatic
    fun isPremium(): Boolean = (ServiceLocator.premiumState.value as PremiumState).isPremium()

    /**
     * The placement is normalised with the rewarded null and empty names. It is available when it
     * is not blocked and either a rewarded replacement is configured or a rewarded ad is ready, so
     * a replacement counts as available even with no ad loaded.
     */
    @JvmStatic
    fun isRewardedAvailable(place: String?): Boolean {
        if (AdsManager.isInitialized.value) {
            val placement = if (place == null) {
                "ad_rewarded_null"
            } else {
                val trimmed = place.trim()
                if (trimmed.isEmpty) "ad_rewarded_empty" else trimmed
            }
            // The first argument to isPlaceBlocked is true on the rewarded paths and false in
            // showInterstitial.
            if (!AdsManager.isPlaceBlocked(true, placement) &&
                (AdsManager.rewardedReplacement() is RewardedReplacement || AdsManager.isRewardedReady())
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Checks only the placement's configured status, not whether an ad is loaded. Before the
     * config has loaded, every placement counts as available; afterwards, false is returned only
     * for a place that is found and has the disabled status.
     */
    @JvmStatic
    fun isRewardedPlacementAvailable(place: String?): Boolean {
        if (AdsManager.isInitialized.value) {
            val placement = if (place == null) {
                "ad_rewarded_null"
            } else {
                val trimmed = place.trim()
                if (trimmed.isEmpty) "ad_rewarded_empty" else trimmed
            }
            AdsManager.remoteConfigManager()
            if (RemoteConfigManager.isConfigLoaded) {
                val adsPlace = AdsRuntime.adsConfig().findAdsPlace(placement)
                if (adsPlace != null && adsPlace.status == AdsManager.disabledStatus) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * A null message is logged as an empty string.
     */
    @JvmStatic
    fun logCrashlytics(message: String?) {
        ServiceLocator.crashReporter.value.crashlytics.log(message.orEmpty)
    }

    /**
     * A null throwable is ignored rather than recorded.
     */
    @JvmStatic
    fun logCrashlyticsException(throwable: Throwable?) {
        if (throwable != null) {
            ServiceLocator.crashReporter.value.crashlytics.recordException(throwable)
        }
    }

    /**
     * If analytics is not initialized, the event is dropped and an em_error event naming it is
     * tracked instead.
     */
    @JvmStatic
    fun logFacebookEvent(
        name: String?,
        valueToSum: Float = 0f,
        params: Bundle? = null
    ) {
        val orEmpty = name.orEmpty
        if (!AnalyticsEvents.initialized) {
            AnalyticsEvents.track(
                "em_error",
                extra1 = "Facebook is not initialized. trackFacebookEvent:" + orEmpty
            )
        } else if (valueToSum == 0.0f) {
            val facebookLogger = AnalyticsEvents.getFacebookLogger()
            val bundle = params ?: Bundle()
            bundle.putString("version", "a2")
            facebookLogger.logger.logEvent(orEmpty, bundle)
        } else {
            // A non-zero value uses the value-to-sum overload and passes params unchanged, without
            // the "version" key.
            AnalyticsEvents.getFacebookLogger().logEvent(orEmpty, valueToSum.toDouble(), params)
        }
    }

    /**
     * The event name may be null and is sent as an empty string.
     */
    @JvmStatic
    fun logFirebaseEvent(
        name: String?,
        valueToSum: Float = 0f,
        params: Bundle? = null
    ) {
        val orEmpty = name.orEmpty
        val bundle = params ?: Bundle()
        // A non-zero value is written into the bundle under "value", which is the caller's own
        // Bundle when params is given. A value of exactly 0 is never added, so a real zero cannot
        // be sent this way.
        if (valueToSum != 0.0f) {
            bundle.putFloat("value", valueToSum)
        }
        ServiceLocator.firebaseAnalytics.value.analytics.logEvent(orEmpty, bundle)
    }

    @JvmStatic
    fun requestRemoteConfigUpdate(): Boolean {
        ServiceLocator.remoteConfigManager.value
        val requested: Boolean
        // At most one update request every 15 seconds
        if (Clock.nowSeconds().toInt() - RemoteConfigManager.lastUpdateRequestTime > 15) {
            // The timestamp is stored before the update is launched, so a second call right away
            // is refused even while the first update is still running. A true result means an
            // update was scheduled, not that it finished.
            RemoteConfigManager.lastUpdateRequestTime = Clock.nowSeconds().toInt()
            ServiceLocator.coroutineScope.value.launch {
                RemoteConfigManager.update()
            }
            requested = true
        } else {
            requested = false
        }
        return requested
    }

    /**
     * Calls made before initialization is Done are ignored without any error or event.
     */
    @JvmStatic
    fun revokeGdprConsent() {
        if (ServiceLocator.initializer.value.state == SayKitInitState.Done) {
            coroutineScopeLogic.launch {
                ServiceLocator.consentManager.value.revokeGdprConsent()
            }
        }
    }

    /**
     * Both the key and the value turn null into an empty string before reaching Crashlytics.
     */
    @JvmStatic
    fun setCrashlyticsParam(
        key: String?,
        value: String? = null
    ) {
        ServiceLocator.crashReporter.value.crashlytics.setCustomKey(key.orEmpty, value.orEmpty)
    }

    @JvmStatic
    fun setFirebaseUserProperty(
        key: String?,
        value: String? = null
    ) {
        ServiceLocator.firebaseAnalytics.value.analytics.setUserProperty(key.orEmpty, value.orEmpty)
    }

    /**
     * Returns false when the rate-app state already shows a popup as handled. Otherwise it
     * persists the flag, sets the state and tracks "rate_app" with the given rate and "custom";
     * unlike showRateAppPopup, it does not launch checkRateApp.
     */
    @JvmStatic
    fun showCustomRateAppPopup(rate: Int = 0): Boolean {
        val value = ServiceLocator.rateAppState.value
        var shown = true
        if (value.stateFlow.value) {
            shown = false
        } else {
            ServiceLocator.premiumState.value
            // The flag is set and saved under SkipPeriods.lock, so a concurrent writer cannot
            // interleave between the change and the save.
            synchronized(SkipPeriods.lock) {
                SkipPeriods.rateAppShown = true
                SkipPeriods.save()
            }
            value.stateFlow.value = true
            ServiceLocator.eventSender.value.track("rate_app", param1 = rate, extra1 = "custom")
        }
        return shown
    }

    /**
     * The countdown argument is ignored; the call is forwarded to the two-argument
     * showInterstitial.
     */
    @Deprecated("Use showInterstitial without countdown")
    @JvmStatic
    fun showInterstitial(
        place: String?,
        countdown: Int,
        callback: SayKitInterstitialClosedCallback? = null
    ): Boolean = showInterstitial(place, callback)

    /**
     * Uses the same once-only gate as showCustomRateAppPopup. Returning true means the flow was
     * started: checkRateApp runs later on the rate-app state's own appScope.
     */
    @JvmStatic
    fun showRateAppPopup(): Boolean {
        val value = ServiceLocator.rateAppState.value
        var shown = true
        if (value.stateFlow.value) {
            shown = false
        } else {
            ServiceLocator.premiumState.value
            synchronized(SkipPeriods.lock) {
                SkipPeriods.rateAppShown = true
                SkipPeriods.save()
            }
            value.stateFlow.value = true
            ServiceLocator.eventSender.value.track("rate_app")
            value.appScope.launch {
                value.checkRateApp()
            }
        }
        return shown
    }

    /**
     * Returns true when a show was started, either a replacement or a real ad, and false when ads
     * are not initialized, the placement is blocked, the debounce refuses, or no ad is ready.
     */
    @JvmStatic
    fun showRewarded(
        place: String?,
        callback: SayKitRewardedClosedCallback? = null
    ): Boolean {
        var shown = false
        if (AdsManager.isInitialized.value) {
            AdsManager.remoteConfigManager()
            // When the runtime flag is not enabled, an ad that is already showing is only reported
            // as sk_error; the rewarded show still goes ahead.
            if (!FlagUtils.isEnabled(RemoteConfigManager.config.runtime.disable_ad_overlap_check)) {
                when (AdsManager.showingAdType) {
                    AdType.Interstitial -> AdsManager.eventSender().track(
                        "sk_error",
                        extra1 = "Interstitial ad is showing now",
                        extra2 = "Rewarded"
                    )
                    AdType.Rewarded -> AdsManager.eventSender().track(
                        "sk_error",
                        extra1 = "Rewarded ad is showing now",
                        extra2 = "Rewarded"
                    )
                    AdType.None -> {}
                }
            }
            // Same placement naming as isRewardedAvailable, so both methods check the same name
            // for a given input.
            val placement = if (place == null) {
                "ad_rewarded_null"
            } else {
                val trimmed = place.trim()
                if (trimmed.isEmpty) "ad_rewarded_empty" else trimmed
            }
            if (!AdsManager.isPlaceBlocked(true, placement)) {
                val replacement = AdsManager.rewardedReplacement()
                // A configured replacement takes priority over a loaded rewarded ad. Each
                // replacement type passes a different forced flag, and only the counted kind
                // increments replacementShowCount first.
                if (replacement is RewardedReplacement) {
                    when (replacement) {
                        is CountedReplacement -> {
                            AdsManager.replacementShowCount++
                            shown = AdsManager.showRewardedReplacement(placement, false, callback)
                        }
                        is DirectReplacement -> shown = AdsManager.showRewardedReplacement(placement, false, callback)
                        is ForcedReplacement -> return AdsManager.showRewardedReplacement(placement, true, callback)
                    }
                } else if (AdsManager.isRewardedReady()) {
                    // Requires more than one second since the last rewarded show: with the last
                    // show at 50, a call at 51 returns false without tracking anything, and a call
                    // at 52 proceeds.
                    if (Clock.nowSeconds().toInt() - AdsManager.lastRewardedShowTime > 1) {
                        AdsManager.lastRewardedShowTime = Clock.nowSeconds().toInt()
                        // All of the show state is set before the show is launched, so completion
                        // handlers and other callers see the new placement, callback, reset reward
                        // flag and showing type as soon as the ad appears.
                        AdsManager.trackAdState(placement, "rewarded_tag", AdsManager.rewardedInfo)
                        AdsManager.rewardedCallback = callback
                        AdsManager.rewardedPlacement = placement
                        AdsManager.rewardReceived = false
                        AdsManager.showingAdType = AdType.Rewarded
                        AdsManager.rewardedShowAttempts = 0
                        val mediation = AdsManager.mediation
                        // The show runs on the mediation's own scope, so true is returned before
                        // the ad is actually displayed.
                        mediation.scope().launch {
                            mediation.showRewarded()
                        }
                        shown = true
                    }
                } else {
                    // Tracked only when no replacement exists and no ad is ready; a refusal by the
                    // debounce is not tracked.
                    AdsManager.trackAdState(placement, "rewarded_not_loaded", null)
                }
            }
        }
        return shown
    }

    /**
     * Sends the time since start in whole milliseconds as the first parameter and the launch count
     * as the second.
     */
    @JvmStatic
    fun trackApplicationLoaded() {
        AnalyticsEvents.track(
            "app_loaded",
            (RawDurations.toDuration(ServiceLocator.timingProvider.value.elapsedSinceStart()) as Duration).inWholeMilliseconds.toInt(),
            AnalyticsEvents.launchCount
        )
    }

    /**
     * A null params string is sent as empty; the chunk's name, number and start time come from the
     * last trackChunkStarted call.
     */
    @JvmStatic
    fun trackChunkCompleted(params: String? = null) {
        AnalyticsEvents.trackChunkCompleted(params.orEmpty)
    }

    @JvmStatic
    fun trackChunkFailed(params: String? = null) {
        AnalyticsEvents.trackChunkFailed(params.orEmpty)
    }

    /**
     * Records the start time, number and name in AnalyticsEvents for the matching completion or
     * failure event, then restarts the lost tracker so it measures from this chunk.
     */
    @JvmStatic
    fun trackChunkStarted(
        name: String?,
        number: Int,
        params: String? = null
    ) {
        val orEmpty = name.orEmpty
        val orEmpty1 = params.orEmpty
        AnalyticsEvents.chunkStartTime = Clock.nowSeconds().toInt()
        AnalyticsEvents.chunkNumber = number
        AnalyticsEvents.chunkName = orEmpty
        AnalyticsEvents.track("chunk_started", number, extra1 = orEmpty, extra2 = orEmpty1)
        val value = ServiceLocator.lostTracker.value
        value.logger.log("[AdInterstitialLostTracker][chunkStarted]")
        value.restart()
    }

    /**
     * A non-empty screen is joined to the element with a colon, so "menu" and "play" become
     * "menu:play"; an empty or null screen leaves just the element.
     */
    @JvmStatic
    fun trackClick(
        screen: String?,
        element: String?
    ) {
        val orEmpty = element.orEmpty
        val orEmpty1 = screen.orEmpty
        AnalyticsEvents.track(
            "click",
            extra1 = if (orEmpty1.length > 0) "$orEmpty1:$orEmpty" else orEmpty
        )
    }

    /**
     * Every nullable text argument is sent as an empty string when null; the integer parameters
     * default to 0.
     */
    @JvmStatic
    fun trackEvent(
        name: String?,
        param1: Int = 0,
        param2: Int = 0,
        param3: Int = 0,
        param4: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = name.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        val orEmpty3 = tag.orEmpty
        ServiceLocator.eventSender.value.track(
            orEmpty, false, false,
            param1 = param1,
            param2 = param2,
            param3 = param3,
            param4 = param4,
            extra1 = orEmpty1,
            extra2 = orEmpty2,
            tag = orEmpty3
        )
    }

    /**
     * The stored balance is total + amount, so total is taken as the balance before the income:
     * total 100 and amount 20 store 120. The event itself still carries the original amount and
     * total.
     */
    @JvmStatic
    fun trackHardIncome(amount: Int, total: Int, place: String? = null, extra: String? = null) {
        val orEmpty = extra.orEmpty
        val orEmpty1 = place.orEmpty
        val premiumState = AnalyticsEvents.premiumState() as PremiumState
        val currency = total + amount
        premiumState.analyticsHardCurrency = currency
        Preferences.putInt("SAYKIT_ANALYTIC_HCURRENCY", currency)
        AnalyticsEvents.track("hard_income", amount, total, extra1 = orEmpty1, extra2 = orEmpty)
    }

    /**
     * The stored balance is total - amount: total 100 and amount 30 store 70, while the event
     * reports 30 and 100.
     */
    @JvmStatic
    fun trackHardOutcome(amount: Int, total: Int, place: String? = null, extra: String? = null) {
        val orEmpty = extra.orEmpty
        val orEmpty1 = place.orEmpty
        val premiumState = AnalyticsEvents.premiumState() as PremiumState
        val currency = total - amount
        premiumState.analyticsHardCurrency = currency
        Preferences.putInt("SAYKIT_ANALYTIC_HCURRENCY", currency)
        AnalyticsEvents.track("hard_outcome", amount, total, extra1 = orEmpty1, extra2 = orEmpty)
    }

    /**
     * The place is passed on as given, possibly null; the final false marks the interstitial case,
     * and trackRewardedOffer passes true.
     */
    @JvmStatic
    fun trackInterstitialOffer(place: String?, extra: String? = null) {
        AnalyticsEvents.trackOffer(place, extra.orEmpty, AnalyticsEvents.interstitialOfferName, false)
    }

    /**
     * The item source type's code becomes the second numeric parameter; the string overload passes
     * params through as text.
     */
    @JvmStatic
    fun trackItem(name: String?, ownedItems: Int = 0, itemSourceType: SayKitItemSourceType, params: String? = null) {
        val orEmpty = name.orEmpty
        val orEmpty1 = params.orEmpty
        AnalyticsEvents.track("item", ownedItems, itemSourceType.code, extra1 = orEmpty, extra2 = orEmpty1)
    }

    @JvmStatic
    fun trackItemLoss(name: String?, ownedItems: Int = 0, itemSourceType: SayKitItemSourceType, params: String? = null) {
        val orEmpty = name.orEmpty
        val orEmpty1 = params.orEmpty
        AnalyticsEvents.track("item_loss", ownedItems, itemSourceType.code, extra1 = orEmpty, extra2 = orEmpty1)
    }

    /**
     * Stores the level as the current analytics level, both in memory and in preferences, before
     * the event is sent.
     */
    @JvmStatic
    fun trackLevelCompleted(
        level: Int,
        score: Int = 0,
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        (AnalyticsEvents.premiumState() as PremiumState).analyticsLevel = level
        Preferences.putInt("SAYKIT_ANALYTIC_LEVEL", level)
        // The duration counts only when trackLevelStarted was last called for this same level: a
        // start of level 4 at 1000 and completion of level 4 at 1075 give 75, while completing
        // level 5 instead sends 0.
        val duration = Clock.nowSeconds().toInt() - AnalyticsEvents.levelStartTime
        AnalyticsEvents.trackLevel(
            "level_completed",
            orEmpty,
            if (AnalyticsEvents.currentLevel != level) 0 else duration,
            score,
            number,
            extra1 = orEmpty1,
            extra2 = orEmpty2
        )
        // Also closes the current chunk as completed, with empty params.
        AnalyticsEvents.trackChunkCompleted("")
        if (ConversionEvents.enabled) {
            // The range includes both ends, so if lastCompletedLevel is 3 and level is 5, events
            // for levels 3, 4 and 5 are tried; trackEvent sends each name once, so level 3's is not
            // sent again. When level is lower than lastCompletedLevel the range is empty and
            // nothing is sent, yet lastCompletedLevel is still moved down to level.
            for (completed in ConversionEvents.lastCompletedLevel..level) {
                ConversionEvents.trackEvent(false, "level_completed_$completed")
            }
            // Saved even when the range above was empty, so calling with a lower level moves the
            // stored mark down.
            ConversionEvents.lastCompletedLevel = level
            Preferences.putInt(ConversionEvents.lastCompletedLevelKey, level)
            // Each divisor that divides the level sends its own event: with divisors 5 and 10,
            // level 20 sends both and level 15 sends only the 5 event.
            for (i in 0 until ConversionEvents.levelCompletedEvery.size) {
                val every = ConversionEvents.levelCompletedEvery
                if (level % every[i] == 0) {
                    ConversionEvents.trackEvent(true, "level_completed_every_" + every[i])
                }
            }
        }
    }

    /**
     * The duration is measured from trackLevelExtraStarted and counts only when the tag matches
     * the one given there; otherwise 0 is sent.
     */
    @JvmStatic
    fun trackLevelExtraCompleted(
        score: Int = 0,
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        val duration = Clock.nowSeconds().toInt() - AnalyticsEvents.extraStartTime
        AnalyticsEvents.trackLevel(
            "level_extra_completed",
            orEmpty,
            if (AnalyticsEvents.extraTag != orEmpty) 0 else duration,
            score,
            number,
            extra1 = orEmpty1,
            extra2 = orEmpty2
        )
        // Closes the current chunk as completed, with empty params.
        AnalyticsEvents.trackChunkCompleted("")
    }

    /**
     * Same tag matching as the extra completion; it closes the current chunk as failed.
     */
    @JvmStatic
    fun trackLevelExtraFailed(
        score: Int = 0,
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        val duration = Clock.nowSeconds().toInt() - AnalyticsEvents.extraStartTime
        AnalyticsEvents.trackLevel(
            "level_extra_failed",
            orEmpty,
            if (AnalyticsEvents.extraTag != orEmpty) 0 else duration,
            score,
            number,
            extra1 = orEmpty1,
            extra2 = orEmpty2
        )
        AnalyticsEvents.trackChunkFailed("")
    }

    /**
     * Stores the tag and start time used by the extra completion and failure calls, sends number
     * as the third parameter and restarts the lost tracker.
     */
    @JvmStatic
    fun trackLevelExtraStarted(
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        AnalyticsEvents.extraTag = orEmpty
        AnalyticsEvents.extraStartTime = Clock.nowSeconds().toInt()
        AnalyticsEvents.trackLevel("level_extra_started", orEmpty, param3 = number, extra1 = orEmpty1, extra2 = orEmpty2)
        val value = ServiceLocator.lostTracker.value
        value.logger.log("[AdInterstitialLostTracker][levelExtraStarted]")
        value.restart()
    }

    /**
     * Same level storage and duration rule as trackLevelCompleted, but it sends no conversion
     * events and closes the chunk as failed.
     */
    @JvmStatic
    fun trackLevelFailed(
        level: Int,
        score: Int = 0,
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        (AnalyticsEvents.premiumState() as PremiumState).analyticsLevel = level
        Preferences.putInt("SAYKIT_ANALYTIC_LEVEL", level)
        val duration = Clock.nowSeconds().toInt() - AnalyticsEvents.levelStartTime
        AnalyticsEvents.trackLevel(
            "level_failed",
            orEmpty,
            if (AnalyticsEvents.currentLevel != level) 0 else duration,
            score,
            number,
            extra1 = orEmpty1,
            extra2 = orEmpty2
        )
        AnalyticsEvents.trackChunkFailed("")
    }

    /**
     * The duration counts only when number equals the stage number stored by
     * trackLevelStageStarted, so completing stage 3 after starting stage 2 sends 0.
     */
    @JvmStatic
    fun trackLevelStageCompleted(
        score: Int = 0,
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        val duration = Clock.nowSeconds().toInt() - AnalyticsEvents.stageStartTime
        AnalyticsEvents.trackLevel(
            "level_stage_completed",
            orEmpty,
            if (AnalyticsEvents.stageNumber != number) 0 else duration,
            score,
            number,
            extra1 = orEmpty1,
            extra2 = orEmpty2
        )
        AnalyticsEvents.trackChunkCompleted("")
    }

    /**
     * Same stage matching as the stage completion; it closes the chunk as failed.
     */
    @JvmStatic
    fun trackLevelStageFailed(
        score: Int = 0,
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        val duration = Clock.nowSeconds().toInt() - AnalyticsEvents.stageStartTime
        AnalyticsEvents.trackLevel(
            "level_stage_failed",
            orEmpty,
            if (AnalyticsEvents.stageNumber != number) 0 else duration,
            score,
            number,
            extra1 = orEmpty1,
            extra2 = orEmpty2
        )
        AnalyticsEvents.trackChunkFailed("")
    }

    /**
     * Stores the stage number and start time that the stage completion and failure calls compare
     * against, then restarts the lost tracker.
     */
    @JvmStatic
    fun trackLevelStageStarted(
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        AnalyticsEvents.stageNumber = number
        AnalyticsEvents.stageStartTime = Clock.nowSeconds().toInt()
        AnalyticsEvents.trackLevel("level_stage_started", orEmpty, param3 = number, extra1 = orEmpty1, extra2 = orEmpty2)
        val value = ServiceLocator.lostTracker.value
        value.logger.log("[AdInterstitialLostTracker][levelStageStarted]")
        value.restart()
    }

    /**
     * Sets currentLevel and levelStartTime, which trackLevelCompleted and trackLevelFailed use to
     * decide whether a duration is sent.
     */
    @JvmStatic
    fun trackLevelStarted(
        level: Int,
        score: Int = 0,
        number: Int = 0,
        extra1: String? = null,
        extra2: String? = null,
        tag: String? = null
    ) {
        val orEmpty = tag.orEmpty
        val orEmpty1 = extra1.orEmpty
        val orEmpty2 = extra2.orEmpty
        (AnalyticsEvents.premiumState() as PremiumState).analyticsLevel = level
        Preferences.putInt("SAYKIT_ANALYTIC_LEVEL", level)
        AnalyticsEvents.currentLevel = level
        AnalyticsEvents.levelStartTime = Clock.nowSeconds().toInt()
        AnalyticsEvents.trackLevel(
            "level_started",
            orEmpty,
            param2 = score,
            param3 = number,
            extra1 = orEmpty1,
            extra2 = orEmpty2
        )
        if (ConversionEvents.enabled) {
            val attempts = ConversionEvents.levelAttempts
            // The bound is Int.MAX_VALUE minus 5, so the increment can never overflow. Once the
            // count passes it, starts no longer add attempts or send attempt events.
            if (attempts <= 2147483642) {
                val newAttempts = attempts + 1
                ConversionEvents.levelAttempts = newAttempts
                Preferences.putInt(ConversionEvents.levelAttemptsKey, newAttempts)
                // Named with the new count, so the third start sends "level_attempt_3". The
                // divisor loop below works as in trackLevelCompleted but on the attempt count.
                ConversionEvents.trackEvent(false, "level_attempt_" + ConversionEvents.levelAttempts)
                for (i in 0 until ConversionEvents.levelAttemptEvery.size) {
                    val every = ConversionEvents.levelAttemptEvery
                    if (ConversionEvents.levelAttempts % every[i] == 0) {
                        ConversionEvents.trackEvent(true, "level_attempt_every_" + every[i])
                    }
                }
            }
        }
        // The TikTok achieve-level event is sent only when that tracker has finished initializing;
        // otherwise it is skipped, not queued.
        if (ServiceLocator.tikTokTracker.value.isInitialized) {
            TikTokBusinessSdk.trackTTEvent(EventName.ACHIEVE_LEVEL)
        }
        val value = ServiceLocator.lostTracker.value
        value.logger.log("[AdInterstitialLostTracker][levelStarted]")
        value.restart()
    }

    /**
     * The final true marks the rewarded case, in contrast to trackInterstitialOffer.
     */
    @JvmStatic
    fun trackRewardedOffer(place: String?, extra: String? = null) {
        AnalyticsEvents.trackOffer(place, extra.orEmpty, AnalyticsEvents.rewardedOfferName, true)
    }

    @JvmStatic
    fun trackScreen(screen: String?) {
        AnalyticsEvents.track("screen", extra1 = screen.orEmpty)
    }

    /**
     * Same arithmetic as trackHardIncome, but applied to the soft currency and its own preference
     * key.
     */
    @JvmStatic
    fun trackSoftIncome(amount: Int, total: Int, place: String? = null, extra: String? = null) {
        val orEmpty = extra.orEmpty
        val orEmpty1 = place.orEmpty
        val premiumState = AnalyticsEvents.premiumState() as PremiumState
        val currency = total + amount
        premiumState.analyticsSoftCurrency = currency
        Preferences.putInt("SAYKIT_ANALYTIC_SCURRENCY", currency)
        AnalyticsEvents.track("soft_income", amount, total, extra1 = orEmpty1, extra2 = orEmpty)
    }

    /**
     * Same arithmetic as trackHardOutcome, but applied to the soft currency.
     */
    @JvmStatic
    fun trackSoftOutcome(amount: Int, total: Int, place: String? = null, extra: String? = null) {
        val orEmpty = extra.orEmpty
        val orEmpty1 = place.orEmpty
        val premiumState = AnalyticsEvents.premiumState() as PremiumState
        val currency = total - amount
        premiumState.analyticsSoftCurrency = currency
        Preferences.putInt("SAYKIT_ANALYTIC_SCURRENCY", currency)
        AnalyticsEvents.track("soft_outcome", amount, total, extra1 = orEmpty1, extra2 = orEmpty)
    }

    /**
     * The preference stays 0 until the event is sent, so it is sent at most once while that value
     * is kept. If conversion events are disabled, nothing is stored, and a later call made while
     * they are enabled can still send it.
     */
    @JvmStatic
    fun trackTutorialCompleted() {
        if (ConversionEvents.enabled) {
            val key = ConversionEvents.tutorialCompletedKey
            if (Preferences.getInt(key) == 0) {
                ConversionEvents.trackEvent(false, "tutorial_completed")
                Preferences.putInt(key, 1)
            }
        }
    }

    /**
     * Joins the name and step with an underscore as the key, and sends the event only when the
     * accumulated text does not already contain that key.
     */
    @JvmStatic
    fun trackTutorialStep(name: String?, step: String?) {
        val orEmpty = name.orEmpty
        val orEmpty1 = step.orEmpty
        val stepKey = orEmpty + "_" + orEmpty1
        if (!AnalyticsEvents.tutorialSteps.contains(stepKey)) {
            // The counter is incremented before the send, so the first new step is reported as 1.
            AnalyticsEvents.track("tutorial_step", ++AnalyticsEvents.tutorialStepCount, extra1 = orEmpty, extra2 = orEmpty1)
            // Keys are appended with ", " and the text and counter are both persisted, so steps
            // already sent stay recorded across launches. After the first call with "intro" and
            // "1", the text is "intro_1, ".
            AnalyticsEvents.tutorialSteps = AnalyticsEvents.tutorialSteps + stepKey + ", "
            Preferences.putString(AnalyticsEvents.tutorialStepsKey, AnalyticsEvents.tutorialSteps)
            Preferences.putInt(AnalyticsEvents.tutorialStepCountKey, AnalyticsEvents.tutorialStepCount)
        }
    }

    /**
     * The countdown argument is ignored.
     */
    @Deprecated("Use isInterstitialAvailable without countdown")
    @JvmStatic
    fun isInterstitialAvailable(place: String?, countdown: Int): Boolean = isInterstitialAvailable(place)

    /**
     * Returns true once a show has been scheduled. It returns false when ads are not initialized,
     * the user is premium, the placement is blocked, interstitials are not allowed, no ad is
     * ready, or the debounce refuses.
     */
    @JvmStatic
    fun showInterstitial(
        place: String?,
        callback: SayKitInterstitialClosedCallback? = null
    ): Boolean {
        var shown = false
        if (AdsManager.isInitialized.value) {
            AdsManager.remoteConfigManager()
            // As in showRewarded, an ad already showing is only reported as sk_error and does not
            // stop this show.
            if (!FlagUtils.isEnabled(RemoteConfigManager.config.runtime.disable_ad_overlap_check)) {
                when (AdsManager.showingAdType) {
                    AdType.Interstitial -> AdsManager.eventSender().track(
                        "sk_error",
                        extra1 = "Interstitial ad is showing now",
                        extra2 = "Interstitial"
                    )
                    AdType.Rewarded -> AdsManager.eventSender().track(
                        "sk_error",
                        extra1 = "Rewarded ad is showing now",
                        extra2 = "Interstitial"
                    )
                    AdType.None -> {}
                }
            }
            val placement = if (place == null) {
                "ad_interstitial_null"
            } else {
                val trimmed = place.trim()
                if (trimmed.isEmpty) "ad_interstitial_empty" else trimmed
            }
            // Premium users, blocked placements and any refusal from isInterstitialAllowed all
            // skip the show without tracking anything.
            if (!(AdsManager.premiumState() as PremiumState).isPremium() &&
                !AdsManager.isPlaceBlocked(false, placement) &&
                AdsManager.isInterstitialAllowed(true)
            ) {
                if (AdsManager.isInterstitialReady()) {
                    // Uses the same more-than-one-second debounce as showRewarded, but with its
                    // own timestamp, so an interstitial and a rewarded ad do not throttle each
                    // other.
                    if (Clock.nowSeconds().toInt() - AdsManager.lastInterstitialShowTime > 1) {
                        // The showing type is set first so any overlap check made during the rest
                        // of this setup already sees an interstitial.
                        AdsManager.showingAdType = AdType.Interstitial
                        AdsManager.lastInterstitialShowTime = Clock.nowSeconds().toInt()
                        AdsManager.interstitialShownAt = AdsManager.clock().now()
                        val ad = AdsManager.interstitialAd
                        // The ad-state label is formatted only when an ad object is held;
                        // otherwise null is tracked.
                        AdsManager.trackAdState(
                            placement,
                            "interstitial_tag",
                            if (ad != null) {
                                AdLabelFormatter.format(
                                    ad,
                                    AdsManager.interstitialUnitId,
                                    AdsManager.interstitialNetworkName,
                                    AdsManager.interstitialWaterfallName,
                                    3
                                )
                            } else {
                                null
                            }
                        )
                        // Undispatched, so the show's events are listened to before the show starts.
                        ServiceLocator.coroutineScope.value.launch(start = CoroutineStart.UNDISPATCHED) {
                            AdsManager.onInterstitialShown(placement, callback)
                        }
                        val mediation = AdsManager.mediation
                        // When the local config disables interstitials, the show itself is
                        // skipped, yet the state above is set, the listener is launched and true
                        // is still returned.
                        if (!ServiceLocator.localConfig.value.config.disableInterstitial) {
                            mediation.scope().launch {
                                mediation.showInterstitial()
                            }
                        }
                        shown = true
                    }
                } else {
                    AdsManager.trackAdState(placement, "interstitial_not_loaded", null)
                }
            }
        }
        return shown
    }

    /**
     * Serializes the map to JSON text, or uses an empty string for null, and then behaves like the
     * string overload.
     */
    @JvmStatic
    fun trackChunkCompleted(params: Map<String, Any?>? = null) {
        val json = if (params != null) {
            // The anonymous TypeToken subclass keeps the generic Map<String, Any?> type at
            // runtime, so Gson serializes with the declared type rather than only the erased Map
            // class.
            GsonSerializer.toJson(params, object : TypeToken<Map<String, Any?>>() {}.type)
        } else {
            ""
        }
        AnalyticsEvents.trackChunkCompleted(json)
    }

    @JvmStatic
    fun trackChunkFailed(params: Map<String, Any?>? = null) {
        val json = if (params != null) {
            GsonSerializer.toJson(params, object : TypeToken<Map<String, Any?>>() {}.type)
        } else {
            ""
        }
        AnalyticsEvents.trackChunkFailed(json)
    }

    /**
     * Identical to the string overload except that the params map is serialized to JSON first.
     */
    @JvmStatic
    fun trackItem(
        name: String?,
        ownedItems: Int = 0,
        itemSourceType: SayKitItemSourceType,
        params: Map<String, Any?>? = null
    ) {
        val orEmpty = name.orEmpty
        val json = if (params != null) {
            GsonSerializer.toJson(params, object : TypeToken<Map<String, Any?>>() {}.type)
        } else {
            ""
        }
        AnalyticsEvents.track("item", ownedItems, itemSourceType.code, extra1 = orEmpty, extra2 = json)
    }

    @JvmStatic
    fun trackItemLoss(
        name: String?,
        ownedItems: Int = 0,
        itemSourceType: SayKitItemSourceType,
        params: Map<String, Any?>? = null
    ) {
        val orEmpty = name.orEmpty
        val json = if (params != null) {
            GsonSerializer.toJson(params, object : TypeToken<Map<String, Any?>>() {}.type)
        } else {
            ""
        }
        AnalyticsEvents.track("item_loss", ownedItems, itemSourceType.code, extra1 = orEmpty, extra2 = json)
    }

    /**
     * Behaves like the string overload of trackChunkStarted, including restarting the lost
     * tracker, after serializing the map.
     */
    @JvmStatic
    fun trackChunkStarted(name: String?, number: Int, params: Map<String, Any?>? = null) {
        val orEmpty = name.orEmpty
        val json = if (params != null) {
            GsonSerializer.toJson(params, object : TypeToken<Map<String, Any?>>() {}.type)
        } else {
            ""
        }
        AnalyticsEvents.chunkStartTime = Clock.nowSeconds().toInt()
        AnalyticsEvents.chunkNumber = number
        AnalyticsEvents.chunkName = orEmpty
        AnalyticsEvents.track("chunk_started", number, extra1 = orEmpty, extra2 = json)
        val value = ServiceLocator.lostTracker.value
        value.logger.log("[AdInterstitialLostTracker][chunkStarted]")
        value.restart()
    }

    /**
     * Returns at once; the outcome is delivered only through the callback, after the launched
     * check runs.
     */
    @JvmStatic
    fun checkInAppProduct(
        json: String?,
        callback: SayKitInAppProductCallback?
    ) {
        coroutineScopeLogic.launch {
            ServiceLocator.purchaseChecker.value.checkPurchase(json, callback)
        }
    }

    @JvmStatic
    fun disablePremium() {
        coroutineScopeLogic.launch {
            ServiceLocator.premiumState.value.disable()
        }
    }

    /**
     * A new PremiumEnabledJob is built and run on every call.
     */
    @JvmStatic
    fun enablePremium() {
        coroutineScopeLogic.launch {
            PremiumEnabledJob().run()
        }
    }

    @JvmStatic
    fun hideBanner() {
        AdsRuntime.hideBanner(true)
    }

    /**
     * A null activity throws IllegalArgumentException; otherwise the call is forwarded to the
     * activity extension function of the same name.
     */
    @JvmStatic
    fun initSharedModule(activity: Activity?) {
        if (activity == null) {
            throw IllegalArgumentException("activity is null")
        }
        activity.initSharedModule()
    }

    @JvmStatic
    fun openGooglePlaySubscriptionCenter(productId: String?) {
        coroutineScopeLogic.launch {
            OpenGooglePlaySubscriptionLambda(productId)()
        }
    }

    /**
     * The token is generated and returned synchronously, before the page opens. The same token is
     * passed to the page, so the caller can match it with later results.
     */
    @JvmStatic
    fun openSupportPage(extra: String? = null): String {
        val token = UUID.randomUUID().toString()
        coroutineScopeLogic.launch {
            ServiceLocator.supportPage.value.open(token, extra)
        }
        return token
    }

    /**
     * A null language is ignored; otherwise the override is applied asynchronously.
     */
    @JvmStatic
    fun overrideLanguage(language: SayKitLanguage?) {
        if (language == null) {
            return
        }
        coroutineScopeLogic.launch {
            ServiceLocator.languageManager.value.overrideLanguage(language)
        }
    }

    @JvmStatic
    fun requestConfigMigration(sourceVersion: String?) {
        coroutineScopeLogic.launch {
            ServiceLocator.remoteConfigManager.value.requestMigration(sourceVersion)
        }
    }

    @JvmStatic
    fun requestLiveServer(
        name: String?,
        json: String?,
        callback: SayKitRequestLiveServerCallback?
    ) {
        coroutineScopeLogic.launch {
            LiveRequestLauncher(name, json, callback).launch()
        }
    }

    @JvmStatic
    fun requestNotificationToken() {
        coroutineScopeLogic.launch {
            NotificationTokenManager.requestToken()
        }
    }

    /**
     * The value is passed on as given, null included, and stored asynchronously.
     */
    @JvmStatic
    fun setExperimentDeviceId(value: String?) {
        coroutineScopeLogic.launch {
            ServiceLocator.experimentDeviceId.value.set(value)
        }
    }

    @JvmStatic
    fun setPlayerId(value: String?) {
        coroutineScopeLogic.launch {
            ServiceLocator.playerId.value.set(value)
        }
    }

    @JvmStatic
    fun showBanner() {
        AdsRuntime.showBanner(true)
    }

    @Deprecated("Use showInterstitial without countdown")
    @JvmStatic
    fun showInterstitialWithPopup(
        place: String?,
        countdown: Int,
        callback: SayKitInterstitialClosedCallback? = null
    ): Boolean = showInterstitial(place, callback)

    @JvmStatic
    fun trackAvailableMemory() {
        coroutineScopeLogic.launch {
            ServiceLocator.memoryTracker.value.trackAvailableMemory()
        }
    }

    @JvmStatic
    fun trackInAppOffer(
        place: String?,
        extra: String?
    ) {
        coroutineScopeLogic.launch {
            InAppOfferTracker(place, extra).track()
        }
    }

    /**
     * Each setter stores a single reference, so a new call replaces the previous callback and
     * passing null clears it. The setters are not launched on the scope; they take effect
     * immediately.
     */
    object Callbacks {
        @JvmStatic
        fun setAdShownCallback(callback: SayKitAdShownCallback?) {
            AdsManager.adShownCallback = callback
        }

        @JvmStatic
        fun setBannerDisplayedCallback(callback: SayKitBannerDisplayedCallback?) {
            AdsManager.bannerDisplayedCallback = callback
        }

        @JvmStatic
        fun setBannerRevenuePaidCallback(callback: SayKitBannerRevenuePaidCallback?) {
            AdsManager.bannerRevenuePaidCallback = callback
        }

        @JvmStatic
        fun setInitStateChangedCallback(callback: SayKitInitStateChangedCallback?) {
            ServiceLocator.initializer.value.stateChangedCallback = callback
        }

        @JvmStatic
        fun setInterstitialDisplayedCallback(callback: SayKitInterstitialDisplayedCallback?) {
            AdsManager.interstitialDisplayedCallback = callback
        }

        @JvmStatic
        fun setInterstitialRevenuePaidCallback(callback: SayKitInterstitialRevenuePaidCallback?) {
            AdsManager.interstitialRevenuePaidCallback = callback
        }

        @JvmStatic
        fun setNotificationTokenReceivedCallback(callback: SayKitNotificationTokenReceivedCallback?) {
            NotificationTokenManager.tokenReceivedCallback = callback
        }

        @JvmStatic
        fun setRemoteConfigUpdatedCallback(callback: SayKitRemoteConfigUpdatedCallback?) {
            // The manager entry is built before the static field is assigned, as in the other
            // RemoteConfigManager reads.
            ServiceLocator.remoteConfigManager.value
            RemoteConfigManager.updatedCallback = callback
        }

        @JvmStatic
        fun setRewardedDisplayedCallback(callback: SayKitRewardedDisplayedCallback?) {
            AdsManager.rewardedDisplayedCallback = callback
        }

        @JvmStatic
        fun setRewardedRevenuePaidCallback(callback: SayKitRewardedRevenuePaidCallback?) {
            AdsManager.rewardedRevenuePaidCallback = callback
        }

        /**
         * The needsCallInInit argument is ignored; the callback is stored exactly as by the
         * one-argument overload.
         */
        @Deprecated("Use setRemoteConfigUpdatedCallback without needsCallInInit parameter")
        @JvmStatic
        fun setRemoteConfigUpdatedCallback(needsCallInInit: Boolean, callback: SayKitRemoteConfigUpdatedCallback?) {
            ServiceLocator.remoteConfigManager.value
            RemoteConfigManager.updatedCallback = callback
        }
    }

    object Debug {
        /**
         * The cast assumes the locator's power tracker is a SaveModeTracker; any other type would
         * throw ClassCastException.
         */
        @JvmStatic
        fun getThermalState(): String =
            (ServiceLocator.powerTracker.value as SaveModeTracker).thermalState

        @JvmStatic
        fun changeLanguage(language: SayKitLanguage?) {
            if (language == null) {
                return
            }
            coroutineScopeLogic.launch {
                ServiceLocator.languageManager.value.changeLanguage(language)
            }
        }

        @JvmStatic
        fun overrideTrackLevel(level: Int) {
            coroutineScopeLogic.launch {
                AnalyticsEvents.overrideTrackLevel(level)
            }
        }

        /**
         * The logger ends up enabled only when both this flag and DebugFlags.debugEnabled are
         * true. Passing true while debugEnabled is false leaves it off, and the change is applied
         * asynchronously.
         */
        @JvmStatic
        fun setLogsEnabled(enabled: Boolean) {
            coroutineScopeLogic.launch {
                DebugFlags.debugFlag = enabled
                DebugFlags.getLogger().enabled = DebugFlags.debugFlag && DebugFlags.debugEnabled
            }
        }

        @JvmStatic
        fun showMediationDebugger() {
            coroutineScopeLogic.launch {
                AdsManager.mediation.showMediationDebugger()
            }
        }
    }

    object NonPublic {
        /**
         * show replaces null placement and params with empty strings before launching, while
         * trackOffer passes its source on as given.
         */
        object SayCatalogue {
            @JvmStatic
            fun show(
                placement: String?,
                params: String?,
                callback: SayKitSayCatalogShownCallback?
            ) {
                coroutineScopeLogic.launch {
                    ServiceLocator.sayCatalogueManager.value.show(placement.orEmpty, params.orEmpty, callback)
                }
            }

            @JvmStatic
            fun trackOffer(source: String?) {
                coroutineScopeLogic.launch {
                    ServiceLocator.sayCatalogueManager.value.trackOffer(source)
                }
            }
        }
    }

    object RuntimeInfo {
        @JvmStatic
        fun getAdvertisingId(): String = ServiceLocator.advertisingId.value.advertisingId

        @JvmStatic
        fun getDeviceId(): String = ServiceLocator.deviceId.value.deviceId

        @JvmStatic
        fun getDeviceModel(): String = ServiceLocator.deviceInfo.value.deviceName

        @JvmStatic
        fun getDeviceOs(): String = ServiceLocator.deviceInfo.value.osVersion

        /**
         * Like getPrivacyPolicyLink, it reads the device's default Locale and falls back to the
         * English code for a language SayKitLanguage does not recognise.
         */
        @JvmStatic
        fun getLanguage(): String {
            ServiceLocator.languageManager.value
            val language = SayKitLanguage.create(Locale.getDefault().language)
            return (language ?: SayKitLanguage.English).code
        }

        @JvmStatic
        fun getAppVersion(): String = ServiceLocator.appInfo.value.version.name
    }

    object Version {
        object App {
            /**
             * getFull reads the version name from the segment-aware entry, while getOriginal
             * returns the name from appInfo unchanged.
             */
            object Name {
                @JvmStatic
                fun getFull(): String =
                    with(ServiceLocator.appVersionWithSegment.value) { versionName }

                @JvmStatic
                fun getOriginal(): String =
                    with(ServiceLocator.appInfo.value) { version.name }
            }

            @JvmStatic
            fun getCode(): Int =
                with(ServiceLocator.appInfo.value) { version.code }
        }

        /**
         * Both values are read from the locator's sdkInfo entry.
         */
        object Sdk {
            @JvmStatic
            fun getCode(): Int =
                ServiceLocator.sdkInfo.value.freeRam

            @JvmStatic
            fun getName(): String =
                ServiceLocator.sdkInfo.value.version
        }
    }
}
