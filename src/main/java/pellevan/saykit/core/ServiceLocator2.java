/*
 * Lists the getters a component must provide for shared services: app info, config, the current
 * date and time, device, experiment and player ids, the event queue, network status, preferences,
 * session and playing-time tracking, and several holders and markers. Only getters are declared,
 * so each implementation decides whether a call returns a shared or a new instance.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;

public interface ServiceLocator2 {
    AppInfo getAppInfo();

    ConfigProvider getConfigProvider();

    CurrentDateTime getCurrentDateTime();

    DeviceIds getDeviceIds();

    EmptyHolder getEmptyHolder();

    EventQueue getEventQueue();

    ExperimentDeviceIdProvider getExperimentDeviceIdProvider();

    IntHolder getIntHolder();

    Marker4 getMarker4();

    Logger getLogger();

    NetworkStatus getNetworkStatus();

    PlayerIdProvider getPlayerIdProvider();

    PlayingTimeTracker getPlayingTimeTracker();

    PreferenceProvider getPreferenceProvider();

    ReadyMarker getReadyMarker();

    SessionTimer getSessionTimer();

    EndpointHolder getEndpointHolder();
}
