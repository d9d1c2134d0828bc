/*
 * Groups getters for events, ads config, crash reporting, device IDs, app info, dispatchers, date,
 * duration and time-difference sources, status store, HTTP client and holders. Go by the return
 * types: getStorage returns a ReadyMarker, getTimers an ExperimentDeviceIdProvider and getSettings
 * an EmptyHolder.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface ServiceComponents {
    EventTracker getEvents();
    AdsConfigProvider getAdsConfig();
    CrashReporter getCrashReporter();
    DeviceIds getNetwork();
    AppInfo getAppInfo();
    CoroutineDispatchers getCoroutineContexts();
    CurrentDateTime getCurrentDateTime();
    CurrentDuration getCurrentDuration();
    TimeDiffer getTimeDiffer();
    StatusStore getStatusStore();
    ReadyMarker getStorage();
    AppKeyProvider getTracker();
    ExperimentDeviceIdProvider getTimers();
    StateMarker getStateMarker();
    HttpClient getHttpClient();
    EmptyHolder getSettings();
}
