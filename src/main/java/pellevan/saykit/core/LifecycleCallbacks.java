/*
 * As Application.ActivityLifecycleCallbacks, only the start and stop callbacks act: each moves the
 * tracker's activityCount by one, so the count equals activities started minus activities stopped,
 * and every other callback does nothing.
 */
package pellevan.saykit.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities into the tracker's activityCount; zero means the app is in the
 * background.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityLifecycleTracker tracker;

    public LifecycleCallbacks(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (count 1), B starts over it (2), A stops (1), B stops (0); the count
        // reaches zero only once every started activity has stopped.
        tracker.activityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
