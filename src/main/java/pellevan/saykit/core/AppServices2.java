/*
 * Interface listing the services one consumer takes from the component graph: app info, clock and
 * date-time, coroutine dispatchers, device IDs, logging, crash reporting, live updates and more.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.platform.CurrentDuration;

public interface AppServices2 {
    AppInfo getAppInfo();

    Logger getAnalytics();

    EventLogger getSettings();

    /**
     * The monotonic clock; code in this package reads it through getRawValue.
     */
    CurrentDuration getCurrentDuration();

    AppConfig getSessionInfo();

    ReadyMarker getIdentity();

    CurrentDateTime getCurrentDateTime();

    CoroutineDispatchers getCoroutineContexts();

    CrashReporter getPreferences();

    DeviceIds getDeviceIds();

    HttpClient getPushState();

    GsonDelegate getSaveMode();

    ExperimentDeviceIdProvider getAdConfig();

    Marker4 getNetworkInfo();

    LiveUpdatesManager getLiveUpdateManager();
}
