/*
 * Runs SayKit start-up in two suspending phases that coordinate through two tri-state flows.
 * initPlatform prepares debug logging, storage, crash reporting, the tracking URL, Crashlytics
 * keys, the remote config and ad floors. initIfNeeded may be called before or alongside it, but it
 * suspends until platformReady is true and then handles consent, analytics events, ads, the ANR
 * watchdog, Facebook purchase sums and retention events. Each phase reports progress through
 * setInitState, which stores initState and invokes the state callback on the IO dispatcher. Many
 * side steps go through runSafely, so a thrown error becomes an sk_exception event and does not
 * end the run.
 */
package pellevan.saykit.core

import android.os.Bundle
import androidx.webkit.WebViewCompat
import com.facebook.FacebookSdk
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInitState
import pellevan.saykit.SayKitInitStateChangedCallback
import pellevan.saykit.SayKitLanguage
import pellevan.saypromo.SayPromo
import pellevan.shared.util.RawDurations
import pellevan.shared.util.asString
import pellevan.shared.util.orEmpty
import pellevan.shared.util.throwIfCancel

/**
 * Every get… call and property such as appInfo or coroutineContexts resolves on the dependencies
 * object through delegation to SayKitComponent.
 */
internal class SayKitInitializer(
    dependencies: SayKitComponent,
) : SayKitComponent by dependencies
{
    var stateChangedCallback: SayKitInitStateChangedCallback? = null
    // Null means initPlatform has not started, false means it is running, and true means it has
    // finished. initIfNeeded suspends until this flow holds true.
    private val platformReady = MutableStateFlow<Boolean?>(null)
    // Same three states for initIfNeeded, which sets true only on its final line.
    private val sdkReady = MutableStateFlow<Boolean?>(null)

    // Holds the last state given to setInitState, except for Platform: initPlatform assigns
    // Platform directly and reports it later through setInitState(initState).
    var initState: SayKitInitState = SayKitInitState.None
        private set
    val state: SayKitInitState
        get() = initState

    // Prepares everything initIfNeeded relies on, and finishes by loading the remote config that
    // later steps read.
    suspend fun initPlatform() {
        // Any non-null value means a run has already started, so a repeated call returns at once,
        // even while the first run is still in progress, without waiting for it.
        if (platformReady.value != null) {
            return
        }
        // Set before the first suspension so that a repeated call made during this run takes the
        // early return.
        platformReady.value = false
        initState = SayKitInitState.Platform

        // A stored nonzero debug flag turns debugEnabled on. The logger is enabled only when
        // debugFlag is also set.
        DebugFlags.debugEnabled = PreferenceCache.getInt(DebugFlags.DEBUG_FLAG_KEY) != 0
        DebugFlags.getLogger().enabled = DebugFlags.debugFlag && DebugFlags.debugEnabled

        // initialize storage
        getStorageMigration().migrateIfNeeded()

        // Platform is reported only after storage migration, and this method resumes only after
        // the callback has run on the IO dispatcher.
        setInitState(initState)

        getCrashTracker().install()
        getPreloader().fetchInstallReferrer()
        val dispatcher = coroutineContexts.getIoDispatcher()
        // Launched beside this method on the IO dispatcher and not awaited, so later steps may run
        // before the advertising id has loaded.
        runSafely(dispatcher) { getAdvertisingIdStore().loadAdvertisingId() }

        // The cast needs the concrete implementation to reach urlHolder. Any other implementation
        // would throw a ClassCastException here.
        val trackingClient = getTrackingClient() as TrackingClientImpl
        val appKey = getAppIdentity().appKey
        val eventsUrl = HttpUrl.Builder()
            .scheme("https")
            .host("track.analytics.example")
            .addPathSegment("events")
            .addPathSegment(appKey)
            .build()
            .toString()
        trackingClient.urlHolder.setUrl(eventsUrl)

        // init FB
        getFacebookTracker()
        getMetricsTracker()

        // These keys are attached to crash reports, so the device id, start time and both SDK
        // versions are known for any later crash.
        getCrashlyticsTracker().crashlytics.setCustomKey("device", getDeviceIdProvider().deviceId)
        getCrashlyticsTracker().crashlytics.setCustomKey("start_time", currentDateTime.value)
        getCrashlyticsTracker().crashlytics.setCustomKey("saykit_version", getSdkVersion().version)
        getCrashlyticsTracker().crashlytics.setCustomKey("saypromo_version", SayPromo.Version.name)

        getEventSink()
        getSessionTracker().syncUserId()
        ImpressionLogManager.initialize()

        setInitState(SayKitInitState.RemoteConfig)

        // The remote config is loaded before the floors, consent, ANR and purchase settings below
        // read RemoteConfigManager.config.
        RemoteConfigManager.loadConfig(getAppIdentity().appKey, appInfo.version.name)
        // Called after loadConfig, so initialization runs on the loaded config.
        RemoteConfigManager.initialize()

        val adsSettings = RemoteConfigManager.config.ads_settings
        val adsFloorManager = getAdsFloorManager()
        val interstitialFloors = adsSettings.maxsdk_interstitial_floor
        val interstitialFloorsExtra = adsSettings.maxsdk_interstitial_floor_extra
        val rewardedFloors = adsSettings.maxsdk_rewarded_floor
        val rewardedFloorsExtra = adsSettings.maxsdk_rewarded_floor_extra
        // The four floor lists are applied while holding the manager's lock, so other code that
        // uses the same lock sees either all old or all new floors.
        synchronized(adsFloorManager.lock) {
            adsFloorManager.updateFloors(interstitialFloors, interstitialFloorsExtra, rewardedFloors, rewardedFloorsExtra)
        }

        // Value is the milliseconds since the timer service started, truncated to Int.
        getAnalyticsSender().track(
            "sk_initialized",
            value = getTimerService().elapsed().inWholeMilliseconds.toInt(),
        )

        // Set last, which releases any initIfNeeded call waiting in platformReady.first.
        platformReady.value = true
    }

    // startTime is compared with the current time to report the total load time in saykit_loaded.
    // mediationName is sent as extra2 of app_start, with null sent as an empty string.
    suspend fun initIfNeeded(config: SayKitConfig, mediationName: String?, startTime: Duration) {
        if (sdkReady.value != null) {
            return
        }
        // Set before the first suspension so that a repeated call made during this run takes the
        // early return.
        sdkReady.value = false

        val start = getTimerService().elapsed().inWholeMilliseconds.toInt()

        getAnalyticsSender().track(
            "sk_start_init",
            value = start,
            value2 = if (platformReady.value == true) 1 else 0,
        )

        // Waits until initPlatform has set platformReady to true, so initIfNeeded may start before
        // or alongside initPlatform. If initPlatform never completes, this suspends forever.
        // sk_start_init above records whether the platform was already ready when initIfNeeded
        // began (value2 1 or 0).
        platformReady.first { it == true }

        getLocalConfig().config = config
        // initState is still RemoteConfig, the last state set by initPlatform, so the callback
        // receives it again once the local config has been stored.
        setInitState(initState)

        withContext(coroutineContexts.getIoDispatcher()) { }

        getAnalyticsSender().track(
            "sk_version_native",
            value = getSdkVersion().freeRam,
            extra = getSdkVersion().version,
        )

        // getCurrentWebViewPackage returns null when no WebView package is available. The event
        // then carries a null extra and the Crashlytics key is set to an empty string.
        val currentPackage = WebViewCompat.getCurrentWebViewPackage(context)
        val version = currentPackage?.versionName
        getAnalyticsSender().track("sk_webview_version", extra = version)
        getCrashlyticsTracker().crashlytics.setCustomKey("webview_version", version.orEmpty)

        val appUpdateManager = getAppUpdateManager()
        getLogger().log("[AppUpdateManager][init]")
        // The update popup is shown only when the remote config's runtime flag asks for it.
        if (RemoteConfigManager.config.runtime.showAppUpdatePopup) {
            appUpdateManager.showUpdatePopup()
        }

        setInitState(SayKitInitState.Consent)

        val consentManager = getConsentManager()
        getLogger().log("[ConsentManager][init]")
        // Consent handling runs only when the remote config loaded and its consent settings are
        // published. With a timestamp of zero or below, the defaults are applied. A saved consent
        // at least as new as the timestamp is kept, and defaults are re-applied only when Google
        // consent is off. Otherwise the Google or the own consent dialog is shown, and it reports
        // ConsentFlow completed when answered; every other path reports it here.
        if (RemoteConfigManager.isConfigLoaded && consentManager.sdkRuntime.published) {
            if (consentManager.sdkRuntime.gdprTimestamp <= 0) {
                consentManager.consentMediation.grantConsent()
                ConsentFlow.completed.value = true
            } else if (consentManager.consentStorage.consentGiven &&
                consentManager.sdkRuntime.gdprTimestamp <= consentManager.consentStorage.timestamp
            ) {
                if (!consentManager.sdkRuntime.googleConsentEnabled) {
                    consentManager.consentMediation.grantConsent()
                }
                ConsentFlow.completed.value = true
            } else if (consentManager.sdkRuntime.googleConsentEnabled) {
                consentManager.showGoogleConsent()
            } else {
                consentManager.showConsent()
            }
        } else {
            ConsentFlow.completed.value = true
        }

        setInitState(SayKitInitState.Idfa)

        // This and the next step are launched without waiting, so they can still be running when
        // the steps below start.
        runSafely { getAppInstanceIdTracker().trackAppInstanceId() }
        runSafely(block = DelayedStartLambda())

        val androidBuild = appInfo.version.code
        getAnalyticsSender().track(
            "android_build",
            value = androidBuild,
            extra = androidBuild.asString,
        )
        val eventSink = getEventSink()
        val now = currentDateTime.value
        eventSink.saveTime(now)

        val analyticsSender = getAnalyticsSender()
        val sdkVersionCode = getSdkVersion().freeRam
        val remoteConfigLoaded = if (RemoteConfigManager.isConfigLoaded) 1 else 0
        // Produces text such as "attributionConfigUpdate=true, customNotificationRequest=false, …"
        // with every listed flag, ending with overrideAnalyticSegment.
        val configDescription = "attributionConfigUpdate=" + config.attributionConfigUpdate +
            ", customNotificationRequest=" + config.customNotificationRequest +
            ", disableAutoBanner=" + config.disableAutoBanner +
            ", disableAutoBannerTimeouts=" + config.disableAutoBannerTimeouts +
            ", disableBanner=" + config.disableBanner +
            ", disableInterstitial=" + config.disableInterstitial +
            ", enableSmartInterstitials=" + config.enableSmartInterstitials +
            ", overrideAnalyticSegment=" + config.overrideAnalyticSegment
        // value2 is 1 when the remote config loaded and 0 otherwise.
        analyticsSender.track(
            "app_start",
            value = sdkVersionCode,
            value2 = remoteConfigLoaded,
            extra = configDescription,
            extra2 = mediationName.orEmpty(),
        )

        val languageSender = getAnalyticsSender()
        // If the system language code is not one that SayKitLanguage.create accepts, English is
        // reported.
        val language = SayKitLanguage.create(Locale.getDefault().language) ?: SayKitLanguage.English
        val networkLanguage = language.code
        // May be null, in which case extra2 of the language event is null.
        val selectedLanguage = getAdvertisingIdState().language
        languageSender.track(
            "language",
            extra = networkLanguage,
            extra2 = selectedLanguage?.code,
        )

        val notificationTracker = getNotificationTracker()
        if (notificationTracker.enabled) {
            getAnalyticsSender().track(
                "notification_start",
                extra = notificationTracker.name,
            )
        }

        // Any failure here is reported as sk_exception, so the rest of initIfNeeded still runs.
        try {
            // For example, name "1.4" and code 27 give "1.4.27".
            val appVersion = appInfo.version.name + "." + appInfo.version.code
            val key = AnalyticsEvent.appVersionKey
            val storedVersion = PreferenceCache.getString(key)
            // An empty stored value counts as a first run: the version is stored and no event is
            // sent.
            if (storedVersion.length == 0) {
                PreferenceCache.putString(key, appVersion)
            } else if (storedVersion != appVersion) {
                // On a change, the new version is stored first, then app_update carries the old
                // and new versions, and outdated configs are deleted in the application scope
                // without waiting.
                PreferenceCache.putString(key, appVersion)
                AnalyticsEvent.track("app_update", extra = storedVersion, extra2 = appVersion)
                applicationScope.launch { getConfigCleaner().deleteOutdatedConfigs() }
            }
        } catch (e: Throwable) {
            // A null message appears as the text "null" in the extra.
            AnalyticsEvent.track("sk_exception", extra = "AnalyticsEvent.trackAppUpdate exc: " + e.message)
        }

        // Follows the same pattern with the version provider's name, but without cleaning up
        // configs.
        try {
            val currentVersion = getVersionProvider().versionName
            val key = AnalyticsEvent.versionKey
            val storedVersion = PreferenceCache.getString(key)
            if (storedVersion.length == 0) {
                PreferenceCache.putString(key, currentVersion)
            } else if (storedVersion != currentVersion) {
                PreferenceCache.putString(key, currentVersion)
                AnalyticsEvent.track("version_update", extra = storedVersion, extra2 = currentVersion)
            }
        } catch (e: Throwable) {
            AnalyticsEvent.track("sk_exception", extra = "AnalyticsEvent.trackVersionUpdate exc: " + e.message)
        }

        if (!config.customNotificationRequest) {
            // The start-up lambda runs only when the app does not request notifications itself.
            runSafely(block = startupLambda())
        }

        setInitState(SayKitInitState.Gdpr)
        // Initialisation stays in Gdpr until ConsentFlow reports completion: a skipped consent step
        // has reported it above, a consent dialog reports it when answered.
        ConsentFlow.completed.first { it }
        setInitState(SayKitInitState.Done)

        // Ads start only after the Done state, which means after consent has completed.
        runSafely { AdsManager.initRoutine() }
        runSafely { AdsWatchdogLambda()(this) }

        // A zero first-start duration means none has been recorded yet, so the current time is
        // stored in whole seconds. For example, 90.7 s is stored as 90.
        if (RawDurations.toDuration(getAdvertisingIdState().firstStartDuration) == Duration.ZERO) {
            val currentValue = currentDuration.value
            PreferenceCache.putInt("SAYKIT_FIRST_START_TIMESTAMP", currentValue.inWholeSeconds.toInt())
        }

        // This only logs a conflict event. Both revenue flags keep their values and the steps
        // below still run.
        if (RemoteConfigManager.config.runtime.fb_purchase_iap_revenue == 1 &&
            RemoteConfigManager.config.runtime.fb_purchase_ads_revenue == 1
        ) {
            AnalyticsEvent.track("em_error", extra = "Facebook is trying to send inapp and ad revenue in purchase event.")
        }
        DebugFlags.getLogger().log("Pinging Facebook")
        // The SDK is fully initialized before fb_mobile_activate_app is logged with version a2.
        FacebookSdk.fullyInitialize()
        val facebookTracker = AnalyticsEvent.getFacebookLogger()
        val bundle = Bundle()
        bundle.putString("version", "a2")
        facebookTracker.logger.logEvent("fb_mobile_activate_app", bundle)
        AnalyticsEvent.initialized = true

        // The app-state callbacks were registered by the first attachActivity (SayKit.attachActivity).

        val systemInfo = try {
            jsonManager.serializeSystemInfoToString()
        } catch (e: Throwable) {
            DebugFlags.getLogger().log(e.message ?: "")
            null
        }
        if (systemInfo != null && systemInfo.isNotEmpty()) {
            AnalyticsEvent.track("device_info", extra = systemInfo)
        }

        if (RemoteConfigManager.config.settings.anr_service_enabled == 1) {
            val anrServiceType = RemoteConfigManager.config.settings.anr_service_type
            // Maps configured types 1–6 to a policy. Any other number gives a null mode, which is
            // passed on unchanged.
            val mode = when (anrServiceType) {
                4 -> AnrPolicy.ANY_GAME
                5 -> AnrPolicy.ALL_GAME
                2 -> AnrPolicy.ANY_BACKGROUND
                3 -> AnrPolicy.ALL_BACKGROUND
                6 -> AnrPolicy.ALL_ALWAYS
                1 -> AnrPolicy.ALL_IN_GAME_BACKGROUND
                else -> null
            }
            // The timeout is read in seconds. For example, 5 becomes a 5-second Duration.
            getAnrWatchdog().startWatching(
                RemoteConfigManager.config.settings.anr_service_timeout.toDuration(DurationUnit.SECONDS),
                mode,
            )
        }

        runSafely { TikTokInitJob(getTikTokTracker())() }

        // The session count must be above zero, which also keeps the modulo below from dividing by
        // zero.
        if (RemoteConfigManager.config.runtime.disable_fb_purchase_manager != 1 &&
            (RemoteConfigManager.config.runtime.fb_purchase_ads_revenue == 1 &&
                RemoteConfigManager.config.runtime.fb_purchase_ads_revenue_session > 0)
        ) {
            val cache = PreferenceCache.cache
            val cpmSum: Float
            synchronized(PreferenceCache) {
                // Read under the PreferenceCache lock. A missing entry counts as 0.
                cpmSum = cache["SAYKIT_FB_PURCHASE_CPM_SUM"] as Float? ?: 0.0f
            }
            FbPurchaseSession.cpmSum = cpmSum
            // The sum is sent every Nth launch. For example, with N = 3 and launchCount 6, 6 % 3
            // == 0, so a positive sum is sent as a USD purchase.
            if (AnalyticsEvent.launchCount % RemoteConfigManager.config.runtime.fb_purchase_ads_revenue_session == 0 &&
                FbPurchaseSession.cpmSum > 0.0f
            ) {
                AnalyticsEvent.trackFacebookPurchase(FbPurchaseSession.cpmSum, "USD")
                AnalyticsEvent.track("fb_cpm_sum", extra = FbPurchaseSession.cpmSum.toString().replace(",", "."))
                // The sum is reset in memory and in the cache, and the zero is persisted
                // asynchronously on the preference dispatcher.
                FbPurchaseSession.cpmSum = 0.0f
                synchronized(PreferenceCache) {
                    cache["SAYKIT_FB_PURCHASE_CPM_SUM"] = 0.0f
                    backgroundScope.launch(PreferenceCache.dispatcher) { SaveFloatPrefJob("SAYKIT_FB_PURCHASE_CPM_SUM", 0.0f).invoke() }
                }
            }
        }

        runSafely { AttributionManager.runAttribution() }
        runSafely(block = CollectInitStateLambda())

        val installSource = getInstallSourceProvider().installerPackage
        if (installSource == null) {
            // A null installer package is reported as value 0 with no extra. A known package is
            // reported as value 1 with its name.
            getAnalyticsSender().track("play_store", value = 0, extra = null)
        } else {
            getAnalyticsSender().track("play_store", value = 1, extra = installSource)
        }

        val lastSessionStart = getEventSink().lastSession
        // sk_app_exit is sent only when both the previous session's id and its last time are
        // stored.
        if (lastSessionStart != null) {
            val lastSessionEnd = getEventSink().lastTime
            if (lastSessionEnd != null) {
                val exitReason = (getExitReasonProvider() as ExitReasonProviderImpl).reason()
                // Sent under the previous session's id and time.
                EventTracker.logEvent(
                    getAnalyticsSender(),
                    "sk_app_exit",
                    sessionOverride = lastSessionStart,
                    timeOverride = lastSessionEnd,
                    extra = exitReason,
                )
            }
        }

        val soundManager = getSoundManager()
        if (!FlagUtils.isEnabled(RemoteConfigManager.config.runtime.disable_sound_manager)) {
            // The sound state collector starts unless the remote config flag disables the sound
            // manager.
            soundManager.coroutineScope.launch { DistinctStateCollector(soundManager).collect() }
        }

        if (RetentionEvents.enabled) {
            val sessionCount = RetentionEvents.sessionCount
            // keep the counter from overflowing
            if (sessionCount <= 2147483642) {
                // For example, a count of 4 becomes 5 and is stored, then session_started_5 is
                // sent.
                RetentionEvents.sessionCount = sessionCount + 1
                PreferenceCache.putInt(RetentionEvents.SESSION_COUNT_KEY, RetentionEvents.sessionCount)
                RetentionEvents.trackEvent(false, "session_started_" + RetentionEvents.sessionCount)
                val firstStart = RawDurations.toDuration(getAdvertisingIdState().firstStartDuration) as Duration
                // Day events need a recorded first start. Each configured day is tried on every
                // session once the elapsed time since first start is at least that many days;
                // trackEvent sends each name once.
                if (firstStart != Duration.ZERO) {
                    // For example, with days [1, 3, 7] and 4 days elapsed, session_day_1 and
                    // session_day_3 are attempted.
                    for (number in RetentionEvents.sessionDays) {
                        val day = number.toInt()
                        val elapsed = currentDuration.value - firstStart
                        if (elapsed >= day.toDuration(DurationUnit.DAYS)) {
                            RetentionEvents.trackEvent(false, "session_day_$day")
                        }
                    }
                }
            }
        }

        // A negative segment means no override, and then no event is sent.
        if (config.overrideAnalyticSegment >= 0) {
            getAnalyticsSender().track("override_segment", value = config.overrideAnalyticSegment)
        }

        val runtime = RemoteConfigManager.config.runtime
        if (runtime.debug != 0) {
            getAnalyticsSender().track("debug")
        }
        // Zero in the remote config means the power monitor is on.
        if (runtime.device_power_manager_disabled == 0) {
            getDevicePowerMonitor().observeStates()
        }

        runSafely { CatalogueInitAction(this@SayKitInitializer)() }

        getLogger().log("[PlayerPrefs][trackSize]")
        // Points to <sharedPrefsDir>/<playerPrefsName>.xml.
        val file = File(
            getFileLocations().sharedPrefsDir,
            getPrefsConfig().playerPrefsName + ".xml",
        )
        val length = if (file.exists()) file.length() else 0L
        getLogger().log("[PlayerPrefs][track] file=$file, length=$length")
        // Reported in whole KiB, rounded down. For example, 3000 bytes gives 2, and a missing file
        // gives 0.
        getAnalyticsSender().track("sk_player_prefs", value = (length / 1024).toInt())

        // diff measures from the startTime passed in. value3 measures from the timer service's
        // start.
        val diff = timeDiffer.getDiff(startTime)
        AnalyticsEvent.track(
            "saykit_loaded",
            value = diff.inWholeMilliseconds.toInt(),
            value2 = AnalyticsEvent.launchCount,
            value3 = getTimerService().elapsed().inWholeMilliseconds.toInt(),
        )

        // Set only after every step above has run or been launched. Launched steps may still be
        // running at this point.
        sdkReady.value = true
    }

    // stores the new state and reports it to the callback
    private suspend fun setInitState(state: SayKitInitState) {
        initState = state
        // The callback runs on the IO dispatcher, and setInitState returns only after it finishes,
        // so states are reported in the order they are set.
        withContext(coroutineContexts.getIoDispatcher()) {
            InvokeInitStateCallback(this@SayKitInitializer, state)()
        }
    }

    // Starts a step beside the init run, in its scope. A step that throws is reported as
    // sk_exception and the init run goes on.
    private suspend fun runSafely(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ) = CoroutineScope(currentCoroutineContext()).launch(context) {
        // The scope is built from the caller's context, so the launched job is a child of the
        // caller's Job. runSafely returns that Job without waiting for it.
        try {
            block()
        } catch (e: Throwable) {
            throwIfCancel(e)
            getAnalyticsSender().track("sk_exception", extra = "[SayKitInitializer] " + e.message)
        }
    }

    // The time since the timer service was built.
    private fun TimedDelegate.elapsed(): Duration = RawDurations.toDuration(elapsedSinceStart()) as Duration
}
