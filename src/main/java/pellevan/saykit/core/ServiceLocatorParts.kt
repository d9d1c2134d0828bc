package pellevan.saykit.core

import android.content.Context

// The services that ServiceLocator builds and no job reads yet: each takes what its line in
// ServiceLocator passes and has no members, and each interface is the type its lazy is declared as.

interface AdRevenueTracker

/**
 * The host parameter is not stored as a property, here or in the classes below that take one; only
 * InstallContextProviderImpl keeps it.
 */
class AdRevenueTrackerImpl(host: AppComponent) : AdRevenueTracker

class AppStateHolder(host: AppComponent)

class SessionHolder(host: AppComponent)

class SessionCounter(host: AppComponent)

class InstallTracker(host: AppComponent)

/**
 * AdLoadQueue, PlacementRegistry, AppContextProvider, StubHolder and LanguageHolder are built
 * without the host.
 */
class AdLoadQueue

class PlacementRegistry

class AppContextProvider

class DeviceStore(host: AppComponent)

class ShutdownTracker(host: AppComponent)

class AdStatsHolder(host: AppComponent)

interface PurchaseValidator

class PurchaseValidatorImpl(host: AppComponent) : PurchaseValidator

interface LiveUpdatesListener

class LiveUpdatesListenerImpl(host: AppComponent) : LiveUpdatesListener

interface TimerStub

class TimerStubImpl : TimerStub

interface PowerState

class PowerStateImpl(host: AppComponent) : PowerState

/** Implemented by LifecycleDelegate. */
interface LifecycleObserver

class StubHolder

class CatalogueHolder(host: AppComponent)

class DelegatingHolder(host: AppComponent)

interface PrefsHolder

class PrefsHolderImpl(host: AppComponent) : PrefsHolder

interface ConfigResolver

class ConfigResolverImpl(host: AppComponent) : ConfigResolver

/** The context of the root component. */
class InstallContextProviderImpl(private val host: AppComponent) : InstallContextProvider {
    /**
     * Read on every call, so it follows the host's current context.
     */
    override fun getContext(): Context = host.context
}

class ScreenInfoHolder(host: AppComponent)

interface DeviceStateHolder

class DeviceStateHolderImpl(host: AppComponent) : DeviceStateHolder

class AdMarkerImpl(host: AppComponent) : AdMarker

interface AdImpressionTracker

class AdImpressionTrackerImpl(host: AppComponent) : AdImpressionTracker

class LanguageHolder

interface ProgressTracker

class ProgressTrackerImpl(host: AppComponent) : ProgressTracker

class FormatMarkerImpl : FormatMarker
