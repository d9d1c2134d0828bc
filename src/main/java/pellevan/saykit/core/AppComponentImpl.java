/*
 * Each getter calls getValue on a ServiceLocator lazy holder at the moment it is called. This
 * class keeps no fields of its own, and whichever getter reaches a holder first is what builds
 * that service. Many getters with different names and types read one holder, so they return one
 * shared instance. Where a getter's type is narrower than the holder's value, the getter casts,
 * which throws ClassCastException when the held object lacks that type. getWatchdog and
 * getEventSender are the two getters that use no lazy holder.
 */
package pellevan.saykit.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.common.DateTimeFormatter;
import pellevan.shared.common.IdGenerator;
import pellevan.shared.common.Md5Generator;
import pellevan.shared.common.TimeDiffer;
import pellevan.shared.manager.AdvertisingIdManager;
import pellevan.shared.manager.DeviceIdManager;
import pellevan.shared.manager.JsonManager;
import pellevan.shared.platform.AdvertisingClient;
import pellevan.shared.platform.CurrentDuration;
import pellevan.shared.platform.SettingsProperty;
import pellevan.shared.platform.SystemInfo;

/**
 * The root component that ServiceLocator builds once and hands to every service. Each getter
 * returns the ServiceLocator instance of its type; the marker types that no service implements
 * are this component itself.
 */
public final class AppComponentImpl implements AppComponent, AdapterService, AppKeyProvider, AppSettings, BillingComponent, EventQueue, HttpHelper, MemoryState, NetworkClient, NetworkStatus, PlatformInfo, PlayerProfile, RuntimeInfo, Scheduler, SdkTracker, SessionManager, SessionState, StateStore, StatusStore {
    /**
     * Reads the activity holder, which getAdTimer, getExtra, getExtraMarker, getTimer and
     * getNetworkState also read, so all six return one object under different types.
     */
    @Override
    public ActivityTracker getActivityTracker() {
        return ServiceLocator.INSTANCE.getActivityHolderLazy$saykit().getValue();
    }

    @Override
    public AdBannerLoader getAdBannerLoader() {
        return ServiceLocator.INSTANCE.getAdBannerLoaderLazy().getValue();
    }

    @Override
    public AdComponent getAdComponent() {
        return ServiceLocator.INSTANCE.getAdComponentLazy().getValue();
    }

    /**
     * Typed as ExtraMarker, yet it is the same activity-holder object that getActivityTracker
     * returns.
     */
    @Override
    public ExtraMarker getAdTimer() {
        return ServiceLocator.INSTANCE.getActivityHolderLazy$saykit().getValue();
    }

    /**
     * No separate adapter object exists; callers of getAdapter get the component itself.
     */
    @Override
    public AdapterService getAdapter() {
        return this;
    }

    @Override
    public AdjustWrapper getAdjustWrapper() {
        return ServiceLocator.INSTANCE.getAdjustWrapperLazy().getValue();
    }

    /**
     * Shares adsConfigProviderLazy with getRemoteConfigManager, so both return one
     * AdsConfigProvider.
     */
    @Override
    public AdsConfigProvider getAdsConfig() {
        return ServiceLocator.adsConfigProviderLazy.getValue();
    }

    /**
     * The ads floor manager is the live updates manager; getLiveUpdatesManager reads the same
     * holder.
     */
    @Override
    public LiveUpdatesManager getAdsFloorManager() {
        return ServiceLocator.INSTANCE.getLiveUpdatesManagerLazy$saykit().getValue();
    }

    /**
     * Goes through the remote config's current config on every call. A caller that keeps the
     * result keeps the ads_settings of that moment, while a fresh call sees later config changes.
     */
    @Override
    public AdsSettings getAdsSettings() {
        return ServiceLocator.remoteConfig.getValue().getConfig().getAds_settings();
    }

    @Override
    public AdvertisingClient getAdvertisingClient() {
        return ServiceLocator.INSTANCE.getAdvertisingClientLazy().getValue();
    }

    @Override
    public AdvertisingIdManager getAdvertisingIdManager() {
        return ServiceLocator.INSTANCE.getAdvertisingIdManagerLazy().getValue();
    }

    /**
     * The preference provider under the PremiumState type; getConfig, getIds,
     * getPreferenceProvider and getTimeSource return the same object.
     */
    @Override
    public PremiumState getAdvertisingIdState() {
        return ServiceLocator.INSTANCE.getPreferenceProviderLazy().getValue();
    }

    @Override
    public AdvertisingIdStore getAdvertisingIdStore() {
        return ServiceLocator.advertisingIdStore.getValue();
    }

    /**
     * A Marker4 view of the advertising id store; getMarker4 and getAdvertisingIdStore return the
     * same instance.
     */
    @Override
    public Marker4 getAdvertisingIds() {
        return ServiceLocator.advertisingIdStore.getValue();
    }

    @Override
    public AmazonAdManager getAmazonAdManager() {
        return ServiceLocator.INSTANCE.getAmazonAdManagerLazy$saykit().getValue();
    }

    /**
     * getAnalytics and getLogger both read loggerLazy, so analytics calls and log calls reach one
     * Logger.
     */
    @Override
    public Logger getAnalytics() {
        return ServiceLocator.loggerLazy.getValue();
    }

    /**
     * Seven getters return the one event tracker: this one, getEventLogger, getEventTracker,
     * getEvents, getMetrics, getSettings and getStore.
     */
    @Override
    public EventTracker getAnalyticsSender() {
        return ServiceLocator.INSTANCE.getEventTrackerLazy().getValue();
    }

    @Override
    public AnrTracker getAnrWatchdog() {
        return ServiceLocator.INSTANCE.getAnrTrackerLazy$saykit().getValue();
    }

    @Override
    public AppConfig getAppConfig() {
        return ServiceLocator.INSTANCE.getAppConfigLazy().getValue();
    }

    /**
     * getAppIdentity, getAppConfig and getConfigProvider all read the app config holder and return
     * one object.
     */
    @Override
    public AppConfig getAppIdentity() {
        return ServiceLocator.INSTANCE.getAppConfigLazy().getValue();
    }

    @Override
    public AppInfo getAppInfo() {
        return ServiceLocator.INSTANCE.getAppInfoLazy().getValue();
    }

    /**
     * The cast narrows the app info source's value; an instance that is not an
     * AppInfoSourceDelegate fails here with ClassCastException.
     */
    @Override
    public AppInfoSourceDelegate getAppInfoSourceDelegate() {
        return (AppInfoSourceDelegate) ServiceLocator.INSTANCE.getAppInfoSourceLazy().getValue();
    }

    @Override
    public AppInstanceIdTracker getAppInstanceIdTracker() {
        return ServiceLocator.appInstanceIdTrackerLazy.getValue();
    }

    /**
     * getAppScope, getApplicationScope, getCoroutineScope and getScope return one scope, so
     * cancelling it through any name cancels work launched through all four.
     */
    @Override
    public CoroutineScope getAppScope() {
        return ServiceLocator.INSTANCE.getCoroutineScopeLazy().getValue();
    }

    /**
     * The app settings are this component, like the other marker-typed getters that return this.
     */
    @Override
    public AppSettings getAppSettings() {
        return this;
    }

    @Override
    public ActivityLifecycleTracker getAppStateTracker() {
        // The activity lifecycle tracker is the lifecycle marker, the same object
        // getLifecycleMarker returns.
        return ServiceLocator.INSTANCE.getLifecycleMarkerLazy().getValue();
    }

    @Override
    public AppUpdateManager getAppUpdateManager() {
        return ServiceLocator.appUpdateManagerLazy.getValue();
    }

    @Override
    public CrashTracker getCrashTracker() {
        return ServiceLocator.crashTrackerLazy.getValue();
    }

    /**
     * getApplication and getContext return the same Application, so a Context from this component
     * is application-wide and never an activity.
     */
    @Override
    public Application getApplication() {
        return ServiceLocator.INSTANCE.getApplicationLazy().getValue();
    }

    @Override
    public CoroutineScope getApplicationScope() {
        return ServiceLocator.INSTANCE.getCoroutineScopeLazy().getValue();
    }

    /**
     * The only scope getter here backed by the I/O scope holder; it is a different scope from the
     * four main scope getters.
     */
    @Override
    public CoroutineScope getBackgroundScope() {
        return ServiceLocator.INSTANCE.getIoCoroutineScopeLazy().getValue();
    }

    @Override
    public BannerNativeAdLoader getBannerNativeAdLoader() {
        return ServiceLocator.INSTANCE.getBannerNativeAdLoaderLazy().getValue();
    }

    @Override
    public BillingComponent getBilling() {
        return this;
    }

    @Override
    public CallbackRegistry getCallbacks() {
        return ServiceLocator.INSTANCE.getCallbackRegistryLazy().getValue();
    }

    @Override
    public DelegatingCatalogueProvider getCatalogueBridge() {
        return ServiceLocator.INSTANCE.getDelegatingCatalogueProviderLazy().getValue();
    }

    @Override
    public CatalogueRequestBuilder getCatalogueRequestBuilder() {
        return ServiceLocator.INSTANCE.getCatalogueRequestBuilderLazy().getValue();
    }

    /**
     * Same launcher as getWebServices.
     */
    @Override
    public ChromeTabsLauncher getChromeTabsLauncher() {
        return ServiceLocator.INSTANCE.getChromeTabsLauncherLazy$saykit().getValue();
    }

    /**
     * getClock, getAdComponent and getDeviceStore all return the one AdComponent.
     */
    @Override
    public AdComponent getClock() {
        return ServiceLocator.INSTANCE.getAdComponentLazy().getValue();
    }

    @Override
    public CommandSender getCommandSender() {
        return ServiceLocator.INSTANCE.getCommandSenderLazy$saykit().getValue();
    }

    @Override
    public DelegatingAppComponent getComponent() {
        return ServiceLocator.INSTANCE.getDelegatingAppComponentLazy().getValue();
    }

    /**
     * The component marker also backs getSessionStore and, cast to SessionStorage, getEventSink.
     */
    @Override
    public ComponentMarker getComponentMarker() {
        return ServiceLocator.INSTANCE.getComponentMarkerLazy().getValue();
    }

    @Override
    public PreferenceProvider getConfig() {
        return ServiceLocator.INSTANCE.getPreferenceProviderLazy().getValue();
    }

    @Override
    public ConfigCleaner getConfigCleaner() {
        return ServiceLocator.INSTANCE.getConfigCleanerLazy$saykit().getValue();
    }

    @Override
    public ConfigProvider getConfigProvider() {
        return ServiceLocator.INSTANCE.getAppConfigLazy().getValue();
    }

    /**
     * getConfigStorage, getPaths and getSession return one ConfigStorage, so its directory is the
     * same whichever name a service uses.
     */
    @Override
    public ConfigStorage getConfigStorage() {
        return ServiceLocator.INSTANCE.getConfigStorageLazy().getValue();
    }

    /**
     * Consent here is the version source, the same object getVersionProvider returns typed as
     * VersionInfo.
     */
    @Override
    public VersionSource getConsent() {
        return ServiceLocator.INSTANCE.getVersionSourceLazy().getValue();
    }

    @Override
    public GoogleConsentPopup getConsentClient() {
        return ServiceLocator.INSTANCE.getGoogleConsentPopupLazy$saykit().getValue();
    }

    /**
     * The consent manager type is served by the consent facade holder.
     */
    @Override
    public ConsentManager getConsentManager() {
        return ServiceLocator.INSTANCE.getConsentFacadeLazy().getValue();
    }

    @Override
    public MediationConsent getConsentMediation() {
        return ServiceLocator.INSTANCE.getMediationConsentLazy().getValue();
    }

    @Override
    public UnityConsentPopup getConsentPopup() {
        return ServiceLocator.unityConsentPopupLazy.getValue();
    }

    @Override
    public ConsentStorage getConsentStorage() {
        return ServiceLocator.INSTANCE.getConsentStorageLazy().getValue();
    }

    @Override
    public Context getContext() {
        return ServiceLocator.INSTANCE.getApplicationLazy().getValue();
    }

    @Override
    public ContextFlagHolder getContextFlagHolder() {
        return ServiceLocator.INSTANCE.getContextFlagHolderLazy().getValue();
    }

    @Override
    public CoroutineDispatchers getCoroutineContexts() {
        return ServiceLocator.INSTANCE.getCoroutineDispatchersLazy().getValue();
    }

    @Override
    public CoroutineScope getCoroutineScope() {
        return ServiceLocator.INSTANCE.getCoroutineScopeLazy().getValue();
    }

    /**
     * getCrashReporter and getCrashlyticsTracker share one reporter; getCrashTracker reads its own
     * holder, crashTrackerLazy.
     */
    @Override
    public CrashReporter getCrashReporter() {
        return ServiceLocator.INSTANCE.getCrashReporterLazy().getValue();
    }

    @Override
    public CrashReporter getCrashlyticsTracker() {
        return ServiceLocator.INSTANCE.getCrashReporterLazy().getValue();
    }

    @Override
    public CurrentDateTime getCurrentDateTime() {
        return ServiceLocator.INSTANCE.getCurrentDateTimeLazy().getValue();
    }

    @Override
    public CurrentDuration getCurrentDuration() {
        return ServiceLocator.currentDurationLazy.getValue();
    }

    @Override
    public DateTimeFormatter getDateTimeFormatter() {
        return ServiceLocator.INSTANCE.getDateTimeFormatterLazy().getValue();
    }

    @Override
    public DeviceIdManager getDeviceIdManager() {
        return ServiceLocator.INSTANCE.getDeviceIdManagerLazy$saykit().getValue();
    }

    /**
     * Four getters return the device ids: getDeviceIdProvider, getDeviceIds, getIdentifiers and
     * getNetwork.
     */
    @Override
    public DeviceIdProvider getDeviceIdProvider() {
        return ServiceLocator.INSTANCE.getDeviceIdsLazy().getValue();
    }

    @Override
    public DeviceIds getDeviceIds() {
        return ServiceLocator.INSTANCE.getDeviceIdsLazy().getValue();
    }

    /**
     * Device info is read from the device info source holder under the StateMarker type.
     */
    @Override
    public StateMarker getDeviceInfo() {
        return ServiceLocator.INSTANCE.getDeviceInfoSourceLazy().getValue();
    }

    /**
     * Casts the journal marker holder's value to SaveModeTracker; a value of another type throws
     * ClassCastException.
     */
    @Override
    public SaveModeTracker getDevicePowerMonitor() {
        return (SaveModeTracker) ServiceLocator.INSTANCE.getJournalMarkerLazy().getValue();
    }

    @Override
    public AdComponent getDeviceStore() {
        return ServiceLocator.INSTANCE.getAdComponentLazy().getValue();
    }

    @Override
    public EmptyHolder getEmptyHolder() {
        return ServiceLocator.INSTANCE.getEmptyHolderLazy().getValue();
    }

    /**
     * Same endpoint holder as getTrackingClient, so events and tracking go through one
     * EndpointHolder.
     */
    @Override
    public EndpointHolder getEndpointHolder() {
        return ServiceLocator.endpointHolderLazy.getValue();
    }

    /**
     * The event log is served by the live updates timer holder.
     */
    @Override
    public LiveUpdatesTimer getEventLog() {
        return ServiceLocator.INSTANCE.getLiveUpdatesTimerLazy$saykit().getValue();
    }

    @Override
    public EventLogger getEventLogger() {
        return ServiceLocator.INSTANCE.getEventTrackerLazy().getValue();
    }

    @Override
    public EventQueue getEventQueue() {
        return this;
    }

    /**
     * Returns the EventSender singleton object directly, with no ServiceLocator holder involved.
     */
    @Override
    public EventSender getEventSender() {
        return EventSender.INSTANCE;
    }

    /**
     * A SessionStorage cast of the component marker, which getComponentMarker and getSessionStore
     * return uncast.
     */
    @Override
    public SessionStorage getEventSink() {
        return (SessionStorage) ServiceLocator.INSTANCE.getComponentMarkerLazy().getValue();
    }

    @Override
    public EventTracker getEventTracker() {
        return ServiceLocator.INSTANCE.getEventTrackerLazy().getValue();
    }

    @Override
    public EventTracker getEvents() {
        return ServiceLocator.INSTANCE.getEventTrackerLazy().getValue();
    }

    /**
     * getExperimentDeviceIdProvider, getExperimentDeviceIdStore and getExtraIds all return one
     * experiment id provider.
     */
    @Override
    public ExperimentDeviceIdProvider getExperimentDeviceIdProvider() {
        return ServiceLocator.INSTANCE.getExperimentDeviceIdProviderLazy().getValue();
    }

    @Override
    public ExperimentDeviceIdStore getExperimentDeviceIdStore() {
        return ServiceLocator.INSTANCE.getExperimentDeviceIdProviderLazy().getValue();
    }

    /**
     * getExternalBrowserOpener, getPlatform and getStorage share the external browser opener
     * holder.
     */
    @Override
    public ExternalBrowserOpener getExternalBrowserOpener() {
        return ServiceLocator.INSTANCE.getExternalBrowserOpenerLazy().getValue();
    }

    @Override
    public ExtraMarker getExtra() {
        return ServiceLocator.INSTANCE.getActivityHolderLazy$saykit().getValue();
    }

    @Override
    public ExperimentDeviceIdProvider getExtraIds() {
        return ServiceLocator.INSTANCE.getExperimentDeviceIdProviderLazy().getValue();
    }

    @Override
    public ExtraMarker getExtraMarker() {
        return ServiceLocator.INSTANCE.getActivityHolderLazy$saykit().getValue();
    }

    /**
     * getFacebookLogger and getFacebookTracker return the same MetaTracker.
     */
    @Override
    public MetaTracker getFacebookLogger() {
        return ServiceLocator.INSTANCE.getMetaTrackerLazy().getValue();
    }

    @Override
    public MetaTracker getFacebookTracker() {
        return ServiceLocator.INSTANCE.getMetaTrackerLazy().getValue();
    }

    /**
     * File locations come from the placement marker holder, the same object that
     * getPlacementMarker and getRemoteConfig return.
     */
    @Override
    public AppDirectories getFileLocations() {
        return ServiceLocator.INSTANCE.getPlacementMarkerLazy$saykit().getValue();
    }

    /**
     * getFirebaseAnalytics, getFirebaseAnalyticsWrapper and getMetricsTracker return one wrapper.
     */
    @Override
    public FirebaseAnalyticsWrapper getFirebaseAnalytics() {
        return ServiceLocator.INSTANCE.getFirebaseAnalyticsWrapperLazy().getValue();
    }

    @Override
    public FirebaseAnalyticsWrapper getFirebaseAnalyticsWrapper() {
        return ServiceLocator.INSTANCE.getFirebaseAnalyticsWrapperLazy().getValue();
    }

    /**
     * The first-start store and getLocalization share the config delegate holder.
     */
    @Override
    public ConfigDelegate getFirstStartStore() {
        return ServiceLocator.INSTANCE.getConfigDelegateLazy().getValue();
    }

    @Override
    public GoogleConsentController getGoogleConsent() {
        return ServiceLocator.INSTANCE.getGoogleConsentControllerLazy$saykit().getValue();
    }

    @Override
    public Gson getGson() {
        return ServiceLocator.INSTANCE.getGsonLazy().getValue();
    }

    @Override
    public GsonDelegate getGsonDelegate() {
        return ServiceLocator.INSTANCE.getGsonDelegateLazy().getValue();
    }

    /**
     * The OkHttp client; getRequestClient reads a different holder and returns the SDK's own
     * HttpClient type.
     */
    @Override
    public OkHttpClient getHttpClient() {
        return ServiceLocator.INSTANCE.getOkHttpClientLazy().getValue();
    }

    @Override
    public HttpHelper getHttpHelper() {
        return this;
    }

    @Override
    public IdGenerator getIdGenerator() {
        return ServiceLocator.INSTANCE.getIdGeneratorLazy().getValue();
    }

    @Override
    public DeviceIds getIdentifiers() {
        return ServiceLocator.INSTANCE.getDeviceIdsLazy().getValue();
    }

    @Override
    public PreferenceProvider getIds() {
        return ServiceLocator.INSTANCE.getPreferenceProviderLazy().getValue();
    }

    @Override
    public InstallReferrerFetcher getInstallReferrerFetcher() {
        return ServiceLocator.INSTANCE.getInstallReferrerFetcherLazy$saykit().getValue();
    }

    /**
     * Casts the consent marker to InstallerInfoProvider, while getPrivacy returns the same object
     * uncast.
     */
    @Override
    public InstallerInfoProvider getInstallSourceProvider() {
        return (InstallerInfoProvider) ServiceLocator.INSTANCE.getConsentMarkerLazy().getValue();
    }

    @Override
    public IntHolder getIntHolder() {
        return ServiceLocator.INSTANCE.getIntHolderLazy().getValue();
    }

    @Override
    public JsonManager getJsonManager() {
        return ServiceLocator.INSTANCE.getJsonManagerLazy().getValue();
    }

    /**
     * The language getter returns the tracker marker, the same object as getTrackerMarker.
     */
    @Override
    public TrackerMarker getLanguage() {
        return ServiceLocator.INSTANCE.getTrackerMarkerLazy().getValue();
    }

    @Override
    public LifecycleMarker getLifecycleMarker() {
        return ServiceLocator.INSTANCE.getLifecycleMarkerLazy().getValue();
    }

    @Override
    public LiveUpdatesApi getLiveUpdateSource() {
        return ServiceLocator.INSTANCE.getLiveUpdatesApiLazy().getValue();
    }

    @Override
    public LiveUpdatesManager getLiveUpdatesManager() {
        return ServiceLocator.INSTANCE.getLiveUpdatesManagerLazy$saykit().getValue();
    }

    @Override
    public LiveUpdatesRepository getLiveUpdatesRepository() {
        return ServiceLocator.INSTANCE.getLiveUpdatesRepositoryLazy$saykit().getValue();
    }

    @Override
    public SayKitConfigHolder getLocalConfig() {
        return ServiceLocator.configHolder.getValue();
    }

    @Override
    public ConfigDelegate getLocalization() {
        return ServiceLocator.INSTANCE.getConfigDelegateLazy().getValue();
    }

    @Override
    public Localizer getLocalizer() {
        return ServiceLocator.INSTANCE.getLocalizerLazy().getValue();
    }

    @Override
    public Logger getLogger() {
        return ServiceLocator.loggerLazy.getValue();
    }

    @Override
    public ManifestConfig getManifestConfig() {
        return ServiceLocator.manifestConfigLazy.getValue();
    }

    @Override
    public Marker4 getMarker4() {
        return ServiceLocator.advertisingIdStore.getValue();
    }

    @Override
    public Md5Generator getMd5Generator() {
        return ServiceLocator.INSTANCE.getMd5GeneratorLazy().getValue();
    }

    /**
     * The memory state is this component itself, so no separate object holds it.
     */
    @Override
    public MemoryState getMemoryState() {
        return this;
    }

    @Override
    public EventLogger getMetrics() {
        return ServiceLocator.INSTANCE.getEventTrackerLazy().getValue();
    }

    @Override
    public FirebaseAnalyticsWrapper getMetricsTracker() {
        return ServiceLocator.INSTANCE.getFirebaseAnalyticsWrapperLazy().getValue();
    }

    @Override
    public DeviceIds getNetwork() {
        return ServiceLocator.INSTANCE.getDeviceIdsLazy().getValue();
    }

    @Override
    public NetworkClient getNetworkClient() {
        return this;
    }

    /**
     * A NetworkState cast of the activity holder, which is the object getActivityTracker returns.
     */
    @Override
    public NetworkState getNetworkState() {
        return (NetworkState) ServiceLocator.INSTANCE.getActivityHolderLazy$saykit().getValue();
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        return this;
    }

    /**
     * getNotificationTracker and getSessionInfo return one SessionInfo.
     */
    @Override
    public SessionInfo getNotificationTracker() {
        return ServiceLocator.INSTANCE.getSessionInfoLazy().getValue();
    }

    @Override
    public ConfigStorage getPaths() {
        return ServiceLocator.INSTANCE.getConfigStorageLazy().getValue();
    }

    @Override
    public PlacementMarker getPlacementMarker() {
        return ServiceLocator.INSTANCE.getPlacementMarkerLazy$saykit().getValue();
    }

    @Override
    public ExternalBrowserOpener getPlatform() {
        return ServiceLocator.INSTANCE.getExternalBrowserOpenerLazy().getValue();
    }

    /**
     * The platform info is this component; getPlatform, by contrast, returns the external browser
     * opener.
     */
    @Override
    public PlatformInfo getPlatformInfo() {
        return this;
    }

    @Override
    public PlayerIdProvider getPlayerIdProvider() {
        return ServiceLocator.INSTANCE.getPlayerIdProviderLazy().getValue();
    }

    @Override
    public PlayerProfile getPlayerProfile() {
        return this;
    }

    /**
     * The settings store backs getPlayingTime, getPrefs and, cast to SessionTracker,
     * getSessionManager.
     */
    @Override
    public SettingsStore getPlayingTime() {
        return ServiceLocator.INSTANCE.getSettingsStoreLazy$saykit().getValue();
    }

    @Override
    public PlayingTimeTracker getPlayingTimeTracker() {
        return ServiceLocator.INSTANCE.getPlayingTimeTrackerLazy().getValue();
    }

    @Override
    public PreferenceProvider getPreferenceProvider() {
        return ServiceLocator.INSTANCE.getPreferenceProviderLazy().getValue();
    }

    /**
     * getPreferences and getSharedPreferences return the same primary SharedPreferences, so writes
     * through either are seen by both.
     */
    @Override
    public SharedPreferences getPreferences() {
        return ServiceLocator.INSTANCE.getPrimarySharedPreferencesLazy().getValue();
    }

    @Override
    public SettingsStore getPrefs() {
        return ServiceLocator.INSTANCE.getSettingsStoreLazy$saykit().getValue();
    }

    @Override
    public PrefsConfig getPrefsConfig() {
        return ServiceLocator.INSTANCE.getPrefsConfigLazy().getValue();
    }

    /**
     * getPreloader and getReferrerStore return one InstallReferrerManager.
     */
    @Override
    public InstallReferrerManager getPreloader() {
        return ServiceLocator.INSTANCE.getReferrerHolderLazy$saykit().getValue();
    }

    @Override
    public ConsentMarker getPrivacy() {
        return ServiceLocator.INSTANCE.getConsentMarkerLazy().getValue();
    }

    /**
     * getReadyMarker, getSdkInfo and getSdkVersion share the ready marker holder.
     */
    @Override
    public ReadyMarker getReadyMarker() {
        return ServiceLocator.INSTANCE.getReadyMarkerLazy().getValue();
    }

    @Override
    public InstallReferrerManager getReferrerStore() {
        return ServiceLocator.INSTANCE.getReferrerHolderLazy$saykit().getValue();
    }

    @Override
    public PlacementMarker getRemoteConfig() {
        return ServiceLocator.INSTANCE.getPlacementMarkerLazy$saykit().getValue();
    }

    @Override
    public AdsConfigProvider getRemoteConfigManager() {
        return ServiceLocator.adsConfigProviderLazy.getValue();
    }

    @Override
    public HttpClient getRequestClient() {
        // Uses the SDK's HttpClient holder, not the OkHttp client that getHttpClient returns.
        return ServiceLocator.INSTANCE.getHttpClientLazy$saykit().getValue();
    }

    @Override
    public RuntimeInfo getRuntimeInfo() {
        return this;
    }

    @Override
    public Scheduler getScheduler() {
        return this;
    }

    @Override
    public CoroutineScope getScope() {
        return ServiceLocator.INSTANCE.getCoroutineScopeLazy().getValue();
    }

    @Override
    public ReadyMarker getSdkInfo() {
        return ServiceLocator.INSTANCE.getReadyMarkerLazy().getValue();
    }

    @Override
    public SdkTracker getSdkTracker() {
        return this;
    }

    @Override
    public SdkVersion getSdkVersion() {
        return ServiceLocator.INSTANCE.getReadyMarkerLazy().getValue();
    }

    @Override
    public ServiceDelegate getServiceDelegate() {
        return ServiceLocator.INSTANCE.getServiceDelegateLazy().getValue();
    }

    @Override
    public ConfigStorage getSession() {
        return ServiceLocator.INSTANCE.getConfigStorageLazy().getValue();
    }

    /**
     * The SessionManager type is served by this component, through both getSessionClient and
     * getSessions.
     */
    @Override
    public SessionManager getSessionClient() {
        return this;
    }

    @Override
    public SessionInfo getSessionInfo() {
        return ServiceLocator.INSTANCE.getSessionInfoLazy().getValue();
    }

    /**
     * Despite its name, this reads the settings store and casts it to SessionTracker; a value of
     * another type throws ClassCastException.
     */
    @Override
    public SessionTracker getSessionManager() {
        return (SessionTracker) ServiceLocator.INSTANCE.getSettingsStoreLazy$saykit().getValue();
    }

    @Override
    public SessionState getSessionState() {
        return this;
    }

    @Override
    public ComponentMarker getSessionStore() {
        return ServiceLocator.INSTANCE.getComponentMarkerLazy().getValue();
    }

    @Override
    public SessionTimer getSessionTimer() {
        return ServiceLocator.INSTANCE.getSessionTimerLazy().getValue();
    }

    /**
     * Casts the sdk marker to UserIdManager; a mismatch throws ClassCastException.
     */
    @Override
    public UserIdManager getSessionTracker() {
        return (UserIdManager) ServiceLocator.INSTANCE.getSdkMarkerLazy().getValue();
    }

    @Override
    public SessionManager getSessions() {
        return this;
    }

    @Override
    public EventLogger getSettings() {
        return ServiceLocator.INSTANCE.getEventTrackerLazy().getValue();
    }

    @Override
    public SettingsProperty getSettingsProperty() {
        return ServiceLocator.INSTANCE.getSettingsPropertyLazy().getValue();
    }

    @Override
    public LoaderPopupApi getSettingsStore() {
        return ServiceLocator.loaderPopupLazy.getValue();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return ServiceLocator.INSTANCE.getPrimarySharedPreferencesLazy().getValue();
    }

    /**
     * The sound manager is served by the scoped component holder.
     */
    @Override
    public ScopedComponent getSoundManager() {
        return ServiceLocator.INSTANCE.getScopedComponentLazy().getValue();
    }

    @Override
    public SourceHolder getSourceHolder() {
        return ServiceLocator.INSTANCE.getSourceHolderLazy().getValue();
    }

    @Override
    public StateStore getStateStore() {
        return this;
    }

    @Override
    public StatusStore getStatusStore() {
        return this;
    }

    @Override
    public ExternalBrowserOpener getStorage() {
        return ServiceLocator.INSTANCE.getExternalBrowserOpenerLazy().getValue();
    }

    @Override
    public StorageMigrationManager getStorageMigration() {
        return ServiceLocator.INSTANCE.getStorageHolderLazy$saykit().getValue();
    }

    @Override
    public EventLogger getStore() {
        return ServiceLocator.INSTANCE.getEventTrackerLazy().getValue();
    }

    @Override
    public SystemInfo getSystemInfo() {
        return ServiceLocator.INSTANCE.getSystemInfoLazy().getValue();
    }

    /**
     * The system info provider is the RAM info holder, a different object from the one
     * getSystemInfo returns.
     */
    @Override
    public RamInfoProvider getSystemInfoProvider() {
        return ServiceLocator.INSTANCE.getRamInfoProviderLazy().getValue();
    }

    @Override
    public ThermalStateSource getThermalStateSource() {
        return ServiceLocator.thermalStateMonitorLazy.getValue();
    }

    @Override
    public TikTokTracker getTikTokTracker() {
        return ServiceLocator.tikTokTracker.getValue();
    }

    @Override
    public TimeDiffer getTimeDiffer() {
        return ServiceLocator.INSTANCE.getTimeDifferLazy().getValue();
    }

    @Override
    public PreferenceProvider getTimeSource() {
        return ServiceLocator.INSTANCE.getPreferenceProviderLazy().getValue();
    }

    @Override
    public ExtraMarker getTimer() {
        return ServiceLocator.INSTANCE.getActivityHolderLazy$saykit().getValue();
    }

    @Override
    public TimedDelegate getTimerService() {
        return ServiceLocator.INSTANCE.getTimedDelegateLazy().getValue();
    }

    /**
     * getTimers returns the banner ad manager.
     */
    @Override
    public AdBannerManager getTimers() {
        return ServiceLocator.INSTANCE.getAdBannerManagerLazy$saykit().getValue();
    }

    /**
     * The tracker is this component, typed as AppKeyProvider.
     */
    @Override
    public AppKeyProvider getTracker() {
        return this;
    }

    @Override
    public TrackerMarker getTrackerMarker() {
        return ServiceLocator.INSTANCE.getTrackerMarkerLazy().getValue();
    }

    @Override
    public EndpointHolder getTrackingClient() {
        return ServiceLocator.endpointHolderLazy.getValue();
    }

    @Override
    public UnityConsentController getUnityConsentController() {
        return ServiceLocator.INSTANCE.getUnityConsentControllerLazy().getValue();
    }

    @Override
    public AppUpdatePopupApi getUpdateInfoProvider() {
        return ServiceLocator.appUpdatePopupLazy.getValue();
    }

    /**
     * getUptime and getPlayingTimeTracker return one PlayingTimeTracker.
     */
    @Override
    public PlayingTimeTracker getUptime() {
        return ServiceLocator.INSTANCE.getPlayingTimeTrackerLazy().getValue();
    }

    @Override
    public VersionInfo getVersionProvider() {
        return ServiceLocator.INSTANCE.getVersionSourceLazy().getValue();
    }

    @Override
    public VolumeMonitor getVolumeMonitor() {
        return ServiceLocator.INSTANCE.getVolumeMonitorLazy$saykit().getValue();
    }

    /**
     * Builds a new WatchdogStarter on every call, so two calls give two objects, and the component
     * keeps neither.
     */
    @Override
    public WatchdogStarter getWatchdog() {
        return new WatchdogStarter();
    }

    /**
     * Web services are the Chrome tabs launcher, shared with getChromeTabsLauncher.
     */
    @Override
    public ChromeTabsLauncher getWebServices() {
        return ServiceLocator.INSTANCE.getChromeTabsLauncherLazy$saykit().getValue();
    }
}
