/*
 * Groups getters for a logger, a preference provider and a device ID manager.
 */
package pellevan.saykit.core;

import pellevan.shared.manager.DeviceIdManager;

public interface DeviceComponents {
    Logger getLogger();

    PreferenceProvider getIds();

    DeviceIdManager getDeviceIdManager();
}
