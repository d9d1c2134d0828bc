/*
 * Dependency interface that exposes SystemInfo.
 */
package pellevan.saykit.core;

import pellevan.shared.platform.SystemInfo;

public interface SystemInfoProvider2 {
    SystemInfo getSystemInfo();
}
