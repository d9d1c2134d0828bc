/*
 * Forwards getApplication to the wrapped provider, and on registerCallbacks hooks a
 * LifecycleCallbacks holding this tracker into the application's activity lifecycle.
 */
package pellevan.saykit.core;

import android.app.Application;

/**
 * App-layer decorator: registers activity lifecycle callbacks on the application.
 */
public final class ActivityLifecycleTracker implements LifecycleMarker, ApplicationProvider {
    public final ApplicationProvider delegate;

    public int activityCount;

    public ActivityLifecycleTracker(ComponentGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public Application getApplication() {
        return delegate.getApplication();
    }

    public void registerCallbacks() {
        // Every call adds another LifecycleCallbacks instance to the application, so calling this
        // twice makes each lifecycle event reach two callbacks.
        delegate.getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }
}
