package pellevan.saykit.core;

import pellevan.saykit.SayKitLanguage;

/**
 * App-layer decorator: reads the stored SayKit language from the config on
 * construction, defaulting to SayKitLanguage.English if none is stored.
 */
public final class LanguageSettings implements TrackerMarker, LanguageSettingsDependencies {
    public final LanguageSettingsDependencies delegate;
    public SayKitLanguage language;

    public LanguageSettings(ComponentGraph delegate) {
        this.delegate = delegate;
        SayKitLanguage storedLanguage = ((PremiumState) getConfig()).getLanguage();
        // Falls back to English when no language is stored; it is read once at construction.
        this.language = storedLanguage != null ? storedLanguage : SayKitLanguage.English;
    }

    public SayKitLanguage getCurrent() {
        return language;
    }

    /**
     * Makes the language the current one and keeps it, so later starts read it back.
     */
    public void overrideLanguage(SayKitLanguage language) {
        this.language = language;
        synchronized (SkipPeriods.lock) {
            SkipPeriods.language = language;
            SkipPeriods.INSTANCE.save();
        }
    }

    public void changeLanguage(SayKitLanguage language) {
        overrideLanguage(language);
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
