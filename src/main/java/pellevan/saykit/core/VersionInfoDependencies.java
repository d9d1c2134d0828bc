/*
 * Declares getters for app info and the ad component.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

public interface VersionInfoDependencies {

    AppInfo getAppInfo();
    AdComponent getAdComponent();

}
