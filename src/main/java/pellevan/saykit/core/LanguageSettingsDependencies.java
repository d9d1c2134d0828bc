package pellevan.saykit.core;

/**
 * Interface supplying the event logger and the config.
 */
public interface LanguageSettingsDependencies {
    EventLogger getSettings();

    PreferenceProvider getConfig();
}
