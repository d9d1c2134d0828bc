package pellevan.saypromo.internal;

import pellevan.shared.common.AppInfo;
import pellevan.shared.manager.AdvertisingIdManager;
import pellevan.shared.manager.DeviceIdManager;
import pellevan.shared.platform.CurrentDuration;

/**
 * What SayPromo takes from its host: the application context, the shared HTTP client, the clock,
 * and the ids and app version that ad requests carry.
 */
public interface CoreDependencies extends ContextProvider, HttpClientProvider {

    /**
     * The source of the advertising id that ad requests carry.
     */
    AdvertisingIdManager getAdvertisingIdManager();

    AppInfo getAppInfo();

    /**
     * A clock, of the type the ad screen's timers read.
     */
    CurrentDuration getCurrentDuration();

    /**
     * The source of the device id that ad requests carry.
     */
    DeviceIdManager getDeviceIdManager();
}
