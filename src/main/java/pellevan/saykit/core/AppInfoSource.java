/*
 * Gives read access to the shared application info.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

public interface AppInfoSource {
    AppInfo getAppInfo();
}
