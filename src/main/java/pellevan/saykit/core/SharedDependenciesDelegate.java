/*
 * Implements SharedDependencies by forwarding each getter to the root component given at
 * construction. It stores no dependency of its own, so every result comes straight from the root.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;
import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.platform.CurrentDuration;

public final class SharedDependenciesDelegate implements SharedDependencies {
    /**
     * Only this reference is held, so whatever the root returns at call time is what callers here
     * see.
     */
    public final SharedDependencies delegate;
    /**
     * The constructor takes a RootComponent but keeps it only as SharedDependencies, which
     * requires the root to implement that interface.
     */
    public SharedDependenciesDelegate(RootComponent delegate) {
        this.delegate = delegate;
    }
    @Override public AdComponent getAdComponent() {
        return delegate.getAdComponent();
    }
    @Override public AppSettings getAppSettings() {
        return delegate.getAppSettings();
    }
    @Override public AppInfo getAppInfo() {
        return delegate.getAppInfo();
    }
    @Override public CurrentDateTime getCurrentDateTime() {
        return delegate.getCurrentDateTime();
    }
    @Override public CurrentDuration getCurrentDuration() {
        return delegate.getCurrentDuration();
    }
    @Override public DeviceIds getDeviceIds() {
        return delegate.getDeviceIds();
    }
    @Override public SessionState getSessionState() {
        return delegate.getSessionState();
    }
    @Override public ExperimentDeviceIdProvider getExperimentDeviceIdProvider() {
        return delegate.getExperimentDeviceIdProvider();
    }
    @Override public AppConfig getAppConfig() {
        return delegate.getAppConfig();
    }
    @Override public PlayerProfile getPlayerProfile() {
        return delegate.getPlayerProfile();
    }
    @Override public EmptyHolder getEmptyHolder() {
        return delegate.getEmptyHolder();
    }
}
