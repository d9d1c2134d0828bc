/*
 * Passes every AppInfoDependencies and AppInfoComponent call to the AppComponent2 given at
 * construction. It adds no behaviour of its own, so each getter returns whatever the delegate
 * returns at that moment.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

public final class DelegatingAppInfoProvider implements AppInfoDependencies, AppInfoComponent {
    public final AppInfoComponent delegate;

    public DelegatingAppInfoProvider(AppComponent2 appComponent) {
        this.delegate = appComponent;
    }

    @Override
    public AppInfo getAppInfo() {
        return this.delegate.getAppInfo();
    }

    @Override
    public Logger getLogger() {
        return this.delegate.getLogger();
    }

    @Override
    public ExternalBrowserOpener getPlatform() {
        return this.delegate.getPlatform();
    }
}
