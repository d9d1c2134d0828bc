/*
 * Exposes SystemInfo. RamInfoProvider both implements it and wraps one.
 */
package pellevan.saykit.core;

import pellevan.shared.platform.SystemInfo;

public interface SystemInfoProvider {
    SystemInfo getSystemInfo();
}
