package pellevan.saykit.core;

import pellevan.saykit.SayKitLanguage;

/**
 * App-layer decorator: reads the stored SayKit language from the config on
 * construction, defaulting to SayKitLanguage.English if none is stored.
 */
public final class LanguageSettings implements TrackerMarker, ConfigProvider2 {
    public final ConfigProvider2 delegate;
    public SayKitLanguage language;

    public LanguageSettings(ComponentGraph delegate) {
        this.delegate = delegate;
        SayKitLanguage storedLanguage = ((PreferenceStore) getConfig()).getLanguage();
        // Falls back to English when no language is stored; it is read once at construction.
        this.language = storedLanguage != null ? storedLanguage : SayKitLanguage.English;
    }

    @Override
    public EventLogger getSettings() {
        return delegate.getSettings();
    }

    @Override
    public PreferenceProvider getConfig() {
        return delegate.getConfig();
    }
}
