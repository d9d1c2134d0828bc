package pellevan.saykit.core;

/**
 * Supplies settings and config.
 */
public interface ConfigProvider2 {
    EventLogger getSettings();

    PreferenceProvider getConfig();
}
