package pellevan.saykit.core;

/**
 * Interface supplying session config, remote config, storage, settings and analytics.
 */
public interface SettingsProvider {
    FormatMarker getSessionConfig();

    Localizer getRemoteConfig();

    ChromeTabsLauncher getStorage();

    EventLogger getSettings();

    Logger getAnalytics();
}
