/*
 * Lists no-argument getters for each shared dependency: the ad component, app settings and info,
 * date and duration sources, device and experiment ids, session state, app config, player profile
 * and an empty holder.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.platform.CurrentDuration;

/**
 * The shared app, device, session and player state.
 */
public interface SharedDependencies {
    AdComponent getAdComponent();

    AppSettings getAppSettings();

    AppInfo getAppInfo();

    CurrentDateTime getCurrentDateTime();

    CurrentDuration getCurrentDuration();

    DeviceIds getDeviceIds();

    SessionState getSessionState();

    ExperimentDeviceIdProvider getExperimentDeviceIdProvider();

    AppConfig getAppConfig();

    PlayerProfile getPlayerProfile();

    EmptyHolder getEmptyHolder();
}
