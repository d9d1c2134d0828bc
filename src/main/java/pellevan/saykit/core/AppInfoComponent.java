/*
 * Dependencies that provide app info, a logger and an external browser opener.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

public interface AppInfoComponent {
    AppInfo getAppInfo();

    Logger getLogger();

    ExternalBrowserOpener getPlatform();
}
