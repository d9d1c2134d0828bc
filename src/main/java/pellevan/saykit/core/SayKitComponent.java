/*
 * Apart from one default method, the interface holds only getters. Through SayKitDependencies it
 * also carries the consent services that ConsentManager is built with. Scopes, dispatchers,
 * clocks, trackers, storage and managers all come from the implementing component; only the exit
 * reason provider is built here.
 */
package pellevan.saykit.core;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.common.TimeDiffer;
import pellevan.shared.manager.JsonManager;
import pellevan.shared.platform.CurrentDuration;

/**
 * What SayKitInitializer is built with: the root component's getters its init steps read, each
 * under the name the initializer gives it.
 */
public interface SayKitComponent extends SayKitDependencies {
    Context getContext();

    Logger getLogger();

    CoroutineDispatchers getCoroutineContexts();

    /**
     * The application scope and the background scope are separate getters, so the implementing
     * component decides which scope each init step runs in.
     */
    CoroutineScope getApplicationScope();

    CoroutineScope getBackgroundScope();

    AppInfo getAppInfo();

    CurrentDateTime getCurrentDateTime();

    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();

    TimedDelegate getTimerService();

    EventTracker getAnalyticsSender();

    CrashReporter getCrashlyticsTracker();

    StorageMigrationManager getStorageMigration();

    CrashTracker getCrashTracker();

    InstallReferrerManager getPreloader();

    AdvertisingIdStore getAdvertisingIdStore();

    EndpointHolder getTrackingClient();

    AppConfig getAppIdentity();

    MetaTracker getFacebookTracker();

    FirebaseAnalyticsWrapper getMetricsTracker();

    DeviceIdProvider getDeviceIdProvider();

    SdkVersion getSdkVersion();

    SessionStorage getEventSink();

    UserIdManager getSessionTracker();

    AppInstanceIdTracker getAppInstanceIdTracker();

    /**
     * Typed LiveUpdatesManager, the type that applies the live updates' floors through
     * updateFloors.
     */
    LiveUpdatesManager getAdsFloorManager();

    SayKitConfigHolder getLocalConfig();

    AppUpdateManager getAppUpdateManager();

    ConsentManager getConsentManager();

    /**
     * Typed PremiumState; the getter's name does not match its type, so wire it by type.
     */
    PremiumState getAdvertisingIdState();

    /**
     * Typed SessionInfo; as with the premium getter above, the name does not match the type.
     */
    SessionInfo getNotificationTracker();

    VersionInfo getVersionProvider();

    ConfigCleaner getConfigCleaner();

    JsonManager getJsonManager();

    AnrTracker getAnrWatchdog();

    TikTokTracker getTikTokTracker();

    ActivityLifecycleTracker getAppStateTracker();

    InstallerInfoProvider getInstallSourceProvider();

    ScopedComponent getSoundManager();

    SaveModeTracker getDevicePowerMonitor();

    AppDirectories getFileLocations();

    PrefsConfig getPrefsConfig();

    /**
     * Builds a new ExitReasonProviderImpl over getContext() on every call, so callers never share
     * an instance; an implementer may override it.
     */
    default ExitReasonProviderImpl getExitReasonProvider() {
        return new ExitReasonProviderImpl(getContext());
    }
}
