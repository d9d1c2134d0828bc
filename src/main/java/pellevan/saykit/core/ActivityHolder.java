/*
 * Wraps one Activity as an ActivityAccess payload; getActivity returns exactly the instance passed
 * to the constructor.
 */
package pellevan.saykit.core;

import android.app.Activity;

public final class ActivityHolder implements ActivityAccess {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
