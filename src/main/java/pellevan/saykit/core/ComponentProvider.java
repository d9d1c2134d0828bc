/*
 * Bundles the config, web, network, logging, token and analytics services behind one interface.
 */
package pellevan.saykit.core;

public interface ComponentProvider {
    ServicesDelegate getConfigStore();
    ChromeTabsLauncher getWebServices();
    LoggerDelegate getNetworkClient();
    Logger getLogger();
    AnalyticsDelegate getTokenStore();
    EventTracker getAnalytics();
}
