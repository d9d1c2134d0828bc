package pellevan.saykit.core;

import android.content.Context;

/**
 * Gives the app directories the context whose files directories they use.
 */
public interface AppDirectoriesDependencies {
    /**
     * AppComponentImpl returns the Application here, which outlives any activity.
     */
    Context getContext();
}
