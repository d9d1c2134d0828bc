/*
 * Declares getters for shared services that an implementing component hands out to the classes
 * using it, among them a coroutine scope, the current duration and a logger.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface AppComponents {

    AdComponent getAdComponent();
    CurrentDuration getCurrentDuration();
    Logger getLogger();
    NetworkState getNetworkState();
    CoroutineScope getScope();
    SessionTracker getSessionManager();
    PreferenceProvider getTimeSource();
    TimeDiffer getTimeDiffer();
    EventLogger getStore();
    AdBannerManager getTimers();

}
