/*
 * Supplies the ad component, logging, event metrics, a volume monitor and a coroutine scope to
 * whatever holds this interface.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

public interface ScopeHolder {
    AdComponent getAdComponent();

    Logger getLogger();

    EventLogger getEventLogger();

    VolumeMonitor getVolumeMonitor();

    CoroutineScope getCoroutineScope();
}
