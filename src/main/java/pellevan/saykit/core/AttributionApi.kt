package pellevan.saykit.core

import com.adjust.sdk.AdjustAttribution
import com.google.gson.JsonObject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pellevan.shared.util.getAsString

class AttributionApi(private val delegate: AppComponent2) : AppComponents2 by delegate {

    /**
     * Builds the full request body, with device and app fields plus nested attribution data.
     */
    suspend fun buildPayload(attribution: AdjustAttribution, attempt: Int): String {
        val body = JsonObject()
        body.addProperty("appKey", tracker.appKey)
        body.addProperty("attempt", attempt)
        // Each provider cast throws ClassCastException if the component lacks that interface.
        body.addProperty("config_version", (consent as ConfigVersionProvider).configVersion())
        body.addProperty("first_start", localization.firstStart)

        val idfa = (logger as IdfaProvider).advertisingId
        body.addProperty("idfa", idfa)
        body.addProperty("idfv", (network as IdfvProvider).deviceId)
        // Goes through a seconds Duration and back, so only whole seconds are sent.
        body.addProperty("installTs", emptyHolder.firstStartTimestamp.toDuration(DurationUnit.SECONDS).inWholeSeconds)
        body.addProperty("saykit", (readyMarker as SayKitVersionProvider).versionCode.getAsString())
        body.addProperty("segment", (adsConfig as SegmentProvider).getSegment())
        body.addProperty("ts", currentDuration.value.inWholeSeconds)
        body.addProperty("version", appInfo.version.name)
        // Optional fields are added only when non-null, so their keys are omitted rather than set
        // to null.
        currentDateTime.valueWithTimezone?.let {
            body.addProperty("client_time", it)
        }
        (experimentDeviceIdProvider as EdidProvider).id?.let {
            body.addProperty("edid", it)
        }
        sessions.referrerUrl?.let {
            body.addProperty("install_referrer", it)
        }
        body.add("attributionData", buildAttributionData(attribution))
        return body.toString()
    }

    /**
     * Returns only the attribution object, without the device or app fields.
     */
    suspend fun buildPayloadString(attribution: AdjustAttribution): String {
        return buildAttributionData(attribution).toString()
    }

    suspend fun buildAttributionData(attribution: AdjustAttribution): JsonObject {
        val data = JsonObject()
        data.addProperty("adgroup", attribution.adgroup)
        data.addProperty("adid", adjust.getAdjustAdId())
        data.addProperty("campaign", attribution.campaign)
        data.addProperty("clickLabel", attribution.clickLabel)
        // A NaN cost is replaced by 0.0, so the field always carries an ordinary number.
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
}
