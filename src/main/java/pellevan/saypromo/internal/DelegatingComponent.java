/*
 * Implements CoreDependencies by forwarding every getter to the wrapped delegate, adding no
 * caching or state of its own, so each call returns whatever the delegate returns at that moment.
 * It can wrap any CoreDependencies implementation, including another DelegatingComponent.
 */
package pellevan.saypromo.internal;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.DateTimeFormatter;
import pellevan.shared.manager.AdvertisingIdManager;
import pellevan.shared.manager.DeviceIdManager;
import pellevan.shared.platform.CurrentDuration;

public final class DelegatingComponent implements CoreDependencies {

    /**
     * Not checked for null in the constructor; with a null delegate the first getter call throws
     * NullPointerException.
     */
    public final CoreDependencies delegate;

    public DelegatingComponent(CoreDependencies delegate) {
        this.delegate = delegate;
    }

    @Override
    public AdvertisingIdManager getAdvertisingIdManager() {
        return delegate.getAdvertisingIdManager();
    }

    @Override
    public AppInfo getAppInfo() {
        return delegate.getAppInfo();
    }

    @Override
    public CurrentDuration getCurrentDuration() {
        return delegate.getCurrentDuration();
    }

    @Override
    public DateTimeFormatter getDateTimeFormatter() {
        return delegate.getDateTimeFormatter();
    }

    @Override
    public DeviceIdManager getDeviceIdManager() {
        return delegate.getDeviceIdManager();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return delegate.getDeviceInfo();
    }

    @Override
    public SessionInfo getSessionInfo() {
        return delegate.getSessionInfo();
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return delegate.getNetworkInfo();
    }
}
