package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.common.TimeDiffer;
import pellevan.shared.manager.AdvertisingIdManager;
import pellevan.shared.manager.DeviceIdManager;
import pellevan.shared.manager.JsonManager;
import pellevan.shared.platform.AdvertisingClient;
import pellevan.shared.platform.SettingsProperty;
import pellevan.shared.platform.SystemInfo;

/**
 * Dependencies for app-level config, info, reporting and session storage. It is also the root of
 * the service graph: ServiceLocator hands the one instance to every service it builds, each of
 * which sees it as the component interface it takes.
 */
public interface AppComponent extends AppEnvironment, AppServices, StorageHost, TimerComponent, AppComponent2,
        ComponentGraph, ComponentContainer, DependencyGraph, GlobalComponents, RootComponent, SayKitComponent,
        BaseLocalizer, ConsentController, CoreComponents, CoroutineScopeProvider, ServiceProvider, ServicesWithLocalizer,
        pellevan.saypromo.internal.CoreDependencies, AppInfo.Dependencies, AdvertisingClient.Dependencies,
        AdvertisingIdManager.Dependencies, CurrentDateTime.Dependencies, DeviceIdManager.Dependencies,
        JsonManager.Dependencies, SettingsProperty.Dependencies, SystemInfo.Dependencies, TimeDiffer.Dependencies {
    AppConfig getAppConfig();

    AppInfo getAppInfo();

    CrashReporter getCrashReporter();

    EventLogger getEventLogger();

    Logger getLogger();

    ConfigStorage getSession();
}
