/*
 * Narrow view exposing the Android context, crash reporter and event logger to components that
 * need only these.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface AppServices4 {
    Context getContext();

    CrashReporter getCrashReporter();

    EventLogger getEventLogger();
}
