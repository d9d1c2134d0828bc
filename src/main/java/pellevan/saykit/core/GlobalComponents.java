package pellevan.saykit.core;

/**
 * Root of the service graph as seen by the system info, interstitial-lost, memory, context,
 * preferences and event-source holders.
 */
public interface GlobalComponents extends ContextHolder, EventProvider, InterstitialLostComponents,
        MemoryStateProvider, PreferencesProvider, SystemInfoProvider {
}
