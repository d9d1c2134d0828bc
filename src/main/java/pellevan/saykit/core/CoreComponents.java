/*
 * Groups non-null getters for session info, a logger, a coroutine scope and the playing-time
 * tracker.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface CoreComponents {
    @NotNull
    SessionInfo getSessionInfo();

    @NotNull
    Logger getLogger();

    @NotNull
    CoroutineScope getCoroutineScope();

    @NotNull
    PlayingTimeTracker getPlayingTimeTracker();
}
