package pellevan.saykit.core;

import pellevan.shared.common.IdGenerator;
import pellevan.shared.platform.CurrentDuration;

/**
 * Interface supplying the clock, ID generator, crash reporter and session store.
 */
public interface SessionProvider {
    CurrentDuration getCurrentDuration();
    IdGenerator getIdGenerator();
    CrashReporter getCrashReporter();
    ComponentMarker getSessionStore();
}
