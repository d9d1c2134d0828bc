package pellevan.saykit.core;

/**
 * Supplies settings, coroutine dispatchers and a logger to code that starts coroutines.
 */
public interface CoroutineScopeProvider {
    ExtraMarker getSettings();
    CoroutineDispatchers getCoroutineContexts();
    Logger getLogger();
}
