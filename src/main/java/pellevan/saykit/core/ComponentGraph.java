package pellevan.saykit.core;

/**
 * Root of the service graph as seen by the lifecycle, analytics, clock, config, country, gson,
 * language, push token, save mode, session and timing delegates.
 */
public interface ComponentGraph extends AnalyticsProvider, ApplicationProvider, ConfigHolder, LanguageSettingsDependencies,
        ContextCoroutineProvider, PushTokenProviderDependencies, ContextSource, GsonProvider, SaveModeProvider,
        SessionProvider, TimingProvider {
}
