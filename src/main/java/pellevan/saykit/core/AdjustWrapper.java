/*
 * Forwards device id, Android context and context flag holder lookups to the AppComponent2 it is
 * built with, so callers that need only these three get a narrow view.
 */
package pellevan.saykit.core;

import android.content.Context;

public final class AdjustWrapper implements AdjustDependencies {
    public final AdjustDependencies delegate;

    public AdjustWrapper(AppComponent2 appComponent2) {
        this.delegate = appComponent2;
    }

    @Override
    public final DeviceIds getDeviceIds() {
        return this.delegate.getDeviceIds();
    }

    @Override
    public final Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final ContextFlagHolder getContextFlagHolder() {
        return this.delegate.getContextFlagHolder();
    }
}
