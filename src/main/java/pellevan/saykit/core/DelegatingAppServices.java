/*
 * Forwards context, crash reporter and event logger lookups to the AppComponent2 it is built with,
 * giving code a handle that exposes only these three services.
 */
package pellevan.saykit.core;

import android.content.Context;

public final class DelegatingAppServices implements AppServices4 {
    public final AppServices4 delegate;

    public DelegatingAppServices(AppComponent2 appComponent2) {
        this.delegate = appComponent2;
    }

    @Override
    public final Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final CrashReporter getCrashReporter() {
        return this.delegate.getCrashReporter();
    }

    @Override
    public final EventLogger getEventLogger() {
        return this.delegate.getEventLogger();
    }
}
