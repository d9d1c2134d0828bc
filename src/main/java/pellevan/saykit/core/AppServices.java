/*
 * Declares getters for app-wide services, such as app info, a network client, a scheduler, the
 * current date-time and a logger; ServicesDelegate implements it by forwarding each call.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;

public interface AppServices {

    AdComponent getAdComponent();
    EventSender getEventSender();
    AppInfo getAppInfo();
    NetworkClient getNetworkClient();
    Scheduler getScheduler();
    SessionManager getSessionClient();
    StateStore getStateStore();
    CurrentDateTime getCurrentDateTime();
    SettingsStore getPrefs();
    Logger getLogger();
    SdkTracker getSdkTracker();
    RuntimeInfo getRuntimeInfo();

}
