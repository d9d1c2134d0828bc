/*
 * Settles the device id once, during construction, and keeps it in deviceId. A value cached in
 * SkipPeriods.idfv takes priority and is pushed into the DeviceIdManager. Without one, the
 * manager's value is used and written back to the preference provider. Logger, manager and ids all
 * come from the dependency graph, which must also implement DeviceComponents.
 */
package pellevan.saykit.core;

import pellevan.shared.manager.DeviceIdManager;

public final class DeviceIdProvider implements DeviceIds, DeviceComponents {
    public final DeviceComponents delegate;
    public final String deviceId;

    public DeviceIdProvider(DependencyGraph delegate) {
        this.delegate = delegate;
        // Runs inside the constructor after the delegate is set, which the getters below need. The
        // id stays fixed for the life of this object.
        this.deviceId = resolveDeviceId();
    }

    @Override
    public PreferenceProvider getIds() {
        return this.delegate.getIds();
    }

    @Override
    public DeviceIdManager getDeviceIdManager() {
        return this.delegate.getDeviceIdManager();
    }

    @Override
    public Logger getLogger() {
        return this.delegate.getLogger();
    }

    public final String resolveDeviceId() {
        getIds();
        String deviceId;
        // Reads the cached id under SkipPeriods.lock so it is not read in the middle of another
        // thread's write.
        synchronized (SkipPeriods.lock) {
            deviceId = SkipPeriods.idfv;
        }
        // With a cached id, it is logged and copied into the manager so that both sources agree.
        if (deviceId != null) {
            getLogger().log("[DeviceId] currentDeviceId=" + deviceId);
            getDeviceIdManager().setValue(deviceId);
            return deviceId;
        }
        // With no cached id, the manager's value wins. getIds() must return a PremiumState here
        // because it is cast to one before the id is stored.
        String value = getDeviceIdManager().getValue();
        getLogger().log("[DeviceId] deviceId=" + value);
        ((PremiumState) getIds()).setDeviceId(value);
        return value;
    }
}
