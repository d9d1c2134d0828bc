/*
 * Deletes config files in the session directory that match this app's key but were saved for
 * another app version. It reads appConfig, appInfo, session, logger, eventLogger and crashReporter
 * through the delegated AppComponent. It filters the directory listing with isOutdatedConfig, then
 * deletes each match.
 */
package pellevan.saykit.core

internal class ConfigCleaner(
    private val delegate: AppComponent
) : AppComponent by delegate {
    fun deleteOutdatedConfigs() {
        val configKey = appConfig.appKey
        val configVersionName = appInfo.version.name
        // If listFiles returns null, for example when the directory can't be read, the result
        // becomes an empty list and nothing is deleted.
        val configFiles = session.directory.listFiles { _, name ->
            isOutdatedConfig(
                configKey = configKey,
                configVersionName = configVersionName,
                configName = name
            )
        }?.toList() ?: listOf()
        configFiles.forEach { configFile ->
            val message = "[RemoteConfigsCleaner][delete] file=$configFile"
            logger.debug(message)
            // A thrown failure is logged, tracked as sk_exception and recorded in Crashlytics, and
            // the loop moves on to the next file.
            runCatching {
                configFile.delete()
            }.getOrElse {
                logger.error(message, it)
                eventLogger.track("sk_exception", message = message, error = it.message)
                crashReporter.crashlytics.recordException(it)
            }
        }
    }

    /**
     * With key abc and version 1.2, config_abc_1.1.json is outdated, while config_abc_1.2.json and
     * config_xyz_1.1.json are not.
     */
    companion object {
        // A config of this key that was saved for another app version.
        fun isOutdatedConfig(
            configKey: String,
            configVersionName: String,
            configName: String
        ): Boolean = configName.startsWith("config_${configKey}_") &&
                !configName.endsWith("_${configVersionName}.json")
    }
}
