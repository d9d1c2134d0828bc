/*
 * Builds JSON strings that describe an Adjust attribution. buildPayload places the attribution
 * object from buildAttributionData inside an envelope of app, device, timing and config fields
 * gathered from the delegate and global holders. buildPayloadString returns the attribution object
 * on its own. Both suspend because the Adjust ad id only arrives through a callback.
 */
package pellevan.saykit.core

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.google.gson.JsonObject
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine

class AttributionApi(private val delegate: AppComponent2) {

    suspend fun buildPayload(attribution: AdjustAttribution, attempt: Int): String {
        val body = JsonObject()
        body.addProperty("appKey", delegate.appConfig.appKey)
        body.addProperty("attempt", attempt)
        body.addProperty("config_version", ServiceLocator.versionInfo.value.versionName)
        // Casts the preference provider to PremiumState, so a provider of any other type throws
        // ClassCastException here.
        body.addProperty("first_start", (delegate.preferenceProvider as PremiumState).firstStart)

        val idfa = delegate.advertisingIdStore.advertisingId
        body.addProperty("idfa", idfa)
        body.addProperty("idfv", delegate.deviceIdProvider.deviceId)
        // For values within Duration's range, converting to seconds and back leaves the stored
        // number unchanged.
        body.addProperty("installTs", ImpressionLogManager.impressionData.firstStartTimestamp.toDuration(DurationUnit.SECONDS).inWholeSeconds)
        body.addProperty("saykit", delegate.sdkVersion.version)
        body.addProperty("segment", RemoteConfigManager.config.runtime.segment)
        body.addProperty("ts", delegate.currentDuration.value.inWholeSeconds)
        body.addProperty("version", delegate.appInfo.version.name)
        // These three fields are added only when non-null, so client_time, edid and
        // install_referrer can be missing from the JSON.
        delegate.currentDateTime.valueWithTimezone?.let {
            body.addProperty("client_time", it)
        }
        delegate.experimentDeviceIdStore.experimentDeviceId?.let {
            body.addProperty("edid", it)
        }
        ServiceLocator.referrerHolderLazy.value.referrerUrl?.let {
            body.addProperty("install_referrer", it)
        }
        body.add("attributionData", buildAttributionData(attribution))
        return body.toString()
    }

    suspend fun buildPayloadString(attribution: AdjustAttribution): String {
        return buildAttributionData(attribution).toString()
    }

    suspend fun buildAttributionData(attribution: AdjustAttribution): JsonObject {
        val data = JsonObject()
        data.addProperty("adgroup", attribution.adgroup)
        data.addProperty("adid", getAdjustAdId())
        data.addProperty("campaign", attribution.campaign)
        data.addProperty("clickLabel", attribution.clickLabel)
        // A NaN cost amount is written as 0.0 instead.
        data.addProperty("costAmount",
            if (attribution.costAmount.isNaN()) 0.0 else attribution.costAmount)
        data.addProperty("costCurrency", attribution.costCurrency)
        data.addProperty("costType", attribution.costType)
        data.addProperty("creative", attribution.creative)
        data.addProperty("fbInstallReferrer", attribution.fbInstallReferrer)
        data.addProperty("network", attribution.network)
        data.addProperty("trackerName", attribution.trackerName)
        data.addProperty("trackerToken", attribution.trackerToken)
        return data
    }

    /**
     * Turns Adjust's callback-based getAdid into a suspend call that resumes with whatever id the
     * callback delivers, possibly null. No cancellation handler is registered with Adjust.
     */
    private suspend fun getAdjustAdId(): String? =
        suspendCancellableCoroutine { continuation -> Adjust.getAdid { continuation.resume(it) } }
}
