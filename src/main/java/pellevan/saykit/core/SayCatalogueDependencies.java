/*
 * Declares what catalogue code needs from its host: the catalogue bridge, a request builder,
 * config, coroutine dispatchers and scope, crash reporting, logging, metrics and an HTTP client.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

public interface SayCatalogueDependencies {
    DelegatingCatalogueProvider getCatalogueBridge();

    CatalogueRequestBuilder getCatalogueRequestBuilder();

    ConfigProvider getConfigProvider();

    CoroutineDispatchers getCoroutineContexts();

    CoroutineScope getCoroutineScope();

    CrashReporter getCrashReporter();

    Logger getLogger();

    EventLogger getMetrics();

    HttpClient getRequestClient();
}
