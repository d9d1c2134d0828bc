/*
 * Narrow view onto the app component for code that needs ads, config, app info, clocks and
 * durations, device and experiment ids, SDK settings, playing-time tracking and readiness.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.platform.CurrentDuration;

public interface ComponentAccess {
    AdComponent getAdComponent();

    AppConfig getAppConfig();

    AppInfo getAppInfo();

    CurrentDateTime getCurrentDateTime();

    CurrentDuration getCurrentDuration();

    DeviceIds getDeviceIds();

    EmptyHolder getEmptyHolder();

    ExperimentDeviceIdProvider getExperimentDeviceIdProvider();

    SdkSettings getSdkSettings();

    PlayingTimeTracker getPlayingTimeTracker();

    ReadyMarker getReadyMarker();
}
