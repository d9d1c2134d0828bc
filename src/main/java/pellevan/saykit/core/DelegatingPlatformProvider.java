/*
 * Supplies platform dependencies, the Context and the PrefsConfig, by forwarding each call to the
 * AppComponent2 passed in, and keeps no state of its own.
 */
package pellevan.saykit.core;

import android.content.Context;

public final class DelegatingPlatformProvider implements PlatformDependencies {
    public final PlatformDependencies delegate;

    public DelegatingPlatformProvider(AppComponent2 appComponent) {
        this.delegate = appComponent;
    }

    @Override
    public Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public PrefsConfig getPrefsConfig() {
        return this.delegate.getPrefsConfig();
    }
}
