package pellevan.saykit.core

/**
 * EventTracker.logEvent under the names some callers give it and its arguments. Java callers also
 * pass the mask of Kotlin's call with default arguments: the arguments it marks are already the
 * defaults.
 */
object EventSender {
    /** success is param1, message extra and details extra2. */
    @JvmStatic
    fun send(
        logger: EventTracker,
        event: String,
        flush: Boolean = false,
        essential: Boolean = false,
        sessionOverride: String? = null,
        timeOverride: String? = null,
        success: Int = 0,
        param2: Int = 0,
        param3: Int = 0,
        param4: Int = 0,
        message: String? = null,
        details: String? = null,
        tag: String? = null,
        defaults: Int = 0
    ) = EventTracker.logEvent(
        logger, event, flush, essential, sessionOverride, timeOverride,
        success, param2, param3, param4, message, details, tag,
    )

    /**
     * Same as send, under EventTracker's parameter names. The defaults mask is accepted only for
     * Java callers and is never forwarded, so every argument must already hold its final value,
     * defaults included. tag and both overrides pass through unchanged.
     */
    @JvmStatic
    fun trackEvent(
        logger: EventTracker,
        event: String,
        flush: Boolean,
        essential: Boolean,
        sessionOverride: String?,
        timeOverride: String?,
        param1: Int,
        param2: Int,
        param3: Int,
        param4: Int,
        extra: String?,
        extra2: String?,
        tag: String?,
        defaults: Int
    ) = EventTracker.logEvent(
        logger, event, flush, essential, sessionOverride, timeOverride,
        param1, param2, param3, param4, extra, extra2, tag,
    )

    /**
     * crashlytics is flush and trackingEssentials essential; referrerClickTime, appInstallTime and
     * referrerSendDelayInSeconds are param1 to param3; place is extra and stackTrace extra2.
     */
    @JvmStatic
    fun logEvent(
        logger: EventTracker,
        event: String,
        crashlytics: Boolean = false,
        trackingEssentials: Boolean = false,
        referrerClickTime: Int = 0,
        appInstallTime: Int = 0,
        referrerSendDelayInSeconds: Int = 0,
        place: String? = null,
        stackTrace: String? = null
    ) = EventTracker.logEvent(
        logger, event, crashlytics, trackingEssentials,
        param1 = referrerClickTime, param2 = appInstallTime, param3 = referrerSendDelayInSeconds,
        extra = place, extra2 = stackTrace,
    )
}
