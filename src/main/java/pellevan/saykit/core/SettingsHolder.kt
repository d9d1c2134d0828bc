package pellevan.saykit.core

/**
 * The game settings as the ads config reads them (AdsComponent): the config that
 * RemoteConfigManager holds.
 */
internal object SettingsHolder {
    /**
     * A getter, so each read sees RemoteConfigManager's current config.
     */
    @JvmStatic
    val config: GameSettings
        get() = RemoteConfigManager.config
}
