/*
 * Gathers the sources used to describe the running app and device in one place: identifiers,
 * device and app info, clock, advertising ids, language, session timer, install referrer,
 * first-start store, uptime and system memory info.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;

public interface AppSessionProvider {
    AdComponent getDeviceStore();
    DeviceIds getIdentifiers();
    AppInfo getAppInfo();
    CurrentDateTime getCurrentDateTime();
    Marker4 getAdvertisingIds();
    ReadyMarker getSdkInfo();
    ExperimentDeviceIdProvider getExtraIds();
    StateMarker getDeviceInfo();
    TrackerMarker getLanguage();
    SessionTimer getSessionTimer();
    InstallReferrerManager getReferrerStore();
    ConfigDelegate getFirstStartStore();
    PlayingTimeTracker getUptime();
    RamInfoProvider getSystemInfoProvider();
}
