package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Interface supplying the clock, analytics, coroutine scope, settings, event-log timer and live
 * update source.
 */
public interface ServiceRegistry {
    AdComponent getClock();

    Logger getAnalytics();

    CoroutineScope getCoroutineScope();

    EventLogger getSettings();

    LiveUpdatesTimer getEventLog();

    LiveUpdatesApi getLiveUpdateSource();
}
