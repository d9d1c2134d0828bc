package pellevan.saykit.core;

/**
 * Root of the service graph as seen by the ad, consent, event, HTTP, live update, session and
 * platform services built by ServiceLocator.
 */
public interface AppComponent2 extends ActivityServices, AdjustDependencies, SayCatalogueDependencies, BannerDependencies,
        AppComponents2, AppDependencies, AppDirectoriesDependencies, AppInfoComponent, AppInfoProvider,
        AppServices, AnrTrackerDependencies, AppServices4, AppSessionProvider, CatalogueDependencies,
        ClockSource, ComponentProvider2, ComponentsAccessor, VersionInfoDependencies, ContextOwner, ContextProvider,
        PowerHandlerDependencies, CrashContextProvider, DbSource, DurationProvider, EventLoggerProvider,
        FacebookComponent, FlagHolderProvider, HttpClientProvider, HttpComponent, InstallReferrerDependencies,
        LoaderPopupDependencies, LoggerProvider, LoggerProvider2, LoggingContext, PlacementProvider,
        PlatformDependencies, ScopeHolder, ScopedServices, ServiceLocator2, ServiceRegistry, ServiceSource,
        SessionComponent, TimingServices {
    /**
     * In AppComponentImpl this is the same instance that getAdsConfig returns.
     */
    AdsConfigProvider getRemoteConfigManager();

    /**
     * Returns the loader popup API, despite the getter's name.
     */
    LoaderPopupApi getSettingsStore();

    GoogleConsentPopup getConsentClient();

    CallbackRegistry getCallbacks();

    /**
     * This is the activity holder, which several ExtraMarker getters also return.
     */
    ActivityTracker getActivityTracker();

    AppConfig getAppConfig();

    AdvertisingIdStore getAdvertisingIdStore();

    DeviceIdProvider getDeviceIdProvider();

    ExperimentDeviceIdStore getExperimentDeviceIdStore();

    /**
     * In AppComponentImpl this is the ready marker, shared with getReadyMarker.
     */
    SdkVersion getSdkVersion();

    /**
     * The config storage, whose directory holds the live-update conversions file.
     */
    ConfigStorage getPaths();
}
