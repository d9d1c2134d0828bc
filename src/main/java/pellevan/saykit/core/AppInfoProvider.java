/*
 * Declares one accessor that callers use to get the application's AppInfo.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

public interface AppInfoProvider {
    AppInfo getAppInfo();
}
