package pellevan.saykit.core;

/**
 * Root of the service graph as seen by the config url, device id, device info, GDPR, installer,
 * lifecycle, privacy and user id services.
 */
public interface DependencyGraph extends ConfigComponent, ContextComponent, CoreComponent, DeviceComponents,
        SharedPreferencesProvider, PrivacyComponent, AdjustWrapperProvider, SystemComponents, SystemInfoProvider2 {
}
