package pellevan.saykit.core

import android.app.Application
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

import pellevan.saykit.SayKitLanguage
import pellevan.saypromo.SayPromo
import pellevan.shared.common.AppInfo
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.DateTimeFormatter
import pellevan.shared.common.IdGenerator
import pellevan.shared.common.Md5Generator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.JsonManager
import pellevan.shared.platform.AdvertisingClient
import pellevan.shared.platform.CurrentDuration
import pellevan.shared.platform.SettingsProperty
import pellevan.shared.platform.SystemInfo

/**
 * Holds one lazily built instance per service. Each Kotlin `lazy` here uses the default
 * synchronized mode, so the first `.value` from any thread builds the instance once and every
 * later read returns that same object. If a factory throws, the lazy stays unset and the next
 * `.value` runs the factory again. A cycle among factories, where A's factory reads B's `.value`
 * and B's reads A's, never finishes and ends in a StackOverflowError, because the lock is
 * reentrant on the same thread.
 */
object ServiceLocator {
    /**
     * Must be assigned before anything reads `applicationLazy` or `savedApplicationLazy`. Reading
     * it while unset throws UninitializedPropertyAccessException. Reassigning it later does not
     * reach those two lazies once they have cached a value.
     */
    lateinit var savedApplication: Application

    /**
     * The properties of this object are initialized in textual order, and each line only creates
     * the `Lazy` wrapper without running its factory. No initializer or init block above
     * `appComponentLazy` may call `.value` on a lazy whose factory reads `appComponentLazy`. That
     * field is still null until its own line runs, so such a call would fail while this object is
     * being initialized.
     */
    val callbackRegistryLazy: Lazy<CallbackRegistry> = lazy {
        createCallbackRegistry()
    }

    private fun createCallbackRegistry(): CallbackRegistry {
        return CallbackRegistry()
    }

    val amazonAdManagerLazy: Lazy<AmazonAdManager> = lazy {
        createAmazonAdManager()
    }

    private fun createAmazonAdManager(): AmazonAdManager {
        return AmazonAdManager(appComponentLazy.value)
    }

    val adBannerManagerLazy: Lazy<AdBannerManager> = lazy {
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

    val stateCoordinatorLazy: Lazy<StateCoordinator> = lazy {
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

    val adInterstitialLoaderLazy: Lazy<AdInterstitialLoader> = lazy {
        createAdInterstitialLoader()
    }

    private fun createAdInterstitialLoader(): AdInterstitialLoader {
        return AdInterstitialLoader(appComponentLazy.value)
    }

    val interstitialLostTrackerLazy: Lazy<InterstitialLostTracker> = lazy {
        createInterstitialLostTracker()
    }

    private fun createInterstitialLostTracker(): InterstitialLostTracker {
        return InterstitialLostTracker(appComponentLazy.value)
    }

    val adRewardedLoaderLazy: Lazy<AdRewardedLoader> = lazy {
        createAdRewardedLoader()
    }

    private fun createAdRewardedLoader(): AdRewardedLoader {
        return AdRewardedLoader(appComponentLazy.value)
    }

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
        return AdRevenueTrackerImpl(appComponentLazy.value)
    }

    /**
     * Creating the lazy here runs nothing, because `.value` is never read, so
     * `createPrivacyMarker` is not called during object initialization. This keeps the object's
     * start-up free of any reads of `appComponentLazy`, which is declared further down.
     */
    init {
        // This lazy is built but never kept.
        lazy {
            createPrivacyMarker()
        }
    }

    /**
     * `appComponentLazy.value` is read only so that the AppComponent exists before PrivacyMarker,
     * which takes no arguments, is built. The result is discarded.
     */
    private fun createPrivacyMarker(): PrivacyMarker {
        appComponentLazy.value
        return PrivacyMarker()
    }

    val anrTrackerLazy: Lazy<AnrTracker> = lazy {
        createAnrTracker()
    }

    private fun createAnrTracker(): AnrTracker {
        return AnrTrackerImpl(appComponentLazy.value)
    }

    val componentHolderLazy: Lazy<ComponentHolder> = lazy {
        createComponentHolder()
    }

    private fun createComponentHolder(): ComponentHolder {
        return ComponentHolder(appComponentLazy.value)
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

    val versionSourceLazy: Lazy<VersionSource> = lazy {
        createVersionSource()
    }

    private fun createVersionSource(): VersionSource {
        return VersionSourceImpl(appComponentLazy.value)
    }

    val placementMarkerLazy: Lazy<PlacementMarker> = lazy {
        createPlacementMarker()
    }

    private fun createPlacementMarker(): PlacementMarker {
        return AppDirectories(appComponentLazy.value)
    }

    val lifecycleMarkerLazy: Lazy<LifecycleMarker> = lazy {
        createLifecycleMarker()
    }

    private fun createLifecycleMarker(): LifecycleMarker {
        return ActivityLifecycleTracker(appComponentLazy.value)
    }

    val contextDelegateLazy: Lazy<ContextDelegate> = lazy {
        createContextDelegate()
    }

    private fun createContextDelegate(): ContextDelegate {
        return ContextDelegateImpl(appComponentLazy.value)
    }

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
        // Forces AppComponent to be created first. AdLoadQueue itself takes no dependency.
        appComponentLazy.value
        return AdLoadQueue()
    }

    val placementRegistryLazy: Lazy<PlacementRegistry> = lazy {
        createPlacementRegistry()
    }

    private fun createPlacementRegistry(): PlacementRegistry {
        return PlacementRegistry()
    }

    val chromeTabsLauncherLazy: Lazy<ChromeTabsLauncher> = lazy {
        createChromeTabsLauncher()
    }

    private fun createChromeTabsLauncher(): ChromeTabsLauncher {
        return ChromeTabsLauncher(appComponentLazy.value)
    }

    val settingsStoreLazy: Lazy<SettingsStore> = lazy {
        createSettingsStore()
    }

    private fun createSettingsStore(): SettingsStore {
        return NetworkStateMonitor(appComponentLazy.value)
    }

    val consentFacadeLazy: Lazy<ConsentFacade> = lazy {
        createConsentFacade()
    }

    private fun createConsentFacade(): ConsentFacade {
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

    val coroutineDispatchersLazy: Lazy<CoroutineDispatchers> = lazy {
        createCoroutineDispatchers()
    }

    private fun createCoroutineDispatchers(): CoroutineDispatchers {
        return CoroutineDispatchers()
    }

    val coroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createCoroutineScope()
    }

    /**
     * An EmptyCoroutineContext has no Job, so the `CoroutineScope(...)` factory adds one.
     * Cancelling this scope therefore cancels every coroutine launched in it. Coroutines launched
     * here without a dispatcher run on Dispatchers.Default.
     */
    private fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(EmptyCoroutineContext)
    }

    val logicCoroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createLogicCoroutineScope()
    }

    /**
     * Reading `coroutineDispatchersLazy` here builds CoroutineDispatchers on first use.
     * `logicContext` is itself a lazy, so its context is also created on demand.
     */
    private fun createLogicCoroutineScope(): CoroutineScope {
        return CoroutineScope(coroutineDispatchersLazy.value.logicContext.value)
    }

    val mainCoroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createMainCoroutineScope()
    }

    /**
     * Like the other dispatcher scopes, this one gets its own Job from the `CoroutineScope`
     * factory. Cancelling it does not affect the logic or IO scopes.
     */
    private fun createMainCoroutineScope(): CoroutineScope {
        return CoroutineScope(coroutineDispatchersLazy.value.getMainDispatcher())
    }

    val ioCoroutineScopeLazy: Lazy<CoroutineScope> = lazy {
        createIoCoroutineScope()
    }

    private fun createIoCoroutineScope(): CoroutineScope {
        return CoroutineScope(coroutineDispatchersLazy.value.getIoDispatcher())
    }

    val adCallbackMarkerLazy: Lazy<AdCallbackMarker> = lazy {
        createAdCallbackMarker()
    }

    private fun createAdCallbackMarker(): AdCallbackMarker {
        return CountryProvider(appComponentLazy.value)
    }

    val uncaughtExceptionHooksLazy: Lazy<UncaughtExceptionHooks> = lazy {
        createUncaughtExceptionHooks()
    }

    private fun createUncaughtExceptionHooks(): UncaughtExceptionHooks {
        return UncaughtExceptionHooks()
    }

    val activityHolderLazy: Lazy<ActivityHolder> = lazy {
        createActivityHolder()
    }

    private fun createActivityHolder(): ActivityHolder {
        return ActivityHolder(appComponentLazy.value)
    }

    val intHolderLazy: Lazy<IntHolder> = lazy {
        createIntHolder()
    }

    private fun createIntHolder(): IntHolder {
        return IntHolder()
    }

    val sessionTimerLazy: Lazy<SessionTimer> = lazy {
        createSessionTimer()
    }

    private fun createSessionTimer(): SessionTimer {
        return SessionTimer(appComponentLazy.value)
    }

    val sourceHolderLazy: Lazy<SourceHolder> = lazy {
        createSourceHolder()
    }

    private fun createSourceHolder(): SourceHolder {
        return SourceHolder(appComponentLazy.value)
    }

    val deviceIdsLazy: Lazy<DeviceIds> = lazy {
        createDeviceIds()
    }

    private fun createDeviceIds(): DeviceIds {
        return DeviceIdsImpl(appComponentLazy.value)
    }

    val deviceInfoSourceLazy: Lazy<DeviceInfoSource> = lazy {
        createDeviceInfoSource()
    }

    private fun createDeviceInfoSource(): DeviceInfoSource {
        return DeviceInfoSourceImpl(appComponentLazy.value)
    }

    val appContextProviderLazy: Lazy<AppContextProvider> = lazy {
        createAppContextProvider()
    }

    private fun createAppContextProvider(): AppContextProvider {
        return AppContextProvider()
    }

    val delegatingAppComponentLazy: Lazy<DelegatingAppComponent> = lazy {
        createDelegatingAppComponent()
    }

    private fun createDelegatingAppComponent(): DelegatingAppComponent {
        return DelegatingAppComponent(appComponentLazy.value)
    }

    val eventTrackerLazy: Lazy<EventTracker> = lazy {
        createEventTracker()
    }

    private fun createEventTracker(): EventTracker {
        return EventTracker(appComponentLazy.value)
    }

    val deviceStoreLazy: Lazy<DeviceStore> = lazy {
        createDeviceStore()
    }

    private fun createDeviceStore(): DeviceStore {
        return DeviceStore(appComponentLazy.value)
    }

    val experimentDeviceIdProviderLazy: Lazy<ExperimentDeviceIdProvider> = lazy {
        createExperimentDeviceIdProvider()
    }

    private fun createExperimentDeviceIdProvider(): ExperimentDeviceIdProvider {
        return ExperimentDeviceIdStore(appComponentLazy.value)
    }

    val fileWriterLazy: Lazy<FileWriter> = lazy {
        createFileWriter()
    }

    private fun createFileWriter(): FileWriter {
        return FileWriter()
    }

    val firebaseAnalyticsWrapperLazy: Lazy<FirebaseAnalyticsWrapper> = lazy {
        createFirebaseAnalyticsWrapper()
    }

    private fun createFirebaseAnalyticsWrapper(): FirebaseAnalyticsWrapper {
        return FirebaseAnalyticsWrapper(appComponentLazy.value)
    }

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
        return ConfigDelegateImpl(appComponentLazy.value)
    }

    val shutdownTrackerLazy: Lazy<ShutdownTracker> = lazy {
        createShutdownTracker()
    }

    private fun createShutdownTracker(): ShutdownTracker {
        return ShutdownTracker(
            appComponentLazy.value
        )
    }

    val googleConsentControllerLazy: Lazy<GoogleConsentController> = lazy {
        createGoogleConsentController()
    }

    private fun createGoogleConsentController(): GoogleConsentController {
        return GoogleConsentController(appComponentLazy.value)
    }

    val googleConsentPopupLazy: Lazy<GoogleConsentPopup> = lazy {
        createGoogleConsentPopup()
    }

    private fun createGoogleConsentPopup(): GoogleConsentPopup {
        return GoogleConsentPopup(appComponentLazy.value)
    }

    val appInfoSourceLazy: Lazy<AppInfoSource> = lazy {
        createAppInfoSource()
    }

    private fun createAppInfoSource(): AppInfoSource {
        return VersionInfo(appComponentLazy.value)
    }

    val gsonLazy: Lazy<Gson> = lazy {
        createGson()
    }

    /**
     * `registerTypeAdapter` matches the exact registered class only, so subclasses of these types
     * fall back to Gson's reflective handling. The Gson built here is immutable and shared by
     * every caller of `gsonLazy`.
     */
    private fun createGson(): Gson {
        val builder = GsonBuilder()
        val configEntryAdapter = ConfigEntryAdapter()
        val languageAdapter = SayKitLanguageAdapter()
        val consentStateAdapter = ConsentStateAdapter()
        builder.registerTypeAdapter(ConfigEntry::class.java, configEntryAdapter)
        builder.registerTypeAdapter(SayKitLanguage::class.java, languageAdapter)
        builder.registerTypeAdapter(ConsentState::class.java, consentStateAdapter)
        return builder.create()
    }

    val settingsHolderLazy: Lazy<SettingsHolder> = lazy {
        createSettingsHolder()
    }

    private fun createSettingsHolder(): SettingsHolder {
        return SettingsHolder()
    }

    val initializerLazy: Lazy<Initializer> = lazy {
        createInitializer()
    }

    private fun createInitializer(): Initializer {
        return InitializerImpl(appComponentLazy.value)
    }

    val installReferrerFetcherLazy: Lazy<InstallReferrerFetcher> = lazy {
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

    val trackerMarkerLazy: Lazy<TrackerMarker> = lazy {
        createTrackerMarker()
    }

    private fun createTrackerMarker(): TrackerMarker {
        return LanguageSettings(appComponentLazy.value)
    }

    val componentMarkerLazy: Lazy<ComponentMarker> = lazy {
        createComponentMarker()
    }

    private fun createComponentMarker(): ComponentMarker {
        return SessionStorage(appComponentLazy.value)
    }

    val purchaseValidatorLazy: Lazy<PurchaseValidator> = lazy {
        createPurchaseValidator()
    }

    private fun createPurchaseValidator(): PurchaseValidator {
        return PurchaseValidatorImpl(appComponentLazy.value)
    }

    val commandSenderLazy: Lazy<CommandSender> = lazy {
        createCommandSender()
    }

    private fun createCommandSender(): CommandSender {
        return FacebookEventLogger(appComponentLazy.value)
    }

    val referrerHolderLazy: Lazy<ReferrerHolder> = lazy {
        createReferrerHolder()
    }

    private fun createReferrerHolder(): ReferrerHolder {
        return ReferrerHolder(appComponentLazy.value)
    }

    val liveUpdatesApiLazy: Lazy<LiveUpdatesApi> = lazy {
        createLiveUpdatesApi()
    }

    private fun createLiveUpdatesApi(): LiveUpdatesApi {
        return LiveUpdatesInteractor(appComponentLazy.value)
    }

    val liveUpdatesManagerLazy: Lazy<LiveUpdatesManager> = lazy {
        createLiveUpdatesManager()
    }

    private fun createLiveUpdatesManager(): LiveUpdatesManager {
        return LiveUpdatesManager(appComponentLazy.value)
    }

    val liveUpdatesRepositoryLazy: Lazy<LiveUpdatesRepository> = lazy {
        createLiveUpdatesRepository()
    }

    private fun createLiveUpdatesRepository(): LiveUpdatesRepository {
        return LiveUpdatesRepository(appComponentLazy.value)
    }

    val liveUpdatesTimerLazy: Lazy<LiveUpdatesTimer> = lazy {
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
        return TimerStubImpl()
    }

    val localizerLazy: Lazy<Localizer> = lazy {
        createLocalizer()
    }

    private fun createLocalizer(): Localizer {
        return MessageLocalizer(appComponentLazy.value)
    }

    val powerStateLazy: Lazy<PowerState> = lazy {
        createPowerState()
    }

    private fun createPowerState(): PowerState {
        return PowerStateImpl(appComponentLazy.value)
    }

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
        return LifecycleObserverImpl(appComponentLazy.value)
    }

    val storageHolderLazy: Lazy<StorageHolder> = lazy {
        createStorageHolder()
    }

    private fun createStorageHolder(): StorageHolder {
        return StorageMigrationManager(appComponentLazy.value)
    }

    val httpClientLazy: Lazy<HttpClient> = lazy {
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

    val playerIdProviderLazy: Lazy<PlayerIdProvider> = lazy {
        createPlayerIdProvider()
    }

    private fun createPlayerIdProvider(): PlayerIdProvider {
        return PlayerIdProviderImpl(appComponentLazy.value)
    }

    val dbDelegateLazy: Lazy<DbDelegate> = lazy {
        createDbDelegate()
    }

    private fun createDbDelegate(): DbDelegate {
        return DbDelegate(appComponentLazy.value)
    }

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
        return JournalMarkerImpl(appComponentLazy.value)
    }

    val stubHolderLazy: Lazy<StubHolder> = lazy {
        createStubHolder()
    }

    private fun createStubHolder(): StubHolder {
        return StubHolder()
    }

    val purchaseVerifierLazy: Lazy<PurchaseVerifier> = lazy {
        createPurchaseVerifier()
    }

    private fun createPurchaseVerifier(): PurchaseVerifier {
        return PurchaseChecker(appComponentLazy.value)
    }

    val requestQueueLazy: Lazy<RequestQueue> = lazy {
        createRequestQueue()
    }

    private fun createRequestQueue(): RequestQueue {
        return RequestQueue()
    }

    val sessionControllerLazy: Lazy<SessionController> = lazy {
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

    val configUrlProviderLazy: Lazy<ConfigUrlProvider> = lazy {
        createConfigUrlProvider()
    }

    private fun createConfigUrlProvider(): ConfigUrlProvider {
        // Forces AppComponent to be created first. ConfigUrlProviderImpl takes no constructor
        // arguments.
        appComponentLazy.value
        return ConfigUrlProviderImpl()
    }

    val configCleanerLazy: Lazy<ConfigCleaner> = lazy {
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

    val readyMarkerLazy: Lazy<ReadyMarker> = lazy {
        createReadyMarker()
    }

    private fun createReadyMarker(): ReadyMarker {
        return ReadyMarkerImpl(appComponentLazy.value)
    }

    val delegatingComponentLazy: Lazy<DelegatingComponent> = lazy {
        createDelegatingComponent()
    }

    private fun createDelegatingComponent(): DelegatingComponent {
        return DelegatingComponentImpl(appComponentLazy.value)
    }

    val delegatingHolderLazy: Lazy<DelegatingHolder> = lazy {
        createDelegatingHolder()
    }

    private fun createDelegatingHolder(): DelegatingHolder {
        return DelegatingHolder(appComponentLazy.value)
    }

    val preferenceProviderLazy: Lazy<PreferenceProvider> = lazy {
        createPreferenceProvider()
    }

    private fun createPreferenceProvider(): PreferenceProvider {
        return PreferenceProvider(appComponentLazy.value)
    }

    val primarySharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        createPrimarySharedPreferences()
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Android caches SharedPreferences per file name, so two files
     * with the same name share one instance and one store. The primary, secondary and tertiary
     * names must differ, or these three lazies would share data.
     */
    private fun createPrimarySharedPreferences(): SharedPreferences {
        val prefsConfig = prefsConfigLazy.value
        return prefsConfig.component.context.getSharedPreferences(prefsConfig.component.preferenceNames.primary, 0)
    }

    val configStorageLazy: Lazy<ConfigStorage> = lazy {
        createConfigStorage()
    }

    private fun createConfigStorage(): ConfigStorage {
        return ConfigStorage(appComponentLazy.value)
    }

    val secondarySharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        createSecondarySharedPreferences()
    }

    /**
     * Uses the same PrefsConfig as the primary file, but a separate file name.
     */
    private fun createSecondarySharedPreferences(): SharedPreferences {
        val prefsConfig = prefsConfigLazy.value
        return prefsConfig.component.context.getSharedPreferences(prefsConfig.component.preferenceNames.secondary, 0)
    }

    val tertiarySharedPreferencesLazy: Lazy<SharedPreferences> = lazy {
        createTertiarySharedPreferences()
    }

    /**
     * Uses the same PrefsConfig as the primary file, but a separate file name.
     */
    private fun createTertiarySharedPreferences(): SharedPreferences {
        val prefsConfig = prefsConfigLazy.value
        return prefsConfig.component.context.getSharedPreferences(prefsConfig.component.preferenceNames.tertiary, 0)
    }

    val prefsHolderLazy: Lazy<PrefsHolder> = lazy {
        createPrefsHolder()
    }

    private fun createPrefsHolder(): PrefsHolder {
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
        return SupportPageFactory(appComponentLazy.value)
    }

    val clockContextDelegateLazy: Lazy<ClockContextDelegate> = lazy {
        createClockContextDelegate()
    }

    private fun createClockContextDelegate(): ClockContextDelegate {
        return ClockContextDelegate(appComponentLazy.value)
    }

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
        return FormatMarker()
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
        return SdkMarker(appComponentLazy.value)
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
        return ContextFlagHolder()
    }

    val consentMarkerLazy: Lazy<ConsentMarker> = lazy {
        createConsentMarker()
    }

    private fun createConsentMarker(): ConsentMarker {
        return ConsentMarker(appComponentLazy.value)
    }

    val deviceStateHolderLazy: Lazy<DeviceStateHolder> = lazy {
        createDeviceStateHolder()
    }

    private fun createDeviceStateHolder(): DeviceStateHolder {
        return DeviceStateHolderImpl(appComponentLazy.value)
    }

    val volumeMonitorLazy: Lazy<VolumeMonitor> = lazy {
        createVolumeMonitor()
    }

    private fun createVolumeMonitor(): VolumeMonitor {
        return VolumeMonitorImpl(appComponentLazy.value)
    }

    val loggerLazy: Lazy<Logger> = lazy {
        createLogger()
    }

    private fun createLogger(): Logger {
        return Logger(appComponentLazy.value)
    }

    val adMarkerLazy: Lazy<AdMarker> = lazy {
        createAdMarker()
    }

    private fun createAdMarker(): AdMarker {
        return AdMarker(appComponentLazy.value)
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
        return AdvertisingClient(appComponentLazy.value)
    }

    val advertisingIdManagerLazy: Lazy<AdvertisingIdManager> = lazy {
        createAdvertisingIdManager()
    }

    private fun createAdvertisingIdManager(): AdvertisingIdManager {
        return AdvertisingIdManager(appComponentLazy.value)
    }

    val appInfoLazy: Lazy<AppInfo> = lazy {
        createAppInfo()
    }

    private fun createAppInfo(): AppInfo {
        return AppInfo(appComponentLazy.value)
    }

    val currentDateTimeLazy: Lazy<CurrentDateTime> = lazy {
        createCurrentDateTime()
    }

    private fun createCurrentDateTime(): CurrentDateTime {
        return CurrentDateTime(appComponentLazy.value)
    }

    val currentDurationLazy: Lazy<CurrentDuration> = lazy {
        createCurrentDuration()
    }

    private fun createCurrentDuration(): CurrentDuration {
        return CurrentDuration()
    }

    val dateTimeFormatterLazy: Lazy<DateTimeFormatter> = lazy {
        createDateTimeFormatter()
    }

    private fun createDateTimeFormatter(): DateTimeFormatter {
        return DateTimeFormatter()
    }

    val deviceIdManagerLazy: Lazy<DeviceIdManager> = lazy {
        createDeviceIdManager()
    }

    private fun createDeviceIdManager(): DeviceIdManager {
        return DeviceIdManager(appComponentLazy.value)
    }

    val idGeneratorLazy: Lazy<IdGenerator> = lazy {
        createIdGenerator()
    }

    private fun createIdGenerator(): IdGenerator {
        return IdGenerator()
    }

    val md5GeneratorLazy: Lazy<Md5Generator> = lazy {
        createMd5Generator()
    }

    private fun createMd5Generator(): Md5Generator {
        return Md5Generator()
    }

    val settingsPropertyLazy: Lazy<SettingsProperty> = lazy {
        createSettingsProperty()
    }

    private fun createSettingsProperty(): SettingsProperty {
        return SettingsProperty(appComponentLazy.value)
    }

    val jsonManagerLazy: Lazy<JsonManager> = lazy {
        createJsonManager()
    }

    private fun createJsonManager(): JsonManager {
        return JsonManager(appComponentLazy.value)
    }

    val systemInfoLazy: Lazy<SystemInfo> = lazy {
        createSystemInfo()
    }

    private fun createSystemInfo(): SystemInfo {
        return SystemInfo(appComponentLazy.value)
    }

    val timeDifferLazy: Lazy<TimeDiffer> = lazy {
        createTimeDiffer()
    }

    private fun createTimeDiffer(): TimeDiffer {
        return TimeDiffer(appComponentLazy.value)
    }

    /**
     * Holds whatever `savedApplication` contains on first read and never re-reads it.
     */
    val applicationLazy: Lazy<Application> = lazy {
        getApplication()
    }

    private fun getApplication(): Application {
        return savedApplication
    }

    /**
     * Behaves the same as `applicationLazy` but is a separate Lazy, so the two can hold different
     * Applications if `savedApplication` changes between their first reads.
     */
    val savedApplicationLazy: Lazy<Application> = lazy {
        getSavedApplication()
    }

    private fun getSavedApplication(): Application {
        return savedApplication
    }

    /**
     * Almost every factory above reads this, so AppComponent is always built before the service
     * that asked for it. It is declared after those factories, which is safe only because none of
     * them run during object initialization.
     */
    val appComponentLazy: Lazy<AppComponent> = lazy {
        createAppComponent()
    }

    private fun createAppComponent(): AppComponent {
        return AppComponent()
    }

    val prefsConfigLazy: Lazy<PrefsConfig> = lazy {
        createPrefsConfig()
    }

    private fun createPrefsConfig(): PrefsConfig {
        return PrefsConfig(appComponentLazy.value)
    }

    /**
     * Set to true as the last step of object initialization, so it is already true on any first
     * access to this object. It does not mean any lazy has been built or that `savedApplication`
     * is assigned.
     */
    var initialized = true
}
