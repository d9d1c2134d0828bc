package pellevan.saykit.core;

/**
 * Root of the service graph as seen by the app config, app info, instance id, player id,
 * experiment device id, manifest, premium and shared-state holders.
 */
public interface RootComponent extends AppInfoSource, ComponentHolder, ConfigProvider, ContextProvider,
        CoreServices, LoggerHolder, PreferenceServices, SharedDependencies, SharedPreferencesHolder,
        TrackerComponents {
}
