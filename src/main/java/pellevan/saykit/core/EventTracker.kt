/*
 * Builds analytics events as JSON and hands them to the event endpoint. Every call path ends in
 * logEvent. The static track renames AdsManager's arguments, the member track takes the first
 * non-null value from each group of aliases, and trackEvent and sendEvent lead into the member
 * track. For example, member track(value = null, count = 3, param1 = 7) sends param1 = 3. logEvent
 * gathers device, app, session, currency and player data from the delegate, advances a shared
 * sequence counter, logs the JSON and sends it on the primary channel, flushing afterwards if
 * asked.
 */
package pellevan.saykit.core

import by.pellevan.EventChannel

import com.google.gson.JsonObject

import kotlin.time.Duration

import pellevan.shared.util.RawDurations
import pellevan.shared.util.getOrEmpty

/**
 * The event sender: builds each event's JSON and hands it to the event endpoint. Components give
 * it out as EventTracker or as its subclass EventLogger.
 */
open class EventTracker(@JvmField val delegate: AppComponent2) {
    /**
     * Static entry points, so Java code can call logEvent and track without an instance.
     */
    companion object {
        @JvmStatic
        fun logEvent(
            logger: EventTracker,
            event: String,
            flush: Boolean = false,
            essential: Boolean = false,
            sessionOverride: String? = null,
            timeOverride: String? = null,
            param1: Int = 0,
            param2: Int = 0,
            param3: Int = 0,
            param4: Int = 0,
            extra: String? = null,
            extra2: String? = null,
            tag: String? = null
        ) {
            val component = logger

            val json = JsonObject().apply {
                addProperty("device_id", component.delegate.getDeviceIdProvider().deviceId)
                // Device info is cast to DeviceInfoHolder. Any other implementation throws
                // ClassCastException here, and no event is sent.
                addProperty("device_name", (component.delegate.getDeviceInfo() as DeviceInfoHolder).deviceName)
                addProperty("device_os", (component.delegate.getDeviceInfo() as DeviceInfoHolder).osVersion)
                addProperty("idfa", component.delegate.getAdvertisingIdStore().advertisingId)
                addProperty("saykit", component.delegate.getSdkVersion().version)

                // The counter object also serves as its own lock. Reading, stepping and storing
                // happen in one synchronized block, so two logEvent calls cannot take the same
                // value.
                val sequence = component.delegate.getIntHolder()
                // sk_app_exit is always sent with 9 and leaves the stored counter untouched.
                val sequenceValue = if (event == "sk_app_exit") {
                    9
                } else {
                    synchronized(sequence) {
                        var value = sequence.value

                        // 9 is left for the app exit event
                        value = if (value == 8) 10 else value + 1

                        // Worked: a stored 7 yields 8; a stored 8 yields 10, skipping the exit
                        // event's number.
                        sequence.value = value

                        value
                    }
                }

                addProperty("sequence", sequenceValue)

                // refreshSessionId is called only when no session override is given.
                addProperty("session", sessionOverride ?: component.delegate.getSessionTimer().refreshSessionId())
                addProperty("time", timeOverride ?: component.delegate.currentDateTime.value)

                // A negative override means none is set, and the runtime segment from the ads
                // config is used instead.
                var segment = ServiceLocator.configHolder.value.config.overrideAnalyticSegment
                if (segment < 0) {
                    segment = BannerVisibility.adsConfig().runtime.segment
                }

                // A positive segment is appended to the version name: name 1.4 with segment 3
                // gives 1.4.3. A zero or negative segment leaves the name as it is.
                addProperty(
                    "version",
                    if (segment > 0) {
                        "${component.delegate.getAppInfo().version.name}.$segment"
                    } else {
                        component.delegate.getAppInfo().version.name
                    },
                )

                // edid, like player_id below, is left out of the JSON entirely when no value is
                // stored.
                component.delegate.getExperimentDeviceIdStore().experimentDeviceId?.let { saykitDeviceId ->
                    addProperty("edid", saykitDeviceId)
                }

                addProperty("event", event)
                // Negative params are clamped, so -5 is sent as 0.
                addProperty("param1", param1.coerceAtLeast(0))
                addProperty("param2", param2.coerceAtLeast(0))
                addProperty("param3", param3.coerceAtLeast(0))
                addProperty("param4", param4.coerceAtLeast(0))
                addProperty("extra", extra.getOrEmpty())
                addProperty("extra2", extra2.getOrEmpty())
                addProperty("tag", tag.getOrEmpty())


                // The preference provider is cast to PremiumState for the currency and level
                // fields; any other type throws here before anything is sent.
                addProperty("hcurrency", (component.delegate.getPreferenceProvider() as PremiumState).analyticsHardCurrency)
                addProperty("scurrency", (component.delegate.getPreferenceProvider() as PremiumState).analyticsSoftCurrency)
                addProperty("level", (component.delegate.getPreferenceProvider() as PremiumState).analyticsLevel)

                // Playing time is sent in whole seconds, truncated: 90.9 s is sent as 90.
                addProperty("ptime", (RawDurations.toDuration(component.delegate.getPlayingTimeTracker().getPlayingTime()) as Duration).inWholeSeconds.toInt())

                (component.delegate.getPlayerIdProvider() as PlayerIdStore).playerId?.let { playerId ->
                    addProperty("player_id", playerId)
                }
            }

            val message = json.toString()

            component.delegate.getLogger().log("[EventsQueue] event=$event, json=$message")

            val endpoint = component.delegate.getEndpointHolder().getEndpoint()
            // An event counts as essential if the caller says so, if its name is among the
            // reserved events, or if it starts with any listed prefix. The endpoint receives this
            // flag together with the message.
            val isEssential = essential || EventNames.reservedEvents.contains(event) || EventNames.prefixes.any { event.startsWith(it)}

            endpoint.send(message, EventChannel.PRIMARY, isEssential)

            if (flush) {
                endpoint.flush()
            }
        }

        /**
         * logEvent under the names AdsManager gives its arguments. Java callers also pass the
         * mask of Kotlin's call with default arguments: the arguments it marks are already the
         * defaults.
         */
        @JvmStatic
        fun track(
            logger: EventTracker,
            event: String,
            flush: Boolean = false,
            essential: Boolean = false,
            sessionOverride: String? = null,
            timeOverride: String? = null,
            countInterstitialShow: Int = 0,
            countRewardedShow: Int = 0,
            groupId: Int = 0,
            param4: Int = 0,
            creativeId: String? = null,
            campaignId: String? = null,
            tag: String? = null,
            defaults: Int = 0
        ) = logEvent(
            logger, event, flush, essential, sessionOverride, timeOverride,
            countInterstitialShow, countRewardedShow, groupId, param4, creativeId, campaignId, tag,
        )
    }

    /**
     * logEvent for this sender, under the names callers give its fields: value, count and amount
     * are param1, value2 param2, value3 param3; extra1, data, info, issueCode and message are extra;
     * details, error and issueMessage are extra2.
     */
    fun track(
        eventName: String,
        flush: Boolean = false,
        essential: Boolean = false,
        param1: Int = 0,
        param2: Int = 0,
        param3: Int = 0,
        param4: Int = 0,
        extra: String? = null,
        extra2: String? = null,
        tag: String? = null,
        value: Int? = null,
        value2: Int? = null,
        value3: Int? = null,
        count: Int? = null,
        amount: Int? = null,
        extra1: String? = null,
        data: String? = null,
        info: String? = null,
        issueCode: String? = null,
        message: String? = null,
        details: String? = null,
        error: String? = null,
        issueMessage: String? = null
    ) = logEvent(
        this, eventName, flush, essential, null, null,
        value ?: count ?: amount ?: param1, value2 ?: param2, value3 ?: param3, param4,
        extra1 ?: data ?: info ?: issueCode ?: message ?: extra,
        details ?: error ?: issueMessage ?: extra2, tag,
    )

    /**
     * track under other names: label, timersStatic and rawData are extra; message, timersBackend
     * and updatedData are extra2.
     */
    fun trackEvent(
        event: String? = null,
        label: String? = null,
        message: String? = null,
        eventName: String? = null,
        name: String? = null,
        timersStatic: String? = null,
        timersBackend: String? = null,
        rawData: String? = null,
        updatedData: String? = null
    ) = track(
        event ?: eventName ?: name.orEmpty(),
        extra = label ?: timersStatic ?: rawData,
        extra2 = message ?: timersBackend ?: updatedData,
    )

    /**
     * track under other names: attr1 is param1; message and attr5 are extra; details, error and
     * attr6 are extra2.
     */
    fun sendEvent(
        name: String,
        message: String? = null,
        details: String? = null,
        error: String? = null,
        attr1: Int = 0,
        attr5: String? = null,
        attr6: String? = null
    ) = track(name, param1 = attr1, extra = message ?: attr5, extra2 = details ?: error ?: attr6)
}
