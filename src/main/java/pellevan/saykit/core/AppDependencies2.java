/*
 * Dependencies offering a Context, a logger, settings and stats access.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface AppDependencies2 {
    Context getContext();

    Logger getLogger();

    AmazonAdManager getSettings();

    StateCoordinator getStats();
}
