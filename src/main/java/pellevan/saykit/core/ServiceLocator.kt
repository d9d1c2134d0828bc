/*
 * Builds one instance of each SDK service on first use and keeps it, as a flat registry of Kotlin
 * Lazy values on a single object. Each service field wraps a private factory, and most factories
 * pass the shared AppComponent from appComponentLazy into the constructor, so the first read of
 * such a service builds that component before the service itself. Object properties initialise in
 * source order, and since every one here is a lazy, a reference or a plain flag, loading the
 * object runs no factory; work starts only at a first .value read. The Application must be stored
 * through application before any factory that reaches savedApplication runs, such as the
 * SharedPreferences ones. The alias fields at the end reuse the same Lazy instances, so every name
 * for a service yields one shared object.
 */
package pellevan.saykit.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

import pellevan.saykit.SayKitLanguage
import pellevan.saypromo.SayPromo
import pellevan.shared.common.AppInfo
import pellevan.shared.common.AppInfoImpl
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.CurrentDateTimeImpl
import pellevan.shared.common.DateTimeFormatter
import pellevan.shared.common.IdGenerator
import pellevan.shared.common.Md5Generator
import pellevan.shared.common.RandomIdGenerator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.common.TimeDifferImpl
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.AdvertisingIdManagerImpl
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.DeviceIdManagerImpl
import pellevan.shared.manager.JsonManager
import pellevan.shared.manager.JsonManagerImpl
import pellevan.shared.platform.AdvertisingClient
import pellevan.shared.platform.AdvertisingClientImpl
import pellevan.shared.platform.CurrentDuration
import pellevan.shared.platform.SettingsProperty
import pellevan.shared.platform.SettingsPropertyImpl
import pellevan.shared.platform.SystemInfo
import pellevan.shared.platform.SystemInfoImpl
import pellevan.shared.support.IsoDateTimeFormatter
import pellevan.shared.support.Md5HashGenerator
import pellevan.shared.support.SystemClockDuration
import pellevan.shared.util.ServerUrlInterceptor

/**
 * As a Kotlin object it is created once per class loader, on first touch from Kotlin or through
 * the static INSTANCE field from Java, and only then are the fields below set in order.
 */
object ServiceLocator {
    /**
     * lateinit, so any read before the first assignment throws
     * UninitializedPropertyAccessException; every factory that reaches this field, directly or
     * through applicationLazy, fails the same way when run too early.
     */
    lateinit var savedApplication: Application

    /**
     * True until the first attachActivity, which clears it under the lock on this object.
     */
    var isFirstAttach = true

    /**
     * The name attachActivity sets the application under; it reads and writes `savedApplication`.
     */
    var application: Application
        get() = savedApplication
        set(value) {
            // Writes straight to the lateinit field. applicationLazy and savedApplicationLazy keep
            // whichever Application they read first, so a later assignment changes this getter but
            // not those two cached values.
            savedApplication = value
        }

    /**
     * The default lazy is synchronized: concurrent first reads run the factory once and all
     * callers get one CallbackRegistry. If a factory throws, the value stays unset and the next
     * read runs it again. Every lazy in this object behaves this way.
     */
    val callbackRegistryLazy: Lazy<CallbackRegistry> = lazy {
        createCallbackRegistry()
    }

    /**
     * Takes no AppComponent, so reading callbackRegistryLazy does not build the shared component.
     */
    private fun createCallbackRegistry(): CallbackRegistry {
        return CallbackRegistry()
    }

    internal val amazonAdManagerLazy: Lazy<AmazonAdManager> = lazy {
        createAmazonAdManager()
    }

    private fun createAmazonAdManager(): AmazonAdManager {
        // The first factory to read appComponentLazy.value builds AppComponentImpl; all later
        // factories get that same cached component.
        return AmazonAdManager(appComponentLazy.value)
    }

    /**
     * The aliases adBannerManager and adIntervalManager at the end hold this same Lazy, so all
     * three names return one AdBannerManager.
     */
    internal val adBannerManagerLazy: Lazy<AdBannerManager> = lazy {
        createAdBannerManager()
    }

    private fun createAdBannerManager(): AdBannerManager {
        return AdBannerManager(appComponentLazy.value)
    }

    val bannerNativeAdLoaderLazy: Lazy<BannerNativeAdLoader> = lazy {
        createBannerNativeAdLoader()
    }

    private fun createBannerNativeAdLoader(): BannerNativeAdLoader {
        return BannerNativeAdLoader(appComponentLazy.value)
    }

    /**
     * Also handed out as adBannerNoFillTracker, which shares this Lazy and therefore this one
     * StateCoordinator.
     */
    internal val stateCoordinatorLazy: Lazy<StateCoordinator> = lazy {
        createStateCoordinator()
    }

    private fun createStateCoordinator(): StateCoordinator {
        return StateCoordinator(appComponentLazy.value)
    }

    val adBannerLoaderLazy: Lazy<AdBannerLoader> = lazy {
        createAdBannerLoader()
    }

    private fun createAdBannerLoader(): AdBannerLoader {
        return AdBannerLoader(appComponentLazy.value)
    }

    /**
     * adInterstitialLoader at the end is the same Lazy, so both names share one loader and one
     * factory run.
     */
    val adInterstitialLoaderLazy: Lazy<AdInterstitialLoader> = lazy {
        createAdInterstitialLoader()
    }

    private fun createAdInterstitialLoader(): AdInterstitialLoader {
        return AdInterstitialLoader(appComponentLazy.value)
    }

    /**
     * lostTracker and adInterstitialLostTracker both point at this Lazy, giving three names for
     * one InterstitialLostTracker.
     */
    val interstitialLostTrackerLazy: Lazy<InterstitialLostTracker> = lazy {
        createInterstitialLostTracker()
    }

    private fun createInterstitialLostTracker(): InterstitialLostTracker {
        return InterstitialLostTracker(appComponentLazy.value)
    }

    internal val adRewardedLoaderLazy: Lazy<AdRewardedLoader> = lazy {
        createAdRewardedLoader()
    }

    private fun createAdRewardedLoader(): AdRewardedLoader {
        return AdRewardedLoader(appComponentLazy.value)
    }

    /**
     * adjustWrapper at the end reuses this Lazy.
     */
    val adjustWrapperLazy: Lazy<AdjustWrapper> = lazy {
        createAdjustWrapper()
    }

    private fun createAdjustWrapper(): AdjustWrapper {
        return AdjustWrapper(appComponentLazy.value)
    }

    val adRevenueTrackerLazy: Lazy<AdRevenueTracker> = lazy {
        createAdRevenueTracker()
    }

    private fun createAdRevenueTracker(): AdRevenueTracker {
        // The Lazy is typed as the AdRevenueTracker interface while the factory builds
        // AdRevenueTrackerImpl, so callers can use only the interface's members and the
        // implementation can change here alone.
        return AdRevenueTrackerImpl(appComponentLazy.value)
    }

    init {
        // This lazy is built but never kept.
        lazy {
            createPrivacyMarker()
        }
    }

    /**
     * The PrivacyMarker is the GdprPreferences. The result is discarded.
     */
    private fun createPrivacyMarker(): PrivacyMarker {
        return GdprPreferences(appComponentLazy.value)
    }

    internal val anrTrackerLazy: Lazy<AnrTracker> = lazy {
        createAnrTracker()
    }

    private fun createAnrTracker(): AnrTracker {
        return AnrTracker(appComponentLazy.value)
    }

    val componentHolderLazy: Lazy<ComponentHolder> = lazy {
        createComponentHolder()
    }

    private fun createComponentHolder(): ComponentHolder {
        // Callers see the ComponentHolder interface; the object built is a
        // ComponentHolderDelegate.
        return ComponentHolderDelegate(appComponentLazy.value)
    }

    val appStateHolderLazy: Lazy<AppStateHolder> = lazy {
        createAppStateHolder()
    }

    private fun createAppStateHolder(): AppStateHolder {
        return AppStateHolder(appComponentLazy.value)
    }

    val sessionHolderLazy: Lazy<SessionHolder> = lazy {
        createSessionHolder()
    }

    private fun createSessionHolder(): SessionHolder {
        return SessionHolder(appComponentLazy.value)
    }

    val sessionCounterLazy: Lazy<SessionCounter> = lazy {
        createSessionCounter()
    }

    private fun createSessionCounter(): SessionCounter {
        return SessionCounter(appComponentLazy.value)
    }

    /**
     * versionInfo and appVersionWithSegment both alias this Lazy, so they return the same
     * VersionInfo.
     */
    val versionSourceLazy: Lazy<VersionInfo> = lazy {
        createVersionSource()
    }

    private fun createVersionSource(): VersionInfo {
        return VersionInfo(appComponentLazy.value)
    }

    /**
     * Yields an AppDirectories despite the field name; the alias appDirectories shares it.
     */
    internal val placementMarkerLazy: Lazy<AppDirectories> = lazy {
        createPlacementMarker()
    }

    private fun createPlacementMarker(): AppDirectories {
        return AppDirectories(appComponentLazy.value)
    }

    /**
     * appStartTracker at the end is this same Lazy, so it returns this ActivityLifecycleTracker.
     */
    val lifecycleMarkerLazy: Lazy<ActivityLifecycleTracker> = lazy {
        createLifecycleMarker()
    }

    private fun createLifecycleMarker(): ActivityLifecycleTracker {
        return ActivityLifecycleTracker(appComponentLazy.value)
    }

    /**
     * contextDelegate and contextProvider both alias this Lazy.
     */
    val contextDelegateLazy: Lazy<ContextDelegate> = lazy {
        createContextDelegate()
    }

    private fun createContextDelegate(): ContextDelegate {
        return ContextDelegate(appComponentLazy.value)
    }

    /**
     * attributionSerializer at the end shares this Lazy and so returns this AttributionApi.
     */
    val attributionApiLazy: Lazy<AttributionApi> = lazy {
        createAttributionApi()
    }

    private fun createAttributionApi(): AttributionApi {
        return AttributionApi(appComponentLazy.value)
    }

    val installTrackerLazy: Lazy<InstallTracker> = lazy {
        createInstallTracker()
    }

    private fun createInstallTracker(): InstallTracker {
        return InstallTracker(appComponentLazy.value)
    }

    val adLoadQueueLazy: Lazy<AdLoadQueue> = lazy {
        createAdLoadQueue()
    }

    private fun createAdLoadQueue(): AdLoadQueue {
        // Reads appComponentLazy only so that the shared component exists once this factory
        // returns; the value is discarded and AdLoadQueue is built with no argument.
        appComponentLazy.value
        return AdLoadQueue()
    }

    val placementRegistryLazy: Lazy<PlacementRegistry> = lazy {
        createPlacementRegistry()
    }

    private fun createPlacementRegistry(): PlacementRegistry {
        // Built without the component, so reading this Lazy does not build AppComponent.
        return PlacementRegistry()
    }

    internal val chromeTabsLauncherLazy: Lazy<ChromeTabsLauncher> = lazy {
        createChromeTabsLauncher()
    }

    private fun createChromeTabsLauncher(): ChromeTabsLauncher {
        return ChromeTabsLauncher(appComponentLazy.value)
    }

    /**
     * Yields a NetworkStateMonitor despite the field name; networkMonitor at the end aliases it.
     */
    internal val settingsStoreLazy: Lazy<NetworkStateMonitor> = lazy {
        createSettingsStore()
    }

    private fun createSettingsStore(): NetworkStateMonitor {
        return NetworkStateMonitor(appComponentLazy.value)
    }

    /**
     * consentManager at the end is this Lazy, so both names give one ConsentManager.
     */
    val consentFacadeLazy: Lazy<ConsentManager> = lazy {
        createConsentFacade()
    }

    private fun createConsentFacade(): ConsentManager {
        return ConsentManager(appComponentLazy.value)
    }

    val mediationConsentLazy: Lazy<MediationConsent> = lazy {
        createMediationConsent()
    }

    private fun createMediationConsent(): MediationConsent {
        return MediationConsent(appComponentLazy.value)
    }

    val consentStorageLazy: Lazy<ConsentStorage> = lazy {
        createConsentStorage()
    }

    private fun createConsentStorage(): ConsentStorage {
        return ConsentStorage(appComponentLazy.value)
    }

    /**
     * Built without the component. The logic, main and io scope factories each read this Lazy, so
     * whichever of them runs first also creates the one CoroutineDispatchers; the aliases
     * coroutineDispatchers and dispatchers share it too.
     */
    val coroutineDispatchersLazy: Lazy<CoroutineDispatchers> = lazy {
        createCoroutineDispatchers()
    }

    private fun createCoroutineDispatchers(): CoroutineDispatchers {
        return CoroutineDispatchers()
    }

    val coroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createCoroutineScope()
    }

    private fun createCoroutineScope(): CoroutineScope {
        // CoroutineScope() adds a fresh Job when the context has none, so this scope can be
        // cancelled as a unit; with no dispatcher in the context, coroutines launched here run on
        // Dispatchers.Default. coroutineScope and scope at the end return this same scope.
        return CoroutineScope(EmptyCoroutineContext)
    }

    val logicCoroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createLogicCoroutineScope()
    }

    private fun createLogicCoroutineScope(): CoroutineScope {
        // Each of the three dispatcher-backed scopes gets its own Job from CoroutineScope(), so
        // cancelling one leaves the others and the plain scope running.
        return CoroutineScope(coroutineDispatchersLazy.value.getLogicContext())
    }

    val mainCoroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createMainCoroutineScope()
    }

    private fun createMainCoroutineScope(): CoroutineScope {
        // interstitialScope at the end aliases the main scope, so cancelling through either name
        // cancels both.
        return CoroutineScope(coroutineDispatchersLazy.value.getMainDispatcher())
    }

    val ioCoroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createIoCoroutineScope()
    }

    private fun createIoCoroutineScope(): CoroutineScope {
        // Shares the CoroutineDispatchers instance with the other scopes, but has its own Job.
        return CoroutineScope(coroutineDispatchersLazy.value.getIoDispatcher())
    }

    /**
     * Yields a CountryProvider despite the field name; the alias countryProvider shares it.
     */
    val adCallbackMarkerLazy: Lazy<CountryProvider> = lazy {
        createAdCallbackMarker()
    }

    private fun createAdCallbackMarker(): CountryProvider {
        return CountryProvider(appComponentLazy.value)
    }

    val uncaughtExceptionHooksLazy: Lazy<UncaughtExceptionHooks> = lazy {
        createUncaughtExceptionHooks()
    }

    private fun createUncaughtExceptionHooks(): UncaughtExceptionHooks {
        // Built with no constructor argument, so it does not pull in the shared component.
        return UncaughtExceptionHooks()
    }

    /**
     * Four aliases at the end, activityHolder, activityTracker, activityLifecycle and
     * foregroundState, share this Lazy, so all of them see one ActivityTracker.
     */
    internal val activityHolderLazy: Lazy<ActivityTracker> = lazy {
        createActivityHolder()
    }

    /**
     * The tracker of the game's activity, which attachActivity hands each activity to.
     */
    private fun createActivityHolder(): ActivityTracker {
        return ActivityTracker(appComponentLazy.value)
    }

    val intHolderLazy: Lazy<IntHolder> = lazy {
        createIntHolder()
    }

    private fun createIntHolder(): IntHolder {
        // Built with no argument, so reading it does not build AppComponent.
        return IntHolder()
    }

    /**
     * sessionTimer at the end is this same Lazy.
     */
    val sessionTimerLazy: Lazy<SessionTimer> = lazy {
        createSessionTimer()
    }

    private fun createSessionTimer(): SessionTimer {
        return SessionTimer(appComponentLazy.value)
    }

    /**
     * sourceHolder at the end aliases this Lazy.
     */
    val sourceHolderLazy: Lazy<SourceHolder> = lazy {
        createSourceHolder()
    }

    private fun createSourceHolder(): SourceHolder {
        return SourceHolder(appComponentLazy.value)
    }

    /**
     * deviceId, deviceIds and deviceIdProvider all hold this Lazy, so every one of the three names
     * returns the same DeviceIdProvider.
     */
    val deviceIdsLazy: Lazy<DeviceIdProvider> = lazy {
        createDeviceIds()
    }

    private fun createDeviceIds(): DeviceIdProvider {
        return DeviceIdProvider(appComponentLazy.value)
    }

    /**
     * deviceInfo at the end shares this Lazy.
     */
    val deviceInfoSourceLazy: Lazy<DeviceInfoHolder> = lazy {
        createDeviceInfoSource()
    }

    private fun createDeviceInfoSource(): DeviceInfoHolder {
        return DeviceInfoHolder(appComponentLazy.value)
    }

    val appContextProviderLazy: Lazy<AppContextProvider> = lazy {
        createAppContextProvider()
    }

    private fun createAppContextProvider(): AppContextProvider {
        // Built without the component, so this provider exists independently of AppComponent.
        return AppContextProvider()
    }

    val delegatingAppComponentLazy: Lazy<DelegatingAppComponent> = lazy {
        createDelegatingAppComponent()
    }

    private fun createDelegatingAppComponent(): DelegatingAppComponent {
        return DelegatingAppComponent(appComponentLazy.value)
    }

    /**
     * Three aliases at the end, eventLogger, eventTracker and eventSender, hold this same Lazy, so
     * all four names run one factory and return one EventLogger.
     */
    val eventTrackerLazy: Lazy<EventLogger> = lazy {
        createEventTracker()
    }

    /**
     * The one event sender, given out as EventTracker and as EventLogger.
     */
    private fun createEventTracker(): EventLogger {
        return EventLogger(appComponentLazy.value)
    }

    val deviceStoreLazy: Lazy<DeviceStore> = lazy {
        createDeviceStore()
    }

    private fun createDeviceStore(): DeviceStore {
        return DeviceStore(appComponentLazy.value)
    }

    /**
     * experimentDeviceId and experimentDeviceIdStore both alias this Lazy.
     */
    val experimentDeviceIdProviderLazy: Lazy<ExperimentDeviceIdStore> = lazy {
        createExperimentDeviceIdProvider()
    }

    private fun createExperimentDeviceIdProvider(): ExperimentDeviceIdStore {
        return ExperimentDeviceIdStore(appComponentLazy.value)
    }

    val fileWriterLazy: Lazy<FileWriter> = lazy {
        createFileWriter()
    }

    private fun createFileWriter(): FileWriter {
        // FileWriter takes no argument, so reading this Lazy builds nothing else.
        return FileWriter()
    }

    /**
     * firebaseAnalytics at the end shares this Lazy.
     */
    val firebaseAnalyticsWrapperLazy: Lazy<FirebaseAnalyticsWrapper> = lazy {
        createFirebaseAnalyticsWrapper()
    }

    private fun createFirebaseAnalyticsWrapper(): FirebaseAnalyticsWrapper {
        return FirebaseAnalyticsWrapper(appComponentLazy.value)
    }

    /**
     * crashReporter at the end aliases this Lazy; crashTrackerLazy further down is a different
     * Lazy with its own CrashTracker.
     */
    val crashReporterLazy: Lazy<CrashReporter> = lazy {
        createCrashReporter()
    }

    private fun createCrashReporter(): CrashReporter {
        return CrashReporter(appComponentLazy.value)
    }

    val pushTokenProviderLazy: Lazy<PushTokenProvider> = lazy {
        createPushTokenProvider()
    }

    private fun createPushTokenProvider(): PushTokenProvider {
        return PushTokenProvider(appComponentLazy.value)
    }

    val emptyHolderLazy: Lazy<EmptyHolder> = lazy {
        createEmptyHolder()
    }

    private fun createEmptyHolder(): EmptyHolder {
        return EmptyHolder()
    }

    /**
     * appConfig at the end shares this Lazy.
     */
    val appConfigLazy: Lazy<AppConfig> = lazy {
        createAppConfig()
    }

    private fun createAppConfig(): AppConfig {
        return AppConfig(appComponentLazy.value)
    }

    val configDelegateLazy: Lazy<ConfigDelegate> = lazy {
        createConfigDelegate()
    }

    private fun createConfigDelegate(): ConfigDelegate {
        return ConfigDelegate(appComponentLazy.value)
    }

    val shutdownTrackerLazy: Lazy<ShutdownTracker> = lazy {
        createShutdownTracker()
    }

    private fun createShutdownTracker(): ShutdownTracker {
        return ShutdownTracker(
            appComponentLazy.value
        )
    }

    internal val googleConsentControllerLazy: Lazy<GoogleConsentController> = lazy {
        createGoogleConsentController()
    }

    private fun createGoogleConsentController(): GoogleConsentController {
        return GoogleConsentController(appComponentLazy.value)
    }

    internal val googleConsentPopupLazy: Lazy<GoogleConsentPopup> = lazy {
        createGoogleConsentPopup()
    }

    private fun createGoogleConsentPopup(): GoogleConsentPopup {
        return GoogleConsentPopup(appComponentLazy.value)
    }

    val appInfoSourceLazy: Lazy<AppInfoSource> = lazy {
        createAppInfoSource()
    }

    private fun createAppInfoSource(): AppInfoSource {
        // Callers see AppInfoSource; the object built is an AppInfoSourceDelegate.
        return AppInfoSourceDelegate(appComponentLazy.value)
    }

    val gsonLazy: Lazy<Gson> = lazy {
        createGson()
    }

    private fun createGson(): Gson {
        val builder = GsonBuilder()
        // The three adapters are created fresh for this one Gson and are kept by it alone.
        val configEntryAdapter = DurationJsonAdapter()
        val languageAdapter = LanguageJsonAdapter()
        val consentStateAdapter = BooleanValueJsonAdapter()
        // registerTypeAdapter binds each adapter to that exact class, so only values declared as
        // DurationValue, SayKitLanguage or BooleanValue go through these adapters.
        builder.registerTypeAdapter(DurationValue::class.java, configEntryAdapter)
        builder.registerTypeAdapter(SayKitLanguage::class.java, languageAdapter)
        builder.registerTypeAdapter(BooleanValue::class.java, consentStateAdapter)
        // create() returns a Gson with the configuration at this point; Gson instances are
        // thread-safe, so the single cached one, also reached through the gson alias, serves all
        // callers.
        return builder.create()
    }

    internal val settingsHolderLazy: Lazy<SettingsHolder> = lazy {
        createSettingsHolder()
    }

    private fun createSettingsHolder(): SettingsHolder {
        // Returns the SettingsHolder object itself; the lazy only delays the first touch of that
        // object, which is when the JVM initialises it.
        return SettingsHolder
    }

    internal val initializerLazy: Lazy<SayKitInitializer> = lazy {
        createInitializer()
    }

    private fun createInitializer(): SayKitInitializer {
        // initializer at the end shares this Lazy, and startServices reads it, so the first of
        // those reads builds the one SayKitInitializer.
        return SayKitInitializer(appComponentLazy.value)
    }

    internal val installReferrerFetcherLazy: Lazy<InstallReferrerFetcher> = lazy {
        createInstallReferrerFetcher()
    }

    private fun createInstallReferrerFetcher(): InstallReferrerFetcher {
        return InstallReferrerFetcher(appComponentLazy.value)
    }

    val adStatsHolderLazy: Lazy<AdStatsHolder> = lazy {
        createAdStatsHolder()
    }

    private fun createAdStatsHolder(): AdStatsHolder {
        return AdStatsHolder(appComponentLazy.value)
    }

    val privacyDelegateLazy: Lazy<PrivacyDelegate> = lazy {
        createPrivacyDelegate()
    }

    private fun createPrivacyDelegate(): PrivacyDelegate {
        return PrivacyDelegate(appComponentLazy.value)
    }

    val gsonDelegateLazy: Lazy<GsonDelegate> = lazy {
        createGsonDelegate()
    }

    private fun createGsonDelegate(): GsonDelegate {
        return GsonDelegate(appComponentLazy.value)
    }

    val analyticsDelegateLazy: Lazy<AnalyticsDelegate> = lazy {
        createAnalyticsDelegate()
    }

    private fun createAnalyticsDelegate(): AnalyticsDelegate {
        return AnalyticsDelegate(appComponentLazy.value)
    }

    val trackerMarkerLazy: Lazy<LanguageSettings> = lazy {
        createTrackerMarker()
    }

    private fun createTrackerMarker(): LanguageSettings {
        // Yields LanguageSettings despite the field name; the alias languageManager shares it.
        return LanguageSettings(appComponentLazy.value)
    }

    val componentMarkerLazy: Lazy<ComponentMarker> = lazy {
        createComponentMarker()
    }

    private fun createComponentMarker(): ComponentMarker {
        // Callers see ComponentMarker; the object built is a SessionStorage.
        return SessionStorage(appComponentLazy.value)
    }

    val purchaseValidatorLazy: Lazy<PurchaseValidator> = lazy {
        createPurchaseValidator()
    }

    private fun createPurchaseValidator(): PurchaseValidator {
        // Only the PurchaseValidator interface is exposed; PurchaseValidatorImpl is the object
        // built.
        return PurchaseValidatorImpl(appComponentLazy.value)
    }

    internal val commandSenderLazy: Lazy<CommandSender> = lazy {
        createCommandSender()
    }

    private fun createCommandSender(): CommandSender {
        // Callers see the CommandSender interface; the object built is a FacebookEventLogger.
        return FacebookEventLogger(appComponentLazy.value)
    }

    internal val referrerHolderLazy: Lazy<InstallReferrerManager> = lazy {
        createReferrerHolder()
    }

    private fun createReferrerHolder(): InstallReferrerManager {
        return InstallReferrerManager(appComponentLazy.value)
    }

    val liveUpdatesApiLazy: Lazy<LiveUpdatesApi> = lazy {
        createLiveUpdatesApi()
    }

    private fun createLiveUpdatesApi(): LiveUpdatesApi {
        // Exposed as LiveUpdatesApi while the object built is a LiveUpdatesInteractor.
        return LiveUpdatesInteractor(appComponentLazy.value)
    }

    /**
     * liveUpdatesManager at the end aliases this Lazy.
     */
    internal val liveUpdatesManagerLazy: Lazy<LiveUpdatesManager> = lazy {
        createLiveUpdatesManager()
    }

    private fun createLiveUpdatesManager(): LiveUpdatesManager {
        return LiveUpdatesManager(appComponentLazy.value)
    }

    internal val liveUpdatesRepositoryLazy: Lazy<LiveUpdatesRepository> = lazy {
        createLiveUpdatesRepository()
    }

    private fun createLiveUpdatesRepository(): LiveUpdatesRepository {
        return LiveUpdatesRepository(appComponentLazy.value)
    }

    internal val liveUpdatesTimerLazy: Lazy<LiveUpdatesTimer> = lazy {
        createLiveUpdatesTimer()
    }

    private fun createLiveUpdatesTimer(): LiveUpdatesTimer {
        return LiveUpdatesTimer(appComponentLazy.value)
    }

    val liveUpdatesListenerLazy: Lazy<LiveUpdatesListener> = lazy {
        createLiveUpdatesListener()
    }

    private fun createLiveUpdatesListener(): LiveUpdatesListener {
        return LiveUpdatesListenerImpl(appComponentLazy.value)
    }

    val timerStubLazy: Lazy<TimerStub> = lazy {
        createTimerStub()
    }

    private fun createTimerStub(): TimerStub {
        // TimerStubImpl takes no argument, so this Lazy does not build the shared component.
        return TimerStubImpl()
    }

    val localizerLazy: Lazy<Localizer> = lazy {
        createLocalizer()
    }

    private fun createLocalizer(): Localizer {
        // Callers get the Localizer interface backed by a MessageLocalizer; the alias localizer
        // shares it.
        return MessageLocalizer(appComponentLazy.value)
    }

    val powerStateLazy: Lazy<PowerState> = lazy {
        createPowerState()
    }

    private fun createPowerState(): PowerState {
        // A separate Lazy from thermalStateMonitorLazy further down, which builds a PowerHandler,
        // so the two never share an instance.
        return PowerStateImpl(appComponentLazy.value)
    }

    /**
     * ramInfo and ramInfoProvider both alias this Lazy.
     */
    val ramInfoProviderLazy: Lazy<RamInfoProvider> = lazy {
        createRamInfoProvider()
    }

    private fun createRamInfoProvider(): RamInfoProvider {
        return RamInfoProvider(appComponentLazy.value)
    }

    val lifecycleObserverLazy: Lazy<LifecycleObserver> = lazy {
        createLifecycleObserver()
    }

    private fun createLifecycleObserver(): LifecycleObserver {
        // Exposed as LifecycleObserver while the object built is a LifecycleDelegate.
        return LifecycleDelegate(appComponentLazy.value)
    }

    /**
     * Yields a StorageMigrationManager; storageMigration at the end shares it.
     */
    internal val storageHolderLazy: Lazy<StorageMigrationManager> = lazy {
        createStorageHolder()
    }

    private fun createStorageHolder(): StorageMigrationManager {
        return StorageMigrationManager(appComponentLazy.value)
    }

    /**
     * httpClient at the end aliases this Lazy.
     */
    internal val httpClientLazy: Lazy<HttpClient> = lazy {
        createHttpClient()
    }

    private fun createHttpClient(): HttpClient {
        return HttpClient(appComponentLazy.value)
    }

    val sessionInfoLazy: Lazy<SessionInfo> = lazy {
        createSessionInfo()
    }

    private fun createSessionInfo(): SessionInfo {
        return SessionInfo(appComponentLazy.value)
    }

    /**
     * playerId at the end shares this Lazy.
     */
    val playerIdProviderLazy: Lazy<PlayerIdStore> = lazy {
        createPlayerIdProvider()
    }

    private fun createPlayerIdProvider(): PlayerIdStore {
        return PlayerIdStore(appComponentLazy.value)
    }

    val dbDelegateLazy: Lazy<DbDelegate> = lazy {
        createDbDelegate()
    }

    private fun createDbDelegate(): DbDelegate {
        return DbDelegate(appComponentLazy.value)
    }

    /**
     * playingTimeTracker at the end aliases this Lazy.
     */
    val playingTimeTrackerLazy: Lazy<PlayingTimeTracker> = lazy {
        createPlayingTimeTracker()
    }

    private fun createPlayingTimeTracker(): PlayingTimeTracker {
        return PlayingTimeTracker(appComponentLazy.value)
    }

    val journalMarkerLazy: Lazy<JournalMarker> = lazy {
        createJournalMarker()
    }

    private fun createJournalMarker(): JournalMarker {
        // Callers see JournalMarker, backed by a SaveModeTracker; powerTracker at the end returns
        // this same object.
        return SaveModeTracker(appComponentLazy.value)
    }

    val stubHolderLazy: Lazy<StubHolder> = lazy {
        createStubHolder()
    }

    private fun createStubHolder(): StubHolder {
        return StubHolder()
    }

    /**
     * Yields a PurchaseChecker; purchaseChecker at the end shares it.
     */
    internal val purchaseVerifierLazy: Lazy<PurchaseChecker> = lazy {
        createPurchaseVerifier()
    }

    private fun createPurchaseVerifier(): PurchaseChecker {
        return PurchaseChecker(appComponentLazy.value)
    }

    val requestQueueLazy: Lazy<RequestQueue> = lazy {
        createRequestQueue()
    }

    private fun createRequestQueue(): RequestQueue {
        // RequestQueue is built with no argument, so reading it builds nothing else.
        return RequestQueue()
    }

    /**
     * rateAppState at the end aliases this Lazy, so both names give one SessionController.
     */
    internal val sessionControllerLazy: Lazy<SessionController> = lazy {
        createSessionController()
    }

    private fun createSessionController(): SessionController {
        return SessionController(appComponentLazy.value)
    }

    val adComponentLazy: Lazy<AdComponent> = lazy {
        createAdComponent()
    }

    private fun createAdComponent(): AdComponent {
        return AdComponent(appComponentLazy.value)
    }

    /**
     * configUrlProvider at the end shares this Lazy.
     */
    val configUrlProviderLazy: Lazy<ConfigUrlProvider> = lazy {
        createConfigUrlProvider()
    }

    private fun createConfigUrlProvider(): ConfigUrlProvider {
        return ConfigUrlProvider(appComponentLazy.value)
    }

    /**
     * configStore at the end aliases this Lazy, so that name yields this ConfigCleaner.
     */
    internal val configCleanerLazy: Lazy<ConfigCleaner> = lazy {
        createConfigCleaner()
    }

    private fun createConfigCleaner(): ConfigCleaner {
        return ConfigCleaner(appComponentLazy.value)
    }

    val delegatingCatalogueProviderLazy: Lazy<DelegatingCatalogueProvider> = lazy {
        createDelegatingCatalogueProvider()
    }

    private fun createDelegatingCatalogueProvider(): DelegatingCatalogueProvider {
        return DelegatingCatalogueProvider(appComponentLazy.value)
    }

    val catalogueRequestBuilderLazy: Lazy<CatalogueRequestBuilder> = lazy {
        createCatalogueRequestBuilder()
    }

    private fun createCatalogueRequestBuilder(): CatalogueRequestBuilder {
        return CatalogueRequestBuilder(appComponentLazy.value)
    }

    val catalogueHolderLazy: Lazy<CatalogueHolder> = lazy {
        createCatalogueHolder()
    }

    private fun createCatalogueHolder(): CatalogueHolder {
        return CatalogueHolder(appComponentLazy.value)
    }

    /**
     * Yields an SdkVersion despite the field name; sdkVersion and sdkInfo both alias it.
     */
    val readyMarkerLazy: Lazy<SdkVersion> = lazy {
        createReadyMarker()
    }

    private fun createReadyMarker(): SdkVersion {
        return SdkVersion(appComponentLazy.value)
    }

    val delegatingComponentLazy: Lazy<DelegatingComponent> = lazy {
        createDelegatingComponent()
    }

    private fun createDelegatingComponent(): DelegatingComponent {
        return DelegatingComponent(appComponentLazy.value)
    }

    val delegatingHolderLazy: Lazy<DelegatingHolder> = lazy {
        createDelegatingHolder()
    }

    private fun createDelegatingHolder(): DelegatingHolder {
        return DelegatingHolder(appComponentLazy.value)
    }

    /**
     * Yields a PremiumState; premiumState and preferenceProvider at the end share this Lazy.
     */
    val preferenceProviderLazy: Lazy<PremiumState> = lazy {
        createPreferenceProvider()
    }

    private fun createPreferenceProvider(): PremiumState {
        return PremiumState(appComponentLazy.value)
    }

    val primarySharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        createPrimarySharedPreferences()
    }

    private fun createPrimarySharedPreferences(): SharedPreferences {
        // Reading prefsConfigLazy builds PrefsConfig, and with it the shared component, before the
        // file is opened.
        val prefsConfig = prefsConfigLazy.value
        // Opens the file named by PrefsConfig.logTag in mode 0, which is Context.MODE_PRIVATE.
        // savedApplication must already be set, or the lateinit read inside applicationLazy throws
        // and this Lazy stays unset.
        return applicationLazy.value.getSharedPreferences(prefsConfig.logTag, 0)
    }

    /**
     * configStorage at the end aliases this Lazy.
     */
    val configStorageLazy: Lazy<ConfigStorage> = lazy {
        createConfigStorage()
    }

    private fun createConfigStorage(): ConfigStorage {
        return ConfigStorage(appComponentLazy.value)
    }

    val secondarySharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        createSecondarySharedPreferences()
    }

    private fun createSecondarySharedPreferences(): SharedPreferences {
        val prefsConfig = prefsConfigLazy.value
        // Same pattern with preferencesName. Android keeps one SharedPreferences per file name in
        // a process, so if two of the three names were equal, their lazies would hold the same
        // object.
        return applicationLazy.value.getSharedPreferences(prefsConfig.preferencesName, 0)
    }

    val tertiarySharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        createTertiarySharedPreferences()
    }

    private fun createTertiarySharedPreferences(): SharedPreferences {
        val prefsConfig = prefsConfigLazy.value
        // Opens the third file, named by playerPrefsName, also private to the app.
        return applicationLazy.value.getSharedPreferences(prefsConfig.playerPrefsName, 0)
    }

    val prefsHolderLazy: Lazy<PrefsHolder> = lazy {
        createPrefsHolder()
    }

    private fun createPrefsHolder(): PrefsHolder {
        // Callers see PrefsHolder; the object built is a PrefsHolderImpl.
        return PrefsHolderImpl(appComponentLazy.value)
    }

    val serviceDelegateLazy: Lazy<ServiceDelegate> = lazy {
        createServiceDelegate()
    }

    private fun createServiceDelegate(): ServiceDelegate {
        return ServiceDelegate(appComponentLazy.value)
    }

    val servicesDelegateLazy: Lazy<ServicesDelegate> = lazy {
        createServicesDelegate()
    }

    private fun createServicesDelegate(): ServicesDelegate {
        return ServicesDelegate(appComponentLazy.value)
    }

    val loggerDelegateLazy: Lazy<LoggerDelegate> = lazy {
        createLoggerDelegate()
    }

    private fun createLoggerDelegate(): LoggerDelegate {
        return LoggerDelegate(appComponentLazy.value)
    }

    val supportPageProviderLazy: Lazy<SupportPageProvider> = lazy {
        createSupportPageProvider()
    }

    private fun createSupportPageProvider(): SupportPageProvider {
        // Exposed as SupportPageProvider while the object built is a SupportPageFactory; the alias
        // supportPage shares it.
        return SupportPageFactory(appComponentLazy.value)
    }

    val clockContextDelegateLazy: Lazy<ClockContextDelegate> = lazy {
        createClockContextDelegate()
    }

    private fun createClockContextDelegate(): ClockContextDelegate {
        return ClockContextDelegate(appComponentLazy.value)
    }

    /**
     * timingProvider and uptimeTracker both alias this Lazy.
     */
    val timedDelegateLazy: Lazy<TimedDelegate> = lazy {
        createTimedDelegate()
    }

    private fun createTimedDelegate(): TimedDelegate {
        return TimedDelegate(appComponentLazy.value)
    }

    val formatMarkerLazy: Lazy<FormatMarker> = lazy {
        createFormatMarker()
    }

    private fun createFormatMarker(): FormatMarker {
        // FormatMarkerImpl takes no argument, so this Lazy builds nothing else.
        return FormatMarkerImpl()
    }

    val unityConsentControllerLazy: Lazy<UnityConsentController> = lazy {
        createUnityConsentController()
    }

    private fun createUnityConsentController(): UnityConsentController {
        return UnityConsentController(appComponentLazy.value)
    }

    val sdkMarkerLazy: Lazy<SdkMarker> = lazy {
        createSdkMarker()
    }

    private fun createSdkMarker(): SdkMarker {
        // Callers see SdkMarker; the object built is a UserIdManager.
        return UserIdManager(appComponentLazy.value)
    }

    val scopedComponentLazy: Lazy<ScopedComponent> = lazy {
        createScopedComponent()
    }

    private fun createScopedComponent(): ScopedComponent {
        return ScopedComponent(appComponentLazy.value)
    }

    val configResolverLazy: Lazy<ConfigResolver> = lazy {
        createConfigResolver()
    }

    private fun createConfigResolver(): ConfigResolver {
        // Exposed as the ConfigResolver interface backed by ConfigResolverImpl.
        return ConfigResolverImpl(appComponentLazy.value)
    }

    val installContextProviderLazy: Lazy<InstallContextProvider> = lazy {
        createInstallContextProvider()
    }

    private fun createInstallContextProvider(): InstallContextProvider {
        return InstallContextProviderImpl(appComponentLazy.value)
    }

    val screenInfoHolderLazy: Lazy<ScreenInfoHolder> = lazy {
        createScreenInfoHolder()
    }

    private fun createScreenInfoHolder(): ScreenInfoHolder {
        return ScreenInfoHolder(appComponentLazy.value)
    }

    val externalBrowserOpenerLazy: Lazy<ExternalBrowserOpener> = lazy {
        createExternalBrowserOpener()
    }

    private fun createExternalBrowserOpener(): ExternalBrowserOpener {
        return ExternalBrowserOpener(appComponentLazy.value)
    }

    val contextFlagHolderLazy: Lazy<ContextFlagHolder> = lazy {
        createContextFlagHolder()
    }

    private fun createContextFlagHolder(): ContextFlagHolder {
        return ContextFlagHolder(appComponentLazy.value)
    }

    val consentMarkerLazy: Lazy<ConsentMarker> = lazy {
        createConsentMarker()
    }

    private fun createConsentMarker(): ConsentMarker {
        // Callers see ConsentMarker; the object built is an InstallerInfoProvider.
        return InstallerInfoProvider(appComponentLazy.value)
    }

    val deviceStateHolderLazy: Lazy<DeviceStateHolder> = lazy {
        createDeviceStateHolder()
    }

    private fun createDeviceStateHolder(): DeviceStateHolder {
        // Exposed as DeviceStateHolder while the object built is DeviceStateHolderImpl.
        return DeviceStateHolderImpl(appComponentLazy.value)
    }

    internal val volumeMonitorLazy: Lazy<VolumeMonitor> = lazy {
        createVolumeMonitor()
    }

    private fun createVolumeMonitor(): VolumeMonitor {
        return VolumeMonitor(appComponentLazy.value)
    }

    @JvmField
    val loggerLazy: Lazy<Logger> = lazy {
        createLogger()
    }

    private fun createLogger(): Logger {
        // Returns the existing Logger.instance rather than building one, so every Logger reached
        // through this object is that shared instance.
        return Logger.instance
    }

    val adMarkerLazy: Lazy<AdMarker> = lazy {
        createAdMarker()
    }

    private fun createAdMarker(): AdMarker {
        return AdMarkerImpl(appComponentLazy.value)
    }

    val adImpressionTrackerLazy: Lazy<AdImpressionTracker> = lazy {
        createAdImpressionTracker()
    }

    private fun createAdImpressionTracker(): AdImpressionTracker {
        return AdImpressionTrackerImpl(appComponentLazy.value)
    }

    val languageHolderLazy: Lazy<LanguageHolder> = lazy {
        createLanguageHolder()
    }

    private fun createLanguageHolder(): LanguageHolder {
        // Built without the component, so reading it does not build AppComponent.
        return LanguageHolder()
    }

    val progressTrackerLazy: Lazy<ProgressTracker> = lazy {
        createProgressTracker()
    }

    private fun createProgressTracker(): ProgressTracker {
        return ProgressTrackerImpl(appComponentLazy.value)
    }

    val deviceInfoJsonBuilderLazy: Lazy<DeviceInfoJsonBuilder> = lazy {
        createDeviceInfoJsonBuilder()
    }

    private fun createDeviceInfoJsonBuilder(): DeviceInfoJsonBuilder {
        return DeviceInfoJsonBuilder(appComponentLazy.value)
    }

    /**
     * metaTracker and facebookSdk at the end both alias this Lazy.
     */
    val metaTrackerLazy: Lazy<MetaTracker> = lazy {
        createMetaTracker()
    }

    private fun createMetaTracker(): MetaTracker {
        return MetaTracker(appComponentLazy.value)
    }

    val sayPromoLazy: Lazy<SayPromo> = lazy {
        createSayPromo()
    }

    private fun createSayPromo(): SayPromo {
        return SayPromo(appComponentLazy.value)
    }

    val advertisingClientLazy: Lazy<AdvertisingClient> = lazy {
        createAdvertisingClient()
    }

    private fun createAdvertisingClient(): AdvertisingClient {
        return AdvertisingClientImpl(appComponentLazy.value)
    }

    val advertisingIdManagerLazy: Lazy<AdvertisingIdManager> = lazy {
        createAdvertisingIdManager()
    }

    private fun createAdvertisingIdManager(): AdvertisingIdManager {
        return AdvertisingIdManagerImpl(appComponentLazy.value)
    }

    /**
     * appInfo at the end shares this Lazy.
     */
    val appInfoLazy: Lazy<AppInfo> = lazy {
        createAppInfo()
    }

    private fun createAppInfo(): AppInfo {
        return AppInfoImpl(appComponentLazy.value)
    }

    /**
     * currentDateTime at the end shares this Lazy.
     */
    val currentDateTimeLazy: Lazy<CurrentDateTime> = lazy {
        createCurrentDateTime()
    }

    private fun createCurrentDateTime(): CurrentDateTime {
        return CurrentDateTimeImpl(appComponentLazy.value)
    }

    @JvmField
    val currentDurationLazy: Lazy<CurrentDuration> = lazy {
        createCurrentDuration()
    }

    private fun createCurrentDuration(): CurrentDuration {
        // SystemClockDuration takes no argument, so this Lazy builds nothing else, unlike
        // currentDateTimeLazy, which needs the component.
        return SystemClockDuration()
    }

    val dateTimeFormatterLazy: Lazy<DateTimeFormatter> = lazy {
        createDateTimeFormatter()
    }

    private fun createDateTimeFormatter(): DateTimeFormatter {
        // IsoDateTimeFormatter is built with no argument and does not touch the shared component.
        return IsoDateTimeFormatter()
    }

    internal val deviceIdManagerLazy: Lazy<DeviceIdManager> = lazy {
        createDeviceIdManager()
    }

    private fun createDeviceIdManager(): DeviceIdManager {
        return DeviceIdManagerImpl(appComponentLazy.value)
    }

    val idGeneratorLazy: Lazy<IdGenerator> = lazy {
        createIdGenerator()
    }

    private fun createIdGenerator(): IdGenerator {
        // RandomIdGenerator and Md5HashGenerator below take no argument, so neither factory builds
        // AppComponent.
        return RandomIdGenerator()
    }

    val md5GeneratorLazy: Lazy<Md5Generator> = lazy {
        createMd5Generator()
    }

    private fun createMd5Generator(): Md5Generator {
        return Md5HashGenerator()
    }

    val settingsPropertyLazy: Lazy<SettingsProperty> = lazy {
        createSettingsProperty()
    }

    private fun createSettingsProperty(): SettingsProperty {
        return SettingsPropertyImpl(appComponentLazy.value)
    }

    val jsonManagerLazy: Lazy<JsonManager> = lazy {
        createJsonManager()
    }

    private fun createJsonManager(): JsonManager {
        return JsonManagerImpl(appComponentLazy.value)
    }

    /**
     * systemInfo at the end aliases this Lazy.
     */
    val systemInfoLazy: Lazy<SystemInfo> = lazy {
        createSystemInfo()
    }

    private fun createSystemInfo(): SystemInfo {
        return SystemInfoImpl(appComponentLazy.value)
    }

    val timeDifferLazy: Lazy<TimeDiffer> = lazy {
        createTimeDiffer()
    }

    private fun createTimeDiffer(): TimeDiffer {
        return TimeDifferImpl(appComponentLazy.value)
    }

    /**
     * Caches the Application at its first successful read; if read before savedApplication is set,
     * the lateinit exception escapes and the next read tries again. context and activityProvider
     * at the end share this Lazy.
     */
    val applicationLazy: Lazy<Application> = lazy {
        readApplication()
    }

    private fun readApplication(): Application {
        return savedApplication
    }

    /**
     * Reads the same field as applicationLazy but is a separate Lazy, so each keeps its own first
     * read; both hold the same object unless application is reassigned between their two first
     * reads.
     */
    val savedApplicationLazy: Lazy<Application> = lazy {
        readSavedApplication()
    }

    private fun readSavedApplication(): Application {
        return savedApplication
    }

    /**
     * The root of the graph, read by most factories above. Its own factory takes nothing from this
     * object, so it can be built before savedApplication is set.
     */
    val appComponentLazy: Lazy<AppComponent> = lazy {
        createAppComponent()
    }

    private fun createAppComponent(): AppComponent {
        return AppComponentImpl()
    }

    /**
     * Cached once, so the three SharedPreferences factories always open files under the names from
     * this one PrefsConfig.
     */
    val prefsConfigLazy: Lazy<PrefsConfig> = lazy {
        createPrefsConfig()
    }

    private fun createPrefsConfig(): PrefsConfig {
        return PrefsConfig(appComponentLazy.value)
    }

    /**
     * The one OkHttpClient; its users copy it with newBuilder(), so the interceptor reaches every
     * request and sends it to the server named by the "pellevan.server.url" property when set.
     */
    val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        // addInterceptor registers an application interceptor, which OkHttp runs once per call,
        // before redirects, retries and network interceptors.
        createOkHttpClient()
    }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().addInterceptor(ServerUrlInterceptor).build()
    }

    /**
     * Holds the SayKitConfig the game passed to initIfNeeded.
     */
    @JvmField
    val configHolder: Lazy<SayKitConfigHolder> = lazy {
        // sayKitConfigProvider and localConfig at the end alias this Lazy, so all three names
        // reach one SayKitConfigHolder.
        createConfigHolder()
    }

    private fun createConfigHolder(): SayKitConfigHolder {
        return SayKitConfigHolder()
    }

    @JvmField
    internal val remoteConfigManager: Lazy<RemoteConfigManager> = lazy {
        createRemoteConfigManager()
    }

    private fun createRemoteConfigManager(): RemoteConfigManager {
        // Returns the RemoteConfigManager object itself; remoteConfig, adsConfigProvider and
        // config at the end all share this Lazy.
        return RemoteConfigManager
    }

    @JvmField
    internal val advertisingIdStore: Lazy<AdvertisingIdStore> = lazy {
        createAdvertisingIdStore()
    }

    private fun createAdvertisingIdStore(): AdvertisingIdStore {
        return AdvertisingIdStore(appComponentLazy.value)
    }

    @JvmField
    val userState: Lazy<UserState> = lazy {
        createUserState()
    }

    private fun createUserState(): UserState {
        // Returns SkipPeriods.state rather than building a new value, so this Lazy only delays the
        // first read of that property.
        return SkipPeriods.state
    }

    @JvmField
    internal val sayCatalogueManager: Lazy<SayCatalogueManager> = lazy {
        createSayCatalogueManager()
    }

    private fun createSayCatalogueManager(): SayCatalogueManager {
        return SayCatalogueManager(appComponentLazy.value)
    }

    @JvmField
    val googlePlaySubscriptions: Lazy<DelegatingAppInfoProvider> = lazy {
        createGooglePlaySubscriptions()
    }

    private fun createGooglePlaySubscriptions(): DelegatingAppInfoProvider {
        return DelegatingAppInfoProvider(appComponentLazy.value)
    }

    @JvmField
    internal val memoryTracker: Lazy<MemoryTracker> = lazy {
        createMemoryTracker()
    }

    private fun createMemoryTracker(): MemoryTracker {
        // MemoryTracker, TikTokTracker, BrotliCodec and GzipCodec below are all built with no
        // argument, so none of them pulls in AppComponent.
        return MemoryTracker()
    }

    @JvmField
    val tikTokTracker: Lazy<TikTokTracker> = lazy {
        createTikTokTracker()
    }

    private fun createTikTokTracker(): TikTokTracker {
        return TikTokTracker()
    }

    @JvmField
    internal val brotliCodec: Lazy<BrotliCodec> = lazy {
        createBrotliCodec()
    }

    private fun createBrotliCodec(): BrotliCodec {
        return BrotliCodec()
    }

    @JvmField
    internal val gzipCodec: Lazy<GzipCodec> = lazy {
        createGzipCodec()
    }

    private fun createGzipCodec(): GzipCodec {
        return GzipCodec()
    }

    /**
     * Launched by the first attachActivity: runs the platform part of the initialisation, which
     * initIfNeeded waits for.
     */
    suspend fun startServices() {
        // The first call builds SayKitInitializer, and with it AppComponent. Being suspend, this
        // can only be called from a coroutine or from another suspend function.
        initializerLazy.value.initPlatform()
    }

    // Services that the root component hands out and no factory above builds.
    @JvmField val adsConfigProviderLazy: Lazy<AdsComponent> = lazy { AdsComponent() }
    /**
     * Same one-time lazy as the factories above, written inline; except AdsComponent, each of
     * these builds from the shared AppComponent.
     */
    @JvmField internal val appUpdateManagerLazy: Lazy<AppUpdateManager> = lazy { AppUpdateManager(appComponentLazy.value) }
    @JvmField val crashTrackerLazy: Lazy<CrashTracker> = lazy { CrashTracker(appComponentLazy.value) }
    @JvmField internal val unityConsentPopupLazy: Lazy<UnityConsentPopup> = lazy { UnityConsentPopup(appComponentLazy.value) }
    @JvmField val endpointHolderLazy: Lazy<EndpointHolder> = lazy { EndpointHolder(appComponentLazy.value) }
    @JvmField val manifestConfigLazy: Lazy<ManifestConfigReader> = lazy { ManifestConfigReader(appComponentLazy.value) }
    @JvmField val appInstanceIdTrackerLazy: Lazy<AppInstanceIdTracker> = lazy { AppInstanceIdTracker(appComponentLazy.value) }
    @JvmField internal val loaderPopupLazy: Lazy<LoaderPopup> = lazy { LoaderPopup(appComponentLazy.value) }
    @JvmField internal val appUpdatePopupLazy: Lazy<AppUpdatePopup> = lazy { AppUpdatePopup(appComponentLazy.value) }
    @JvmField internal val liveRequestsManager: Lazy<LiveRequestsManager> = lazy { LiveRequestsManager(appComponentLazy.value) }
    /**
     * Yields a PowerHandler, separate from the PowerState that powerStateLazy builds.
     */
    @JvmField internal val thermalStateMonitorLazy: Lazy<PowerHandler> = lazy { PowerHandler(appComponentLazy.value) }

    // The names callers read. Each stands after the lazies it names, which are set by then.
    @JvmField val crashReporter: Lazy<CrashReporter> = crashReporterLazy
    /**
     * Copies the Lazy reference, not its value, so reading eventLogger.value runs the same single
     * factory as eventTrackerLazy and returns the same EventLogger.
     */
    @JvmField val eventLogger: Lazy<EventLogger> = eventTrackerLazy
    @JvmField val logger: Lazy<Logger> = loggerLazy
    /**
     * Both logger and debugLogger return Logger.instance; there is no separate debug logger here.
     */
    @JvmField val debugLogger: Lazy<Logger> = loggerLazy
    @JvmField internal val initializer: Lazy<SayKitInitializer> = initializerLazy
    @JvmField internal val remoteConfig: Lazy<RemoteConfigManager> = remoteConfigManager
    /**
     * Despite the similar name, this is RemoteConfigManager, not the AdsComponent in
     * adsConfigProviderLazy; the two never share an instance.
     */
    @JvmField internal val adsConfigProvider: Lazy<RemoteConfigManager> = remoteConfigManager
    @JvmField internal val config: Lazy<RemoteConfigManager> = remoteConfigManager
    @JvmField val sayKitConfigProvider: Lazy<SayKitConfigHolder> = configHolder
    @JvmField val localConfig: Lazy<SayKitConfigHolder> = configHolder
    @JvmField val premiumState: Lazy<PremiumState> = preferenceProviderLazy
    @JvmField val preferenceProvider: Lazy<PremiumState> = preferenceProviderLazy
    @JvmField val lostTracker: Lazy<InterstitialLostTracker> = interstitialLostTrackerLazy
    @JvmField val adInterstitialLostTracker: Lazy<InterstitialLostTracker> = interstitialLostTrackerLazy
    @JvmField val languageManager: Lazy<LanguageSettings> = trackerMarkerLazy
    @JvmField val coroutineScope: Lazy<CoroutineScope> = coroutineScopeLazy
    @JvmField val scope: Lazy<CoroutineScope> = coroutineScopeLazy
    /**
     * The main-dispatcher scope under another name; cancelling it through either name cancels that
     * one Job.
     */
    @JvmField val interstitialScope: Lazy<CoroutineScope> = mainCoroutineScopeLazy
    @JvmField val coroutineDispatchers: Lazy<CoroutineDispatchers> = coroutineDispatchersLazy
    @JvmField val dispatchers: Lazy<CoroutineDispatchers> = coroutineDispatchersLazy
    @JvmField val appInfo: Lazy<AppInfo> = appInfoLazy
    @JvmField val appConfig: Lazy<AppConfig> = appConfigLazy
    @JvmField val versionInfo: Lazy<VersionInfo> = versionSourceLazy
    @JvmField val appVersionWithSegment: Lazy<VersionInfo> = versionSourceLazy
    @JvmField val sdkVersion: Lazy<SdkVersion> = readyMarkerLazy
    @JvmField val sdkInfo: Lazy<SdkVersion> = readyMarkerLazy
    @JvmField val currentDuration: Lazy<CurrentDuration> = currentDurationLazy
    @JvmField val currentDateTime: Lazy<CurrentDateTime> = currentDateTimeLazy
    @JvmField val timingProvider: Lazy<TimedDelegate> = timedDelegateLazy
    @JvmField val uptimeTracker: Lazy<TimedDelegate> = timedDelegateLazy
    @JvmField val sourceHolder: Lazy<SourceHolder> = sourceHolderLazy
    @JvmField internal val rateAppState: Lazy<SessionController> = sessionControllerLazy
    @JvmField val consentManager: Lazy<ConsentManager> = consentFacadeLazy
    @JvmField val firebaseAnalytics: Lazy<FirebaseAnalyticsWrapper> = firebaseAnalyticsWrapperLazy
    @JvmField val metaTracker: Lazy<MetaTracker> = metaTrackerLazy
    @JvmField val facebookSdk: Lazy<MetaTracker> = metaTrackerLazy
    @JvmField val ramInfo: Lazy<RamInfoProvider> = ramInfoProviderLazy
    @JvmField val ramInfoProvider: Lazy<RamInfoProvider> = ramInfoProviderLazy
    @JvmField internal val purchaseChecker: Lazy<PurchaseChecker> = purchaseVerifierLazy
    @JvmField val playingTimeTracker: Lazy<PlayingTimeTracker> = playingTimeTrackerLazy
    @JvmField val sessionTimer: Lazy<SessionTimer> = sessionTimerLazy
    @JvmField val localizer: Lazy<Localizer> = localizerLazy
    @JvmField val supportPage: Lazy<SupportPageProvider> = supportPageProviderLazy
    @JvmField val playerId: Lazy<PlayerIdStore> = playerIdProviderLazy
    @JvmField val experimentDeviceId: Lazy<ExperimentDeviceIdStore> = experimentDeviceIdProviderLazy
    @JvmField val experimentDeviceIdStore: Lazy<ExperimentDeviceIdStore> = experimentDeviceIdProviderLazy
    @JvmField val deviceId: Lazy<DeviceIdProvider> = deviceIdsLazy
    @JvmField val deviceIds: Lazy<DeviceIdProvider> = deviceIdsLazy
    @JvmField val deviceIdProvider: Lazy<DeviceIdProvider> = deviceIdsLazy
    @JvmField val deviceInfo: Lazy<DeviceInfoHolder> = deviceInfoSourceLazy
    @JvmField internal val advertisingId: Lazy<AdvertisingIdStore> = advertisingIdStore
    @JvmField val eventTracker: Lazy<EventLogger> = eventTrackerLazy
    @JvmField val eventSender: Lazy<EventLogger> = eventTrackerLazy
    /**
     * Returns the SaveModeTracker built by createJournalMarker, typed as JournalMarker.
     */
    @JvmField val powerTracker: Lazy<JournalMarker> = journalMarkerLazy
    @JvmField internal val appDirectories: Lazy<AppDirectories> = placementMarkerLazy
    @JvmField internal val storageMigration: Lazy<StorageMigrationManager> = storageHolderLazy
    @JvmField val systemInfo: Lazy<SystemInfo> = systemInfoLazy
    @JvmField val gson: Lazy<Gson> = gsonLazy
    @JvmField val attributionSerializer: Lazy<AttributionApi> = attributionApiLazy
    @JvmField internal val httpClient: Lazy<HttpClient> = httpClientLazy
    @JvmField val adjustWrapper: Lazy<AdjustWrapper> = adjustWrapperLazy
    @JvmField val contextDelegate: Lazy<ContextDelegate> = contextDelegateLazy
    @JvmField val contextProvider: Lazy<ContextDelegate> = contextDelegateLazy
    /**
     * Lazy is declared with out T, so a Lazy of Application can be stored as a Lazy of Context;
     * callers of context and activityProvider get the Application, not an Activity.
     */
    @JvmField val context: Lazy<Context> = applicationLazy
    @JvmField val activityProvider: Lazy<Context> = applicationLazy
    @JvmField val configStorage: Lazy<ConfigStorage> = configStorageLazy
    @JvmField internal val configStore: Lazy<ConfigCleaner> = configCleanerLazy
    @JvmField val configUrlProvider: Lazy<ConfigUrlProvider> = configUrlProviderLazy
    @JvmField val deviceInfoJsonBuilder: Lazy<DeviceInfoJsonBuilder> = deviceInfoJsonBuilderLazy
    @JvmField val countryProvider: Lazy<CountryProvider> = adCallbackMarkerLazy
    @JvmField val pushTokenProvider: Lazy<PushTokenProvider> = pushTokenProviderLazy
    @JvmField internal val networkMonitor: Lazy<NetworkStateMonitor> = settingsStoreLazy
    @JvmField internal val liveUpdatesManager: Lazy<LiveUpdatesManager> = liveUpdatesManagerLazy
    @JvmField val adInterstitialLoader: Lazy<AdInterstitialLoader> = adInterstitialLoaderLazy
    @JvmField internal val adRewardedLoader: Lazy<AdRewardedLoader> = adRewardedLoaderLazy
    @JvmField internal val adBannerManager: Lazy<AdBannerManager> = adBannerManagerLazy
    @JvmField internal val adIntervalManager: Lazy<AdBannerManager> = adBannerManagerLazy
    /**
     * Returns the StateCoordinator from stateCoordinatorLazy under this name.
     */
    @JvmField internal val adBannerNoFillTracker: Lazy<StateCoordinator> = stateCoordinatorLazy
    @JvmField val appStartTracker: Lazy<ActivityLifecycleTracker> = lifecycleMarkerLazy
    @JvmField internal val activityHolder: Lazy<ActivityTracker> = activityHolderLazy
    @JvmField internal val activityTracker: Lazy<ActivityTracker> = activityHolderLazy
    @JvmField internal val activityLifecycle: Lazy<ActivityTracker> = activityHolderLazy
    /**
     * The fourth name for the one ActivityTracker; reading any of them first runs
     * createActivityHolder.
     */
    @JvmField internal val foregroundState: Lazy<ActivityTracker> = activityHolderLazy

    /**
     * Starts true as soon as the object is initialised, and nothing in this object changes it.
     */
    var initialized = true
}
