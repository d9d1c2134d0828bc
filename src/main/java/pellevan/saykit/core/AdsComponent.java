package pellevan.saykit.core;

/**
 * Ads config view over the global SettingsHolder.config.
 */
public final class AdsComponent implements AdsConfigProvider {
    public AdsComponent() {
    }

    public final RemoteConfig getAdsComponent() {
        SettingsHolder settingsHolder = SettingsHolder.INSTANCE;
        return SettingsHolder.config;
    }
}
