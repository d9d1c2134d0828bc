/*
 * Stores a single Activity as an ActivityAccess payload; getActivity hands back the constructor's
 * Activity unchanged.
 */
package pellevan.saykit.core;

import android.app.Activity;

public final class ActivityReference implements ActivityAccess {
    public final Activity activity;

    public ActivityReference(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
