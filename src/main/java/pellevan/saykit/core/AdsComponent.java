/*
 * Hands out the shared GameSettings held by SettingsHolder as the ads configuration.
 */
package pellevan.saykit.core;

public class AdsComponent implements AdsConfigProvider {
    public AdsComponent() {
    }

    public final GameSettings getAdsComponent() {
        SettingsHolder settingsHolder = SettingsHolder.INSTANCE;
        return SettingsHolder.getConfig();
    }
}
