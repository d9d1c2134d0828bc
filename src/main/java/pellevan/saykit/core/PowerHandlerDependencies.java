/*
 * Declares getters for a logger, an Android Context, a crash reporter and an event store.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface PowerHandlerDependencies {

    Logger getLogger();
    Context getContext();
    CrashReporter getCrashReporter();
    EventLogger getStore();

}
