package pellevan.saykit.core

import by.pellevan.EventChannel

import com.google.gson.JsonObject

import pellevan.shared.util.getOrEmpty

internal object EventTracker {
    fun logEvent(
        logger: EventLogger,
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
        val component = logger.host.getDelegatingAppComponent()

        val json = JsonObject().apply {
            addProperty("device_id", component.delegate.getDeviceIdProvider().getDeviceId())
            addProperty("device_name", component.delegate.getDeviceInfo().getDeviceName())
            addProperty("device_os", component.delegate.getDeviceInfo().getOsVersion())
            addProperty("idfa", component.delegate.getAdvertisingIdStore().advertisingId)
            addProperty("saykit", component.delegate.getSdkVersion().freeRam)

            val sequence = component.delegate.getSequenceCounter()
            // Sequence 9 is reserved for sk_app_exit, and that event never advances the shared
            // counter.
            val sequenceValue = if (event == "sk_app_exit") {
                9
            } else {
                // Locked so concurrent events cannot read the same value and send duplicate
                // sequence numbers.
                synchronized(sequence) {
                    var value = sequence.value

                    // 9 is left for the app exit event
                    value = if (value == 8) 10 else value + 1

                    sequence.value = value

                    value
                }
            }

            addProperty("sequence", sequenceValue)

            addProperty("session", sessionOverride ?: component.delegate.getSessionTracker().currentSessionId())
            addProperty("time", timeOverride ?: component.delegate.currentDateTime.value)

            var segment = component.delegate.getConfigHolder().getConfig().overrideAnalyticSegment
            // A negative override means none is set, so the runtime ads segment is used instead.
            if (segment < 0) {
                segment = component.delegate.getAdsConfigProvider().config.runtime.segment
            }

            addProperty(
                "version",
                if (segment > 0) {
                    "${component.delegate.getAppInfo().version.name}.$segment"
                } else {
                    component.delegate.getAppInfo().version.name
                },
            )

            component.delegate.getExperimentDeviceIdStore().deviceId?.let { saykitDeviceId ->
                addProperty("edid", saykitDeviceId)
            }

            addProperty("event", event)
            // Negative params are sent as 0.
            addProperty("param1", param1.coerceAtLeast(0))
            addProperty("param2", param2.coerceAtLeast(0))
            addProperty("param3", param3.coerceAtLeast(0))
            addProperty("param4", param4.coerceAtLeast(0))
            addProperty("extra", extra.getOrEmpty())
            addProperty("extra2", extra2.getOrEmpty())
            addProperty("tag", tag.getOrEmpty())


            addProperty("hcurrency", component.delegate.getPremiumState().getHardCurrency())
            addProperty("scurrency", component.delegate.getPremiumState().getSoftCurrency())
            addProperty("level", component.delegate.getPremiumState().getLevel())

            addProperty("ptime", component.delegate.getSessionTimer().elapsed().inWholeSeconds.toInt())

            component.delegate.getPlayerIdStore().playerId?.let { playerId ->
                addProperty("player_id", playerId)
            }
        }

        val message = json.toString()

        component.delegate.getLogger().log("[EventsQueue] event=$event, json=$message")

        val endpoint = component.delegate.getEndpointHolder().getEndpoint()
        // An event is essential if the caller says so, if it is a reserved name, or if it starts
        // with a listed prefix.
        val isEssential = essential || EventNames.reservedEvents.contains(event) || EventNames.prefixes.any { event.startsWith(it)}

        endpoint.send(message, EventChannel.PRIMARY, isEssential)

        // The flush comes after send, so this event is included in it.
        if (flush) {
            endpoint.flush()
        }
    }
}
