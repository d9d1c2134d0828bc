/*
 * Groups getters for a logger, a preference provider and an advertising ID manager.
 */
package pellevan.saykit.core;

import pellevan.shared.manager.AdvertisingIdManager;

public interface AdvertisingComponents {
    Logger getLogger();

    PreferenceProvider getIds();

    AdvertisingIdManager getAdvertisingIdManager();
}
