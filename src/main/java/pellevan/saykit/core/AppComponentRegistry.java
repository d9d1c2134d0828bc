/*
 * Registry of the SDK's shared services, where each getter hands out one component: configuration,
 * logging and crash reporting, ads and banners, consent and privacy, persistence and settings,
 * timers, clocks and durations, sessions and attribution. Consumers that need only a few of these
 * depend on narrower interfaces, such as AppServices4 or ComponentAccess, and an AppComponent2 is
 * passed where those are required.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface AppComponentRegistry {
    AppConfig getAppConfig();

    AppInfo getAppInfo();

    /**
     * Returns the forwarder that exposes only the context, crash reporter and event logger.
     */
    DelegatingAppServices getDelegatingAppServices();

    PrivacyMarker getPrivacyMarker();

    TrackerMarker getTrackerMarker();

    ComponentMarker getComponentMarker();

    HttpClientHolder getHttpClientHolder();

    AdsController getAdsController();

    PrivacyDelegate getPrivacyDelegate();

    GameEventsManager getGameEventsManager();

    AdComponent getAdComponent();

    StateMarker2 getStateMarker2();

    EventLogger getEventLogger();

    /**
     * Supplies the coroutine dispatchers, typed CoroutineDispatchers despite the getter's name.
     */
    CoroutineDispatchers getCoroutineContexts();

    PreferenceProvider getPreferenceProvider();

    ScopedComponent getScopedComponent();

    /**
     * Returns the Facebook App Events wrapper, whose constructor initializes the Facebook SDK and
     * marks the flag holder enabled.
     */
    MetaTracker getMetaTracker();

    JournalMarker getJournalMarker();

    SdkMarker getSdkMarker();

    ReadyMarker getReadyMarker();

    TimersManager getTimersManager();

    LiveUpdatesManager getLiveUpdatesManager();

    TimedDelegate getTimedDelegate();

    StateMarker getStateMarker();

    Logger getLogger();

    DbDelegate getDbDelegate();

    FirebaseAnalyticsWrapper getFirebaseAnalyticsWrapper();

    ClockContextDelegate getClockContextDelegate();

    CrashReporter getCrashReporter();

    SdkSettings getSdkSettings();

    TimeDiffer getTimeDiffer();

    FeatureToggles getFeatureToggles();

    AttributionManager getAttributionManager();

    CurrentDuration getCurrentDuration();

    ConsentFacade getConsentFacade();

    PlayerDataStore getPlayerDataStore();

    BannerManager getBannerManager();

    SessionInfo getSessionInfo();

    CurrentDateTime getCurrentDateTime();

    TaskQueue getTaskQueue();

    ContextFlagHolder getContextFlagHolder();

    SettingsStore getSettingsStore();
}
