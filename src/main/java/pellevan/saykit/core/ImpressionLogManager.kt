package pellevan.saykit.core

import android.os.Bundle
import java.io.File
import kotlin.math.truncate

/**
 * Holds the running ad impression log and the set of ping events already fired, persisted to
 * impressions.json so each event fires once per install.
 */
object ImpressionLogManager {

    var impressionData = AnalyticsState()
    private val impressionsFile = File(ServiceLocator.configStorage.value.directory, "impressions.json")

    /**
     * Fires every server-listed ping event that the logged impressions now qualify for and that
     * has not fired before, then saves the updated state.
     */
    suspend fun trackPingEvents() {
        try {
            val pingEventsSetting = BannerVisibility.adsConfig().ads_settings.ping_events
            if (pingEventsSetting.isNotEmpty()) {
                // comma-separated event names set by the server
                val pingEvents = pingEventsSetting.split(',')

                // The full name list is rebuilt from all logged impressions each call, so the
                // analyzedEvents check is what keeps earlier names from firing again.
                for (ev in buildEventNames()) {
                    if (pingEvents.contains(ev)) {
                        // if server sent the ping
                        if (!impressionData.analyzedEvents.contains(ev)) {
                            // and it hasn't been sent yet
                            trackEvent(ev)
                            AdEventLogger.track(ev)
                            // Recorded only after both trackers have been called; if either
                            // throws, the event is not marked and can be retried on the next call.
                            impressionData.analyzedEvents.add(ev);
                        }
                    }
                }
                saveData(impressionData)
            } else {
                DebugFlags.getLogger().log("ImpressionLogManager. Server events not found")
            }
        } catch (e: Throwable) {
            val message = e?.message ?: ""
            DebugFlags.getLogger().log(message)
        }
    }

    // Forwards the event, and its value when it has one, to Firebase and Facebook.
    private fun trackEvent(eventName: String, value: Float = 0f) {
        val params = Bundle()
        if (value != 0f) {
            params.putFloat("value", value)
        }
        ServiceLocator.firebaseAnalytics.value.analytics.logEvent(eventName, params)
        trackFbEvent(eventName, value, Bundle())
    }

    private fun trackFbEvent(eventName: String, value: Float, params: Bundle) {
        if (AnalyticsEvents.initialized) {
            AnalyticsEvents.getFacebookLogger().logEvent(eventName, value.toDouble(), params)
        } else {
            AnalyticsEvents.track("em_error", extra1 = "Facebook is not initialized. trackFacebookEvent:$eventName")
        }
    }

    suspend fun initialize() {
        // Replaces the in-memory state, so impressions recorded before this call are dropped
        // unless they were already saved to the file.
        impressionData = loadImpressionData()
    }

    private suspend fun loadImpressionData(): AnalyticsState {
        // Reads only after storage migration finishes, so an old-location file is not mistaken for
        // a missing one.
        ServiceLocator.storageMigration.value.waitMigration()

        if (!impressionsFile.exists()) {
            // if this file doesn't exist we have to create one and write to it the current time
            impressionData.firstStartTimestamp = ServiceLocator.currentDuration.value.value.inWholeSeconds.toInt()
            saveData(impressionData)
            return impressionData
        }

        val data: String? = CatchUtils.runCatching(
            onError = {
                ServiceLocator.logger.value.log("[ImpressionLogManager][readFile]", it)
                ServiceLocator.eventLogger.value.track(
                    eventName = "sk_exception",
                    extra = "[ImpressionLogManager][readFile]",
                    extra2 = it.message
                )
                ServiceLocator.crashReporter.value.crashlytics.recordException(it)
            }
        ) {
            impressionsFile.readText()
        }

        if (data == null) {
            // if the file couldn't be read, set first timestamp and save data
            impressionData.firstStartTimestamp = CurrentDurationProvider.getCurrentDuration().value.inWholeSeconds.toInt()
            saveData(impressionData)
            return impressionData
        }

        val result: AnalyticsState? = CatchUtils.runCatching(
            onError = {
                ServiceLocator.logger.value.log("[ImpressionLogManager][deserializeData]", it)
                ServiceLocator.eventLogger.value.track(
                    eventName = "sk_exception",
                    extra = "[ImpressionLogManager][deserializeData]",
                    extra2 = it.message
                )
                ServiceLocator.crashReporter.value.crashlytics.recordException(it)
            }
        ) {
            // Returns null on parse failure, which takes the fallback branch below.
            ServiceLocator.gson.value.fromJson(data, ProductTypeToken().type)
        }

        if (result != null) {
            impressionData = result
        } else {
            // if the file is wrong, set first timestamp and save data
            impressionData.firstStartTimestamp = CurrentDurationProvider.getCurrentDuration().value.inWholeSeconds.toInt()
            saveData(impressionData)
        }

        return impressionData
    }

    @Suppress("KotlinConstantConditions")
    private fun buildEventNames(): ArrayList<String> {
        val list = ArrayList<String>();
        var fullImpressionsCount = 0;
        var firstTimestamp : Int = 0;
        var lastTimestamp : Int = 0;
        var revenueTimesHundred: Float  = 0f;

        // process all the past ad impression data and get timestamps and counters
        for (ad in impressionData.data) {
            // CPM values are summed as-is; the total is scaled by 100 after the loop, so a sum of
            // 0.0537 yields 5 ltv events.
            revenueTimesHundred += ad.getCPM()

            // a rewarded impression counts twice
            if (ad.type.equals("r")) {
                fullImpressionsCount++;
                fullImpressionsCount++;
            } else {
                fullImpressionsCount++;
            }

            if (lastTimestamp < ad.timestamp) {
                lastTimestamp = ad.timestamp;
            }
            // Zero is the "unset" marker, so the first impression always seeds the earliest
            // timestamp.
            if (firstTimestamp > ad.timestamp || firstTimestamp == 0) {
                firstTimestamp = ad.timestamp;
            }
        }
        revenueTimesHundred *= 100;

        // if app is first time launched, then "today" = first time launch.
        if (impressionData.firstStartTimestamp == 0) {
            // we substract 1 sec in case last timestamp == first timestamp, so we have server day == 1, and not 0
            impressionData.firstStartTimestamp = firstTimestamp - 1;
        }

        // get date of last activity (even if this was last month, we'll use the value for determining number of days since first start of the app)
        var serverDays: Int = truncate(((lastTimestamp - impressionData.firstStartTimestamp).toFloat() / 3600 / 24)).toInt();

        // a started day counts as a whole day
        if ((((lastTimestamp - impressionData.firstStartTimestamp).toFloat() / 3600 / 24) - serverDays) > 0) {
            serverDays++;
        }

        // build number of impression event names
        for (i in 1..fullImpressionsCount) {
            list.add("imp_d${serverDays}_${i}");
        }

        // build ltv event names, one per cent of revenue
        for (i in 1..revenueTimesHundred.toInt()) {
            list.add("ltv_d${serverDays}_${i}");
        }

        return list;
    }

    // process an ad of type SessionConfig with cpm
    suspend fun recordAdEarnings(ad: SessionConfig, cpm: Float) {
        try {
            // Zero or negative CPM is neither stored on the ad nor reported as earnings, but the
            // ad is still logged below.
            if (cpm > 0) {
                ad.setCPM(cpm)

                trackEvent("ads_earnings", cpm)
                trackFbEvent("Donate", cpm, Bundle().apply { putString("extra", "ads_earnings") })
            }

            val today = (CurrentDurationProvider.getCurrentDuration().value.inWholeSeconds.toInt() - impressionData.firstStartTimestamp).toFloat() / 3600 / 24
            // Ads are appended only within the first 7 days after first start; later ads are
            // reported as earnings but not added to the log.
            if (today.toInt() >= 7) {
                // if 7 days have passed since the first launch we won't record anything into the file
                return
            }

            impressionData.data.add(ad)
            saveData(impressionData)
            // Runs after the save, so the new impression counts toward thresholds immediately.
            trackPingEvents()
        } catch (e: Throwable) {
            val message = e?.message ?: ""
            DebugFlags.getLogger().log(message)
        }
    }

    private suspend fun saveData(state: AnalyticsState) {
        ServiceLocator.storageMigration.value.waitMigration()

        // A serialization failure skips the write, leaving the previous file contents in place.
        val data = CatchUtils.runCatching(
            onError = {
                ServiceLocator.logger.value.log("[ImpressionLogManager][serializeData]", it)
                ServiceLocator.eventLogger.value.track(
                    eventName = "sk_exception",
                    extra = "[ImpressionLogManager][serializeData]",
                    extra2 = it.message
                )
                ServiceLocator.crashReporter.value.crashlytics.recordException(it)
            }
        ) {
            ServiceLocator.gson.value.toJson(state, ProductTypeToken().type)
        } ?: return

        CatchUtils.runCatching(
            onError = {
                ServiceLocator.logger.value.log("[ImpressionLogManager][writeFile]", it)
                ServiceLocator.eventLogger.value.track(
                    eventName = "sk_exception",
                    extra = "[ImpressionLogManager][writeFile]",
                    extra2 = it.message
                )
                ServiceLocator.crashReporter.value.crashlytics.recordException(it)
            }
        ) {
            FileWriter.writeText(impressionsFile, data)
        }
    }
}
