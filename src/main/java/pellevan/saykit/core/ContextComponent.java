/*
 * Dependencies giving a Context plus crash, event and plain logging.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ContextComponent {
    CrashReporter getCrashReporter();

    Context getContext();

    EventLogger getEventLogger();

    Logger getLogger();
}
