package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dependencies for components that run in their own coroutine scope.
 */
public interface ScopeHolder {
    ConfigProvider getConfigProvider();

    Logger getLogger();

    EventLogger getMetrics();

    VolumeMonitor getVolumeMonitor();

    CoroutineScope getScope();
}
