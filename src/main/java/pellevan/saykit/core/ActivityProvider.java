/*
 * Holds one Activity as an ActivityAccess payload; getActivity returns the same reference the
 * constructor received.
 */
package pellevan.saykit.core;

import android.app.Activity;

public final class ActivityProvider implements ActivityAccess {
    public final Activity activity;

    public ActivityProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
