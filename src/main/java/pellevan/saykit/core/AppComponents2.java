/*
 * Groups getters for app-wide services: sessions, a ConfigDelegate, an AdjustWrapper, ads config,
 * a VersionSource, DeviceIds, app info, clock and duration sources, and several holder types. Go
 * by the return types, because getLocalization returns a ConfigDelegate and getNetwork returns
 * DeviceIds.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.platform.CurrentDuration;

public interface AppComponents2 {
    SessionManager getSessions();

    ConfigDelegate getLocalization();

    AdjustWrapper getAdjustWrapper();

    AdsConfigProvider getAdsConfig();

    VersionSource getConsent();

    DeviceIds getNetwork();

    AppInfo getAppInfo();

    CurrentDateTime getCurrentDateTime();

    CurrentDuration getCurrentDuration();

    StatusStore getStatusStore();

    ReadyMarker getReadyMarker();

    AppKeyProvider getTracker();

    ExperimentDeviceIdProvider getExperimentDeviceIdProvider();

    EmptyHolder getEmptyHolder();
}
