/*
 * Groups non-null getters for a logger, an ExtraMarker and coroutine dispatchers.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public interface CoroutineComponents {
    @NotNull
    Logger getLogger();

    @NotNull
    ExtraMarker getExtra();

    @NotNull
    CoroutineDispatchers getCoroutineContexts();
}
