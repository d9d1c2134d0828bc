package pellevan.saykit.core;

/**
 * Provides the coroutine dispatchers and the logger for timers.
 */
public interface TimerComponent {
    /**
     * Same getters as SayCatalogueDependencies, so one component can serve both.
     */
    CoroutineDispatchers getCoroutineContexts();

    Logger getLogger();
}
