/*
 * Tracks user progress counters and sends the analytics events whose names the ads config lists in
 * ping_events. At init, when enabled, it restores the counters and the set of already-sent events
 * from PreferenceCache, and it parses the configured names into threshold lists. addAdSpentSeconds
 * adds ad time and tracks an ad_time event for each threshold passed. trackEvent sends only
 * configured names and, unless sendNow is true, sends each name at most once across restarts by
 * persisting the sent set. When disabled, remoteEvents stays empty, so trackEvent sends nothing.
 */
package pellevan.saykit.core

import android.os.Bundle

object UserStateService {

    const val levelAttemptsKey = "SAYKIT_US_ATTEMPT_COUNT"
    private const val AD_SPENT_SECONDS_KEY = "SAYKIT_US_AD_SPENT_SECONDS"
    const val SESSION_COUNT_KEY = "SAYKIT_US_START_SESSION_COUNT"
    const val tutorialCompletedKey = "SAYKIT_US_G_TUTORIAL_FINISH"
    private const val SENT_EVENTS_KEY = "SAYKIT_US_SENT_EVENTS"
    const val lastCompletedLevelKey = "SAYKIT_US_MIN_LEVEL_COUNT"

    private var remoteEvents: MutableList<String> = mutableListOf()
    private var sentEventsHolder: SentEventsHolder = SentEventsHolder()
    val levelCompletedEvery = arrayListOf<Int>()
    val sessionDays = arrayListOf<Int>()
    private val adTimeThresholds = arrayListOf<Int>()
    val levelAttemptEvery = arrayListOf<Int>()
    /**
     * Read once, when the object is initialized.
     */
    val enabled: Boolean =
        BannerVisibility.adsConfig().runtime.disable_settings_ping_events != 1

    var levelAttempts = 0
    private var adSpentSeconds = 0
    var sessionCount = 0
    var lastCompletedLevel = 0

    init {
        if (enabled) {
            levelAttempts = PreferenceCache.getInt(levelAttemptsKey)
            adSpentSeconds = PreferenceCache.getInt(AD_SPENT_SECONDS_KEY)
            sessionCount = PreferenceCache.getInt(SESSION_COUNT_KEY)
            lastCompletedLevel = PreferenceCache.getInt(lastCompletedLevelKey)

            val jsonSendEvents: String = PreferenceCache.getString(SENT_EVENTS_KEY)
            // If the stored value fails to parse, the holder falls back to empty, so events sent
            // earlier can be sent again.
            sentEventsHolder = try {
                ServiceLocator.gson.value.fromJson(jsonSendEvents, SentEventsHolderTypeToken().type)
            } catch (e: Throwable) {
                SentEventsHolder()
            }

            val jsonRemote: String =
                BannerVisibility.adsConfig().settings.ping_events.replace(" ", "")

            // Spaces are removed before splitting, so "ad_time_5, session_day_3" gives two names.
            // An empty setting yields one empty name, which matches no parsing rule below.
            remoteEvents = jsonRemote.split(',').toMutableList()

            DebugFlags.getLogger().debug("UserStateService: remoteEvents:$jsonRemote")

            for (i in 0 until remoteEvents.count()) {
                val events: List<String> = remoteEvents[i].split('_')
                // Names with fewer than three parts are ignored, and so is a level name like
                // "level_completed_every" with no number. A non-numeric part would make toInt
                // throw.
                if (events.count() >= 3) {
                    if (events.count() > 3 && events[0] == "level" && events[1] == "completed" && events[2] == "every") {
                        levelCompletedEvery.add(events[3].toInt())
                    }
                    if (events.count() > 3 && events[0] == "level" && events[1] == "attempt" && events[2] == "every") {
                        levelAttemptEvery.add(events[3].toInt())
                    }
                    // session_day_N and ad_time_N take their number from the third part. ad_time
                    // values are minutes, since addAdSpentSeconds multiplies them by 60.
                    if (events[0] == "session" && events[1] == "day") {
                        sessionDays.add(events[2].toInt())
                    }
                    if (events[0] == "ad" && events[1] == "time") {
                        adTimeThresholds.add(events[2].toInt())
                    }
                }
            }
            DebugFlags.getLogger().debug("UserStateService: SentEvents: $jsonSendEvents")
        }
    }

    fun addAdSpentSeconds(seconds: Int) {
        if (!enabled) {
            return
        }

        // Each call counts between 0 and 40 seconds: larger values are cut to 40 and negative ones
        // to 0.
        var secondsValue = seconds
        if (secondsValue > 40) secondsValue = 40
        if (secondsValue < 0) secondsValue = 0

        // Stops adding once the total comes within secondsValue + 5 of Int.MAX_VALUE, so the sum
        // cannot overflow.
        if (Int.MAX_VALUE - adSpentSeconds < secondsValue + 5) {
            return
        }

        adSpentSeconds += secondsValue
        PreferenceCache.putInt(AD_SPENT_SECONDS_KEY, adSpentSeconds)

        // Установить трекинг всех пройденных порогов
        for (i in adTimeThresholds.indices) {
            // With thresholds 5 and 10, a total of 630 seconds passes both 300 and 600 and tracks
            // ad_time_5 and ad_time_10. On later calls the sent set keeps them from being sent
            // again.
            if (adSpentSeconds >= adTimeThresholds[i] * 60) {
                trackEvent(false, "ad_time_" + adTimeThresholds[i])
            }
        }
    }

    /**
     * eventName must match a configured name exactly. With sendNow the event is sent on every call
     * and not recorded; otherwise it is sent only if it is not yet in the persisted sent set.
     */
    fun trackEvent(sendNow: Boolean, eventName: String) {
        if (!remoteEvents.contains(eventName)) {
            return
        }

        if (sendNow) {
            sendEvent(eventName)
        } else {
            if (!sentEventsHolder.sentEvents.contains(eventName)) {
                sentEventsHolder.sentEvents.add(eventName)
                sendEvent(eventName)

                val jsonEvents = ServiceLocator.gson.value.toJson(sentEventsHolder)
                PreferenceCache.putString(SENT_EVENTS_KEY, jsonEvents)
                DebugFlags.getLogger().debug("UserStateService: Events JSON: $jsonEvents")
            }
        }
    }

    /**
     * Always logs to the Firebase analytics instance and to AnalyticsEvents.track. The Facebook
     * logger is used only once AnalyticsEvents reports it initialized; otherwise an em_error event
     * records the skipped call.
     */
    private fun sendEvent(eventName: String) {
        DebugFlags.getLogger().debug("UserStateService: SendEvent: $eventName")

        val isFacebookInitialized = AnalyticsEvents.initialized

        val googleBundle = Bundle()
        googleBundle.putString("extra", "")
        ServiceLocator.firebaseAnalytics.value.analytics.logEvent(eventName, googleBundle)

        if (isFacebookInitialized) {
            val facebookBundle = Bundle()
            facebookBundle.putString("extra", "")
            AnalyticsEvents.getFacebookLogger().logger.logEvent(eventName, facebookBundle)
        } else {
            AnalyticsEvents.track(
                "em_error",
                extra1 = "Facebook is not initialized. trackFacebookEvent:$eventName"
            )
        }

        AnalyticsEvents.track(eventName)
    }
}
