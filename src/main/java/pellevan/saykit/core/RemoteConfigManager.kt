/*
 * Loads, refreshes, caches and applies one remote game config that the whole process shares. At
 * startup, loadConfig reads the cached JSON file from storage; if that fails, it reads a bundled
 * asset and copies it into storage. initialize then refreshes from the network, using either a
 * plain JSON response (fetchRemoteConfig) or a binary stream of compressed blocks
 * (fetchConfigBlocks), depending on fields of the current config. A successful refresh replaces
 * config, pushes its debug settings into logging and the Facebook SDK, rewrites the cache file and
 * sets isConfigLoaded. Errors are reported and swallowed, so the previous config stays in place.
 * reloadConfig asks a migration endpoint whether to refresh and notifies listeners when it does.
 */
package pellevan.saykit.core

import android.content.res.AssetManager

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.gson.reflect.TypeToken

import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.withContext

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

import pellevan.saykit.SayKitRemoteConfigUpdatedCallback
import pellevan.saykit.util.NetworkError
import pellevan.shared.util.asString
import pellevan.shared.util.orEmpty

internal object RemoteConfigManager {
    /**
     * Used when request_config_timeout is zero or negative, and always by reloadConfig.
     */
    private const val DEFAULT_TIMEOUT_SECONDS = 5

    /**
     * Each dependency is a getter, so every access resolves the ServiceLocator value at that
     * moment rather than capturing one when the object is created.
     */
    private val coroutineDispatchers get() = ServiceLocator.coroutineDispatchers.value
    private val appConfig get() = ServiceLocator.appConfig.value
    private val appInfo get() = ServiceLocator.appInfo.value
    private val versionInfo get() = ServiceLocator.versionInfo.value
    private val sdkVersion get() = ServiceLocator.sdkVersion.value
    private val currentDateTime get() = ServiceLocator.currentDateTime.value
    private val currentDuration get() = ServiceLocator.currentDuration.value
    private val deviceIdProvider get() = ServiceLocator.deviceIdProvider.value
    private val experimentDeviceIdStore get() = ServiceLocator.experimentDeviceIdStore.value
    private val advertisingIdStore get() = ServiceLocator.advertisingIdStore.value
    private val deviceInfoJsonBuilder get() = ServiceLocator.deviceInfoJsonBuilder.value

    val logger get() = ServiceLocator.logger.value
    val eventTracker get() = ServiceLocator.eventTracker.value
    val crashReporter get() = ServiceLocator.crashReporter.value

    private val contextDelegate get() = ServiceLocator.contextDelegate.value
    private val configUrlProvider get() = ServiceLocator.configUrlProvider.value
    private val configStorage get() = ServiceLocator.configStorage.value
    private val brotliCodec get() = ServiceLocator.brotliCodec.value
    private val gzipCodec get() = ServiceLocator.gzipCodec.value

    /**
     * Starts as a default GameSettings, so a first initialize without loadConfig picks its fetch
     * path from default runtime fields.
     */
    var config: GameSettings = GameSettings()
        private set

    /**
     * Becomes true as soon as a network response is non-empty, even if that response later fails
     * to parse or to be stored.
     */
    var hasServerConfig: Boolean = false
        private set

    // Set once initialize() has finished, whether or not a config was obtained
    var isInitialized: Boolean = false
        private set

    // Set once a config has been loaded and stored
    var isConfigLoaded: Boolean = false
        private set

    var updatedCallback: SayKitRemoteConfigUpdatedCallback? = null

    // When requestRemoteConfigUpdate last started an update, in seconds
    var lastUpdateRequestTime: Int = 0

    /**
     * Runs a full network initialize, then throws only if no config has ever been loaded by any
     * path, including an earlier cache or asset load in loadConfig.
     */
    suspend fun awaitInitialized() {
        initialize()
        if (!isConfigLoaded) {
            throw IllegalStateException("Remote config has not been initialized")
        }
    }

    suspend fun initialize() {
        // Path choice example: disable_rc_v2 = 1 or an empty hash uses the JSON endpoint, while
        // disable_rc_v2 = 0 with a non-empty hash uses the block endpoint.
        if (config.runtime.disable_rc_v2 == 1 || config.runtime.hash.isEmpty()) {
            fetchRemoteConfig()
        } else {
            fetchConfigBlocks()
        }
        // Set even when the fetch returned early on a network or parse error.
        isInitialized = true
    }

    suspend fun update() {
        initialize()
        notifyConfigUpdated()
    }

    /**
     * Nothing in this object ever resets this flag, so once it is true it stays true.
     */
    private fun releaseInitialization() {
        isConfigLoaded = true
    }

    suspend fun loadConfig(appKey: String, versionName: String) {
        val cachedFile = getConfigFile(appKey, versionName)
        val cachedData = cachedFile.readFromStorageOrNull()
        // A missing, unreadable or unparsable cache file all give null here and fall through to
        // the bundled asset.
        val cachedConfig = cachedData?.let { deserializeConfig(cachedData) }

        if (cachedConfig != null) {
            config = cachedConfig
            applyConfig(cachedConfig)
            releaseInitialization()

            logger.log("[RemoteConfigManager] Init from storage")
            eventTracker.trackEvent("config_loaded", label = "cached")
        } else {
            // For appKey "k1" and versionName "2.0", this reads asset "saykit_k1_2.0.json" and
            // caches it as "config_k1_2.0.json".
            val assetsName = "saykit_${appKey}_$versionName.json"
            val assetsConfig = fetchAndStoreConfig(assetsName, cachedFile)

            if (assetsConfig == null) {
                logger.warn("[RemoteConfigManager] RemoteConfig cannot be loaded from assets/storage")
                eventTracker.trackEvent("sk_warning", label = "[RemoteConfigManager] RemoteConfig cannot be loaded from assets/storage")
            } else {
                config = assetsConfig
                applyConfig(assetsConfig)
                releaseInitialization()

                logger.log("[RemoteConfigManager] Init from assets")
                eventTracker.trackEvent("config_loaded", label = "embedded")
            }
        }
    }

    /**
     * Returns null if the asset can't be read, can't be parsed or can't be written to file. A
     * write failure alone therefore makes loadConfig treat the asset as unavailable.
     */
    private suspend fun fetchAndStoreConfig(fileName: String, file: File): GameSettings? {
        val data = readFileFromAssets(fileName) ?: return null
        val deserialized = deserializeConfig(data) ?: return null
        data.writeOrNull(file) ?: return null
        return deserialized
    }

    suspend fun fetchConfigBlocks() {
        val url = configUrlProvider.buildConfigUrl()
        val requestStarted = currentDuration.value.inWholeMilliseconds
        val timeoutSeconds = if (config.runtime.request_config_timeout > 0) {
            config.runtime.request_config_timeout
        } else {
            DEFAULT_TIMEOUT_SECONDS
        }
        // Passes 2 where fetchRemoteConfig passes 1, and receives bytes instead of text.
        val configParams = deviceInfoJsonBuilder.buildPayload(2)
        val response = getBytesWithPost(timeoutSeconds.toDuration(DurationUnit.SECONDS), configParams, url) ?: return
        if (response.isNotEmpty()) {
            hasServerConfig = true
        }
        // Taken after the response arrives, so value3 below measures only parsing and applying,
        // while value1 measures from the start of the request.
        val requested = currentDuration.value.inWholeMilliseconds
        var parsedBlocks: Int? = null
        // Merging into a deep copy means a block that fails partway leaves the live config
        // untouched. Blocks are layered over current values, not over defaults.
        val newConfig = config.DeepCopy()
        try {
            parsedBlocks = parseConfigBlocks(response, newConfig)
        } catch (error: Throwable) {
            logger.log("[RemoteConfigManager][deserializeConfigBlocks]", error)
            eventTracker.trackEvent("sk_exception", label = "[RemoteConfigManager][deserializeConfigBlocks]", message = error.message)
            crashReporter.crashlytics.recordException(error)
        }
        // Null only when parsing threw. A count of 0 still proceeds, installing an unchanged copy
        // and rewriting the cache.
        parsedBlocks ?: return
        config = newConfig
        applyConfig(newConfig)
        AdEventLogger.logEvent(
            event = "config_loaded",
            value1 = (currentDuration.value.inWholeMilliseconds - requestStarted).toInt(),
            value2 = parsedBlocks,
            value3 = (currentDuration.value.inWholeMilliseconds - requested).toInt(),
            source = "network",
            configVersion = config.runtime.hash,
        )
        // The merged config is stored as re-serialized JSON rather than the raw bytes, so
        // loadConfig can later read it as text.
        val cachedFile = getConfigFile(appConfig.appKey, appInfo.version.name)
        val configJson = try {
            ConfigJson.toJson(config)
        } catch (error: Throwable) {
            logger.log("[RemoteConfigManager][serializeConfig]", error)
            eventTracker.trackEvent("sk_exception", label = "[RemoteConfigManager][serializeConfig]", message = error.message)
            crashReporter.crashlytics.recordException(error)
            null
        }
        // If serializing or writing fails, the new config is already in use but isConfigLoaded is
        // left as it was.
        configJson?.writeOrNull(cachedFile) ?: return
        releaseInitialization()
    }

    /**
     * Reads a 4-byte big-endian count, then for each block a 4-byte compression id, a 4-byte
     * length and the payload. For example, with a first block of length 10, its payload spans
     * bytes 12..21 and the next header starts at 22. Blocks are merged in order into the same
     * object. Input shorter than a declared field throws an index error, which the caller catches.
     */
    private fun parseConfigBlocks(data: ByteArray, config: GameSettings): Int {
        val count = ByteBuffer.wrap(data.sliceArray(0..3)).int
        if (count <= 0) return 0
        var position = 4
        repeat(count) {
            // An unknown compression id aborts the whole parse, including blocks after it.
            val compression = CompressionType.create(ByteBuffer.wrap(data.sliceArray(position..position + 3)).int)
                ?: throw IllegalArgumentException("Compression is not detected")
            position += 4
            val configLength = ByteBuffer.wrap(data.sliceArray(position..position + 3)).int
            position += 4
            val configData = ByteArray(configLength) { i -> data[position + i] }
            val configJson = when (compression) {
                CompressionType.Brotli -> brotliCodec.decompress(configData)
                CompressionType.GZIP -> gzipCodec.decompress(configData)
            }
            ConfigJson.mergeRemoteJson(config, configJson)

            position += configLength
        }
        return count
    }


    /**
     * Unlike the block path, this builds a fresh GameSettings from the response, so fields absent
     * from the response return to defaults. The raw response text is what gets cached.
     */
    suspend fun fetchRemoteConfig() {
        val url = configUrlProvider.buildConfigUrl()
        val requestStarted = currentDuration.value.inWholeMilliseconds
        val timeoutSeconds = if (config.runtime.request_config_timeout > 0) {
            config.runtime.request_config_timeout
        } else {
            DEFAULT_TIMEOUT_SECONDS
        }
        val configParams = deviceInfoJsonBuilder.buildPayload(1)
        val response = postJsonToNetwork(timeoutSeconds.toDuration(DurationUnit.SECONDS), configParams, url) ?: return
        if (response.isNotEmpty()) {
            hasServerConfig = true
        }
        // The config is replaced only when the response parses. A parse failure leaves the old
        // config but may already have set hasServerConfig.
        config = deserializeConfig(response) ?: return
        applyConfig(config)

        AdEventLogger.logEvent(
            event = "config_loaded",
            value1 = config.runtime.disable_rc_v2,
            value2 = (currentDuration.value.inWholeMilliseconds - requestStarted).toInt(),
            source = "network",
            configVersion = "v1",
        )

        response.writeOrNull(getConfigFile(appConfig.appKey, appInfo.version.name)) ?: return
        releaseInitialization()
    }


    /**
     * The notifier runs on the IO dispatcher, so whatever it calls doesn't run on the caller's
     * thread.
     */
    private suspend fun notifyConfigUpdated() {
        withContext(coroutineDispatchers.getIoDispatcher()) {
            RemoteConfigCallbackNotifier().notifyCallback()
        }
    }

    private suspend fun readFileFromAssets(fileName: String): String? {
        return try {
            val input = contextDelegate.context.resources.assets.open(fileName, AssetManager.ACCESS_STREAMING)
            input.bufferedReader().use { it.readText() }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            logger.log("[RemoteConfigManager][readFileFromAssets]", error)
            eventTracker.trackEvent("sk_exception", label = "[RemoteConfigManager][readFileFromAssets]", message = error.message)
            crashReporter.crashlytics.recordException(error)
            null
        }
    }

    /**
     * A missing file returns null silently; only read failures are logged and reported.
     */
    private fun File.readFromStorageOrNull(): String? {
        return try {
            if (!exists()) return null
            readText()
        } catch (error: Throwable) {
            logger.log("[RemoteConfigManager][readFileFromStorage]", error)
            eventTracker.trackEvent("sk_exception", label = "[RemoteConfigManager][readFileFromStorage]", message = error.message)
            crashReporter.crashlytics.recordException(error)
            null
        }
    }

    /**
     * Returns Unit? so callers can write "?: return" to stop when writing fails.
     */
    private fun String.writeOrNull(file: File): Unit? {
        return try {
            file.writeText(this)
        } catch (error: Throwable) {
            logger.log("[RemoteConfigManager][writeFileToStorage]", error)
            eventTracker.trackEvent("sk_exception", label = "[RemoteConfigManager][writeFileToStorage]", message = error.message)
            crashReporter.crashlytics.recordException(error)
            null
        }
    }

    private suspend fun postJsonToNetwork(timeout: Duration, data: String, url: HttpUrl): String? {
        val message = "[RemoteConfigManager][postJsonToNetwork] url=$url"
        logger.log(message)
        return try {
            withContext(coroutineDispatchers.getIoDispatcher()) {
                ServiceLocator.httpClient.value.postJson(url, timeout, data).use { it.readUtf8() }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            logger.log(message, error)
            eventTracker.trackEvent("sk_exception", label = message, message = error.message)
            // Every failure is logged and tracked, but only NetworkError instances go to the crash
            // reporter.
            if (error is NetworkError) {
                crashReporter.crashlytics.recordException(error)
            }
            null
        }
    }

    private suspend fun getBytesWithPost(timeout: Duration, data: String, url: HttpUrl): ByteArray? {
        val message = "[RemoteConfigManager][getBytesWithPost] url=$url"
        logger.log(message)
        return try {
            withContext(coroutineDispatchers.getIoDispatcher()) { RemoteFetcher(timeout, data, url).fetch() }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            logger.log(message, error)
            eventTracker.trackEvent("sk_exception", label = message, message = error.message)
            if (error is NetworkError) {
                crashReporter.crashlytics.recordException(error)
            }
            null
        }
    }

    /**
     * Merges the JSON into a new default GameSettings, so the result never carries values from the
     * current config.
     */
    private fun deserializeConfig(data: String): GameSettings? {
        return try {
            val mergedConfig = GameSettings()
            ConfigJson.mergeRemoteJson(mergedConfig, data)
            mergedConfig
        } catch (error: Throwable) {
            logger.log("[RemoteConfigManager][deserializeConfig]", error)
            eventTracker.trackEvent("sk_exception", label = "[RemoteConfigManager][deserializeConfig]", message = error.message)
            crashReporter.crashlytics.recordException(error)
            null
        }
    }

    private fun applyConfig(config: GameSettings) {
        // Any non-zero debug value enables debugging. The logger is switched on only if the
        // separately stored debugFlag is also set.
        DebugFlags.debugEnabled = config.runtime.debug.let { it != 0 }
        PreferenceCache.putInt(DebugFlags.DEBUG_FLAG_KEY, config.runtime.debug)
        DebugFlags.getLogger().enabled = DebugFlags.debugFlag && DebugFlags.debugEnabled

        // Uses the boolean debugMode, which is independent of the integer debug field above, to
        // toggle Facebook SDK debug logging.
        if (config.runtime.debugMode) {
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            FacebookSdk.setIsDebugEnabled(true)
        } else {
            FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS)
            FacebookSdk.setIsDebugEnabled(false)
        }
    }

    // A null source version is sent as "".
    suspend fun requestMigration(sourceVersion: String?) = reloadConfig(sourceVersion.orEmpty)

    /**
     * Posts the reason to a fixed migration host. The query carries app, version, device and
     * advertising identifiers plus timestamps, and adds client_time and edid only when they are
     * available.
     */
    suspend fun reloadConfig(reason: String) {
        val host = "live.remote-config.example"
        val url = HttpUrl.Builder()
            .scheme("https")
            .host(host)
            .addPathSegment("live")
            .addPathSegment("migrate")
            .addQueryParameter("appKey", appConfig.appKey)
            .addQueryParameter("config_version", versionInfo.versionName)
            .addQueryParameter("idfa", advertisingIdStore.advertisingId)
            .addQueryParameter("idfv", deviceIdProvider.deviceId)
            .addQueryParameter("installTs", ImpressionLogManager.impressionData.firstStartTimestamp.toDuration(DurationUnit.SECONDS).inWholeSeconds.asString)
            .addQueryParameter("saykit", sdkVersion.version.asString)
            .addQueryParameter("ts", currentDuration.value.inWholeSeconds.asString)
            .addQueryParameter("version", appInfo.version.name)
            .apply {
                currentDateTime.valueWithTimezone?.let {
                    addQueryParameter("client_time", it)
                }
                experimentDeviceIdStore.experimentDeviceId?.let {
                    addQueryParameter("edid", it)
                }
            }
            .build()
            .toString()
        // The reason is placed into the JSON body as-is, as the value of "source".
        val configParams = """{"source": "$reason"}"""
        AdEventLogger.logEvent(event = "config_migration", source = reason)

        // Always uses the default 5-second timeout, ignoring request_config_timeout.
        val response = postJsonToNetwork(DEFAULT_TIMEOUT_SECONDS.toDuration(DurationUnit.SECONDS), configParams, url.toHttpUrl()) ?: return
        val responseData = try {
            DebugFlags.getLogger().log("SayKit: ReloadConfigManually: $response")
            val type = object : TypeToken<ReloadState>() {}.type
            // A JSON body of null yields null from Gson, which is turned into an exception so it
            // is logged the same way as malformed JSON.
            ServiceLocator.gson.value.fromJson<ReloadState>(response, type)
                ?: throw IllegalArgumentException("Failed to deserialize json")
        } catch (error: Throwable) {
            DebugFlags.getLogger().log("SayKit: ReloadConfigManually error: ${error.message}")
            null
        } ?: return

        // Only reloadConfig == 1 triggers a refresh; any other value returns and leaves config
        // unchanged.
        if (responseData.reloadConfig != 1) return

        DebugFlags.getLogger().log("SayKit: ReloadConfigManually: Reload Config")

        // The refresh goes through initialize, so the JSON or block path is chosen from the config
        // currently in use.
        initialize()
        notifyConfigUpdated()
    }

    /**
     * The file name is keyed by app key and version name, so after a version change loadConfig
     * finds no cache and falls back to the bundled asset.
     */
    fun getConfigFile(appKey: String, versionName: String): File {
        val fileName = "config_${appKey}_$versionName.json"
        val directory = configStorage.directory
        return File(directory, fileName)
    }
}
