/*
 * Captures the device name and OS version once, at construction, from the SystemInfo that the
 * dependency graph supplies.
 */
package pellevan.saykit.core;

import kotlin.text.StringsKt;

import pellevan.shared.platform.SystemInfo;

public final class DeviceInfoHolder implements StateMarker, SystemInfoProvider2 {
    public final SystemInfoProvider2 delegate;
    public final String deviceName;
    public final String osVersion;

    @Override
    public SystemInfo getSystemInfo() {
        return this.delegate.getSystemInfo();
    }

    public DeviceInfoHolder(DependencyGraph delegate) {
        this.delegate = delegate;
        // Reads through the delegate, so this must come after the delegate is assigned.
        SystemInfo.Device device = getSystemInfo().getDevice();
        // Joins manufacturer and model with a space and trims the result. For example,
        // manufacturer "Maker" with an empty model gives "Maker " and then "Maker", so no stray
        // space remains.
        this.deviceName = StringsKt.trim(device.getManufacturer() + ' ' + device.getModel()).toString();
        this.osVersion = device.getOs();
    }
}
