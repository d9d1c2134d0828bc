/*
 * Supplies a device id made by hashing the android_id setting with MD5, computed once and then
 * served from a cache. The lock and cached value live in DeviceIdManagerKt, so every instance
 * shares them, and a value stored through setValue is what later getValue calls return.
 */
package pellevan.shared.manager;

import pellevan.shared.common.Md5Generator;
import pellevan.shared.platform.SettingsProperty;
import pellevan.shared.util.StringKt;

public final class DeviceIdManagerImpl implements DeviceIdManager, DeviceIdManager.Dependencies {
    public final DeviceIdManager.Dependencies dependencies;

    public DeviceIdManagerImpl(DeviceIdManager.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    // DeviceIdManager.Dependencies

    @Override
    public Md5Generator getMd5Generator() {
        return this.dependencies.getMd5Generator();
    }

    @Override
    public SettingsProperty getSettingsProperty() {
        return this.dependencies.getSettingsProperty();
    }

    // DeviceIdManager

    @Override
    public String getValue() {
        // Check, compute and store all happen under the one lock, so concurrent first calls hash
        // only once.
        synchronized (DeviceIdManagerKt.lock()) {
            String cachedValue = DeviceIdManagerKt.getCachedValue();
            if (cachedValue != null) {
                return cachedValue;
            }

            String result;
            String androidId = this.dependencies.getSettingsProperty().get("android_id");
            if (androidId == null) {
                result = StringKt.emptyString();
            } else {
                try {
                    result = this.dependencies.getMd5Generator().generate(androidId);
                } catch (Throwable e) {
                    result = StringKt.emptyString();
                }
            }
            // The empty fallback is cached as well, so a missing setting or a failed hash is not
            // retried on later calls.
            DeviceIdManagerKt.setCachedValue(result);
            return result;
        }
    }

    @Override
    public void setValue(String deviceId) {
        synchronized (DeviceIdManagerKt.lock()) {
            DeviceIdManagerKt.setCachedValue(deviceId);
        }
    }
}
