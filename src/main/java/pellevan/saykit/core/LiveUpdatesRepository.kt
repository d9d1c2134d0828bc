/*
 * Fetches a remote config from a live ping endpoint and keeps an InitResponse cached as JSON in
 * conversions.json. loadResponse builds the request URL from app, device and placement data,
 * fetches it on the IO dispatcher through loadFromNetwork, and parses the body. readData and
 * writeData convert between InitResponse and the file through readFromFile and writeToFile, and
 * both of those wait for the storage migration first. Failures are logged or reported and reach
 * callers as null or as a skipped write, while coroutine cancellation is rethrown.
 */
package pellevan.saykit.core

import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import pellevan.saykit.util.NetworkError
import pellevan.shared.util.asString
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import pellevan.shared.util.RawDurations
import kotlin.time.toDuration

internal class LiveUpdatesRepository(
    private val components: AppComponent2,
) : ComponentsAccessor by components {

    /**
     * The file sits in the components' paths directory and is shared by readFromFile and
     * writeToFile.
     */
    private val conversionsFile = File(components.paths.directory, "conversions.json")

    /**
     * Returns the response body, or null when the fetch fails. A NetworkError goes through
     * reportException, while any other failure is only logged.
     */
    private suspend fun loadFromNetwork(url: HttpUrl): String? {
        return try {
            withContext(coroutineContexts.getIoDispatcher()) {
                HttpFetchLambda(this@LiveUpdatesRepository, url)()
            }
        } catch (cause: CancellationException) {
            // Cancellation is rethrown before the broad Throwable catch below; otherwise a
            // cancelled coroutine would be swallowed as a null result.
            throw cause
        } catch (cause: NetworkError) {
            reportException("[LiveUpdates][Repository][loadFromNetwork]", cause)
            null
        } catch (cause: Throwable) {
            logger.error("[LiveUpdates][Repository][loadFromNetwork]", cause)
            null
        }
    }

    private suspend fun readFromFile(): String? {
        // Suspends until the storage migration finishes, as writeToFile also does, so the file is
        // only touched after it.
        ServiceLocator.storageMigration.value.waitMigration()
        return try {
            // A missing file yields null without an error. Read errors are reported and also yield
            // null.
            conversionsFile.takeIf { it.exists() }?.readText()
        } catch (cause: Throwable) {
            reportException("[LiveUpdates][Repository][readFromFile]", cause)
            null
        }
    }

    /**
     * Returns null when the fetch fails or the body does not parse. The parsed config is not
     * written to the file here.
     */
    suspend fun loadResponse(placement: PlacementConfig): RemoteConfig? {
        val url = HttpUrl.Builder().apply {
            scheme("https")
            host("live.api.example")
            addPathSegment("live")
            addPathSegment("ping")
            addQueryParameter("v", 2.asString)
            addQueryParameter("appKey", components.appConfig.appKey)
            addQueryParameter("idfa", components.advertisingIdStore.advertisingId)
            addQueryParameter("idfv", components.deviceIdProvider.deviceId)
            addQueryParameter(
                "installTs",
                ImpressionLogManager.impressionData.firstStartTimestamp.toDuration(DurationUnit.SECONDS).inWholeSeconds.asString,
            )
            addQueryParameter("kind", placement.id)
            addQueryParameter("ptime", (RawDurations.toDuration(components.playingTimeTracker.getPlayingTime()) as Duration).inWholeSeconds.asString)
            addQueryParameter("saykit", components.sdkVersion.freeRam.asString)
            addQueryParameter("segment", RemoteConfigManager.config.runtime.segment.asString)
            addQueryParameter("ts", components.currentDuration.value.inWholeSeconds.asString)
            addQueryParameter("version", components.appInfo.version.name)

            // The parameters below are added only when their value is non-null, so absent data
            // leaves the key out of the query instead of sending an empty value.
            val currentDateTime = components.currentDateTime.valueWithTimezone
            if (currentDateTime != null) {
                addQueryParameter("client_time", currentDateTime)
            }
            val experimentDeviceId = components.experimentDeviceIdStore.experimentDeviceId
            if (experimentDeviceId != null) {
                addQueryParameter("edid", experimentDeviceId)
            }
            // Placement entries are sent as one comma-joined value. For example, two entries 30
            // and 60 give timers=30,60.
            val timers = placement.entries?.joinToString(",")
            if (timers != null) {
                addQueryParameter("timers", timers)
            }
            val type = placement.label
            if (type != null) {
                addQueryParameter("type", type)
            }
            val network = placement.source?.network
            if (network != null) {
                addQueryParameter("network", network)
            }
            // Unlike the fields around it, cpm is sent whenever a source exists, whatever its
            // value.
            placement.source?.let { addQueryParameter("cpm", it.cpm.asString) }
            val floor = placement.source?.floor
            if (floor != null) {
                // floor is sent as a Float and floor_index as an Int, whatever numeric type the
                // source holds.
                addQueryParameter("floor", floor.toFloat().asString)
            }
            val floorIndex = placement.source?.floorIndex
            if (floorIndex != null) {
                addQueryParameter("floor_index", floorIndex.toInt().asString)
            }
            val floorExtra = placement.source?.floorExtra
            if (floorExtra != null) {
                // The extra object is serialized to a JSON string and sent as a single query
                // value.
                addQueryParameter("extra", gsonDelegate.gson.toJson(floorExtra))
            }
        }.build()
        logger.log("[LiveUpdates][Repository][loadResponse] url=$url")
        val json = loadFromNetwork(url)
        if (json != null) {
            logger.log("[LiveUpdates][Repository][loadResponse] json=$json")
            return try {
                gsonDelegate.gson.fromJson(json, RemoteConfig::class.java)
            } catch (cause: Throwable) {
                reportException("[LiveUpdates][Repository][deserializeResponse]", cause)
                null
            }
        }
        return null
    }

    /**
     * Each failure is logged, sent as an sk_exception event carrying the place and the exception
     * message, and recorded with the crash reporter.
     */
    private fun reportException(place: String, cause: Throwable) {
        logger.error(place, cause)
        events.sendEvent(
            name = "sk_exception",
            message = place,
            details = cause.message,
        )
        crashReporter.crashlytics.recordException(cause)
    }

    /**
     * Returns null both when no cached file exists and when its JSON does not parse.
     */
    suspend fun readData(): InitResponse? {
        val json = readFromFile() ?: return null
        logger.log("[LiveUpdates][Repository][readData] json=$json")
        return try {
            gsonDelegate.gson.fromJson(json, InitResponse::class.java)
        } catch (cause: Throwable) {
            reportException("[LiveUpdates][Repository][deserializeData]", cause)
            null
        }
    }

    /**
     * If serialization fails, the error is reported and nothing is written, so any earlier file
     * stays as it was.
     */
    suspend fun writeData(data: InitResponse) {
        val json = try {
            gsonDelegate.gson.toJson(data)
        } catch (cause: Throwable) {
            reportException("[LiveUpdates][Repository][serializeData]", cause)
            return
        }
        logger.log("[LiveUpdates][Repository][writeData] json=$json")
        writeToFile(json)
    }

    /**
     * Write errors are reported, not thrown, so callers cannot tell whether the file was updated.
     */
    internal suspend fun writeToFile(json: String) {
        ServiceLocator.storageMigration.value.waitMigration()
        try {
            FileWriter.writeText(conversionsFile, json)
        } catch (cause: Throwable) {
            reportException("[LiveUpdates][Repository][writeToFile]", cause)
        }
    }
}
