/*
 * Reads a bundled attribution settings asset and, when it names "adjust", starts the Adjust SDK
 * and polls Adjust on the main dispatcher until an attribution has been fully handled, then polls
 * for the Adjust device id on the logic context. Each attribution goes through
 * onAttributionChanged, which may mark the user in SkipPeriods and, when attributionConfigUpdate
 * is on, hands it to postAttribution. The server reply sets attributionRetryCount and
 * attributionDone, the two fields the polling loop reads, and can trigger a remote config reload.
 * Errors in reading, parsing or posting are logged and tracked rather than thrown.
 */
package pellevan.saykit.core

import android.content.res.AssetManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.FacebookSdk
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okio.buffer
import okio.source
import pellevan.saykit.util.NetworkError
import pellevan.shared.util.getOrEmpty
import pellevan.shared.util.getTrimOrNullIfBlank
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

object AttributionManager {

    /**
     * Persisted int flag that stays 0 until the first-launch branch in runAttribution stores 1.
     */
    const val FIRST_START_KEY = "SAYKIT_ATTRIBUTION_FIRST_START"

    /**
     * Persisted counter of attribution posts, which survives restarts.
     */
    const val REQUEST_COUNT_KEY = "SAYKIT_ATTRIBUTION_REQUEST_COUNT"

    /**
     * Filled from the settings asset; only the exact, case-sensitive value "adjust" enables the
     * Adjust path.
     */
    var attributionName: String = ""

    /**
     * Fixed HTTPS endpoint used by postAttribution, built once when the object is first used.
     */
    val attributionUrl = HttpUrl.Builder().scheme("https").host("app.example").addPathSegment("attribution").build()

    suspend fun runAttribution() {
        Logger.instance.log("SayKit: AttributionManager RunAttribution")

        // readFile has already reported any failure, so this branch only tracks attribution_error
        // and returns before Adjust setup and the adid fetch.
        val json = readFile("saykit_attribution_settings.json")
        if (json == null) {
            getEventTracker().track("attribution_error", data = "[AttributionManager][RunAttribution] json=null")
            return
        }

        // A parse failure becomes null and is sent to the crash reporter, then the null check
        // below returns early.
        val data = try {
            ServiceLocator.gson.value.fromJson(json, AttributionData::class.java)
        } catch (t: Throwable) {
            ServiceLocator.debugLogger.value.log("[AttributionManager][deserializeData]", t)
            getEventTracker().track(
                "sk_exception",
                data = "[AttributionManager][deserializeData]",
                error = t.message
            )
            ServiceLocator.crashReporter.value.crashlytics.recordException(t)
            null
        }
        if (data == null) {
            getEventTracker().track("attribution_error", data = "[AttributionManager][RunAttribution] data=null")
            return
        }

        attributionName = data.attribution
        // Any other name skips Adjust setup and the attribution wait, but execution still reaches
        // the adid fetch at the end.
        if (attributionName != "adjust") {
            Logger.instance.log("SayKit: Attribution is not selected. Name: $attributionName")
            AdEventLogger.logEvent("attribution_error", value = "Attribution is not selected. Name: $attributionName")
        } else {
            val adjustWrapper = getAdjustWrapper()
            // Uses the production environment and the token from the settings; the device id cast
            // throws if deviceIds is not a DeviceIdProvider.
            AdjustConfig(adjustWrapper.context, data.attributionToken, AdjustConfig.ENVIRONMENT_PRODUCTION).apply {
                setFbAppId(FacebookSdk.getApplicationId())
                setExternalDeviceId((adjustWrapper.deviceIds as DeviceIdProvider).deviceId)
                enableCostDataInAttribution()
                setLogLevel(LogLevel.VERBOSE)
            }.let { Adjust.initSdk(it) }

            val config = ServiceLocator.sayKitConfigProvider.value.config
            // The first-launch flag logic runs only when at least one of these two config switches
            // is on.
            if (config.attributionConfigUpdate || config.enableSmartInterstitials) {

                // Runs only on the first launch, and also requires the persisted FIRST_START_KEY
                // flag, so the delegate is not registered twice if this runs again within that
                // launch.
                if (AnalyticsEvents.launchCount == 1) {

                    // The delegate is registered only once, on the very first start
                    if (PreferenceCache.getInt(key = FIRST_START_KEY) == 0) {
                        // Stored before logging, so a later run on the same first launch finds 1
                        // and skips this block.
                        PreferenceCache.putInt(key = FIRST_START_KEY, value = 1)

                        // The delegate is onAttributionChanged: the wait below hands it each
                        // attribution Adjust reads.
                        Logger.instance.log("SayKit: Attribution: Delegate set up.")
                    }
                }
            }

            AdEventLogger.logEvent("attribution", value = "adjust")

            Logger.instance.log("SayKit: AttributionManager adjust selected.")

            // runAttribution suspends here until attributionDone becomes true, so the adid fetch
            // below starts only after attribution handling ends.
            withContext(ServiceLocator.dispatchers.value.getMainDispatcher()) {
                waitForAdjustAttribution()
            }
        }

        withContext(ServiceLocator.dispatchers.value.getLogicContext()) {
            // 60 attempts one second apart, so the id is awaited for about a minute at most.
            fetchAdjustId(60, 1.seconds)
        }
    }

    /**
     * Seconds the next poll waits, copied from the server's retry value and reset to 0 once that
     * wait has passed.
     */
    var attributionRetryCount: Int = 0
    /**
     * Ends the polling loop; stays false when a post or its parse fails, so the attribution is
     * read and posted again on the next pass.
     */
    var attributionDone: Boolean = false

    /**
     * Each pass waits for any server-requested retry, asks Adjust for the current attribution,
     * handles a non-null one, then pauses one second. For example, with retry = 5 the next post
     * comes about 6 seconds later.
     */
    suspend fun waitForAdjustAttribution(): Unit {

        while(!attributionDone) {
            Logger.instance.log("SayKit: WaitingForAdjustAttribution.")

            if (attributionRetryCount > 0) {
                Logger.instance.log("SayKit: WaitingForAdjustAttribution. Skip because of adjustAttributionRetryCount = $attributionRetryCount")

                delay(attributionRetryCount.seconds)

                attributionRetryCount = 0
            }

            // Bridges the Adjust callback into the coroutine; a null attribution is skipped and
            // the loop simply tries again.
            suspendCancellableCoroutine<AdjustAttribution?> { continuation ->

                Adjust.getAttribution { attribution ->
                    continuation.resume(attribution)
                }

            }?.let {
                onAttributionChanged(it)
                Logger.instance.log("SayKit: WaitingForAdjustAttribution. Done!")
            }

            // Also runs on the pass that sets attributionDone, so the loop exits one second after
            // completion.
            delay(1.seconds)
        }
    }

    /**
     * Handles one attribution: it may flag a smart user, then either ends the wait or posts the
     * attribution to the server.
     */
    suspend fun onAttributionChanged(attribution: AdjustAttribution) {
        Logger.instance.log("SayKit: adjustAttributionChangedDelegate.")
        val config = ServiceLocator.sayKitConfigProvider.value.config
        if (config.enableSmartInterstitials) {
            getEventTracker().track(
                "sk_adjust_attribution",
                data = ServiceLocator.attributionSerializer.value.buildPayloadString(attribution)
            )

            val network = attribution.network.getOrEmpty()
            val fbInstallReferrer = attribution.fbInstallReferrer.getTrimOrNullIfBlank()

            // Only users who are not already smart users are checked, so the flag is set at most
            // once per such user state.
            if (!ServiceLocator.userState.value.isSmartUser()) {
                // Case and spaces are ignored, so "Organic" and "Untrusted Devices" both match;
                // organic also requires a blank or missing Facebook install referrer.
                val isOrganic = network
                    .lowercase()
                    .replace(" ", "") == "organic" &&
                        fbInstallReferrer == null
                val isUntrusted = network
                    .lowercase()
                    .replace(" ", "") == "untrusteddevices"
                if (isOrganic || isUntrusted) {

                    val data = JsonObject().apply {
                        addProperty("network", network)
                        addProperty("fbInstallReferrer", fbInstallReferrer)
                    }

                    getEventTracker().track(
                        "sk_smart_user",
                        data = data.toString()
                    )

                    // Locks on SkipPeriods so setting the flag and the save are seen together by
                    // other threads.
                    synchronized(SkipPeriods) {
                        SkipPeriods.flag = true
                        SkipPeriods.save()
                    }
                }
            }
        }

        // Without server config updates, the first attribution that arrives ends the wait.
        if (!config.attributionConfigUpdate) {
            attributionDone = true
            return
        }

        postAttribution(attribution)
    }

    /**
     * Sends the attribution with a running request number and applies the server's retry and
     * reload instructions to the polling state.
     */
    suspend fun postAttribution(attribution: AdjustAttribution) {

        // Counted and saved before the request, so failed posts also advance the number; the first
        // post ever sends 1.
        val requestCount = PreferenceCache.getInt(key = REQUEST_COUNT_KEY) + 1

        PreferenceCache.putInt(
            key = REQUEST_COUNT_KEY,
            value = requestCount,
        )

        val url = attributionUrl
        val body = ServiceLocator.attributionSerializer.value.buildPayload(attribution, requestCount)
        val timeout = 5.seconds

        val message = "[AttributionManager][postJsonToNetwork] url=$url"
        ServiceLocator.debugLogger.value.log(message)
        // Any failure returns null and leaves attributionDone unchanged; only NetworkError goes to
        // the crash reporter.
        val responseText = try {
            withContext(ServiceLocator.dispatchers.value.getIoDispatcher()) {
                ServiceLocator.httpClient.value.postJson(url, timeout, body).use { it.readUtf8() }
            }
        } catch (t: Throwable) {
            ServiceLocator.debugLogger.value.log(message, t)
            getEventTracker().track("sk_exception", data = message, error = t.message)
            if (t is NetworkError) {
                ServiceLocator.crashReporter.value.crashlytics.recordException(t)
            }
            null
        } ?: return

        // An unparsable reply also returns without changing attributionRetryCount or
        // attributionDone.
        val response = try {
            Logger.instance.log("Attribution: $responseText")
            ServiceLocator.gson.value.fromJson(responseText, ConfigResponse::class.java)
        } catch (t: Throwable) {
            Logger.instance.log("Attribution: error: ${t.message}")
            null
        } ?: return

        // For example, retry = 3 keeps the loop running with a 3 second wait, while 0 or a
        // negative value ends it.
        attributionRetryCount = response.retry
        if (attributionRetryCount <= 0) {
            attributionDone = true
        }

        // A reload request ends the wait whatever retry said, then refreshes the remote config.
        if (response.reloadConfig == 1) {
            attributionDone = true

            Logger.instance.log("Attribution: Reload Config")
            RemoteConfigManager.update()
        } else {
            // A reported failure is only logged; retry alone decides whether another post happens.
            if (response.success == 0) {
                Logger.instance.log("Attribution: Error: ${response.error}")
            }
        }
    }

    fun getEventTracker(): EventTracker = ServiceLocator.eventTracker.value

    @JvmStatic
    fun getAdjustWrapper(): AdjustWrapper = ServiceLocator.adjustWrapper.value

    /**
     * Reads the whole asset as UTF-8; cancellation is rethrown so that cancelling the caller still
     * works, and every other error yields null.
     */
    suspend fun readFile(fileName: String): String? {
        return try {
            ServiceLocator.contextProvider.value.context.resources.assets
                .open(fileName, AssetManager.ACCESS_STREAMING)
                .source()
                .buffer()
                .use { it.readUtf8() }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ServiceLocator.debugLogger.value.log("[AttributionManager][readFile]", t)
            getEventTracker().track("sk_exception", data = "[AttributionManager][readFile]", error = t.message)
            ServiceLocator.crashReporter.value.crashlytics.recordException(t)
            null
        }
    }

    /**
     * Stops at the first non-null, non-empty adid and logs it; if every attempt is empty it
     * returns without logging, and zero attempts never query Adjust.
     */
    suspend fun fetchAdjustId(attempts: Int, interval: Duration) {
        for (attempt in 0 until attempts) {
            val adjustID = suspendCancellableCoroutine<String?> { continuation ->
                Adjust.getAdid { adid ->
                    continuation.resume(adid)
                }
            }
            if (!adjustID.isNullOrEmpty()) {
                AdEventLogger.logEvent("adjust_id", value = adjustID)
                return
            }
            delay(interval)
        }
    }
}
