/*
 * Answers app-info requests by forwarding each one to the root component given at construction; it
 * holds no data of its own.
 */
package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

public final class AppInfoSourceDelegate implements AppInfoSource {
    public final AppInfoSource delegate;
    public AppInfoSourceDelegate(RootComponent delegate) {
        this.delegate = delegate;
    }
    @Override public AppInfo getAppInfo() {
        return delegate.getAppInfo();
    }
}
