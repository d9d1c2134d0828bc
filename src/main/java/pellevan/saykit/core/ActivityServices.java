/*
 * Supplies the event tracker, logger, crash reporter and Android context together.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ActivityServices {
    EventTracker getEvents();
    Logger getLogger();
    CrashReporter getCrashReporter();

    Context getContext();
}
