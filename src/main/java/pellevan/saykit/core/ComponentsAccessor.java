/*
 * Groups getters for ads settings, config storage, HTTP helper and client, JSON, logging, events,
 * crash reporting and dispatchers.
 */
package pellevan.saykit.core;

public interface ComponentsAccessor {
    AdsSettings getAdsSettings();
    ConfigStorage getConfigStorage();
    HttpHelper getHttpHelper();
    GsonDelegate getGsonDelegate();
    Logger getLogger();
    EventTracker getEvents();
    CrashReporter getCrashReporter();
    CoroutineDispatchers getCoroutineContexts();
    HttpClient getRequestClient();
}
