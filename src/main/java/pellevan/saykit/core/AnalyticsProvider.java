/*
 * Interface for any type that supplies the analytics Logger.
 */
package pellevan.saykit.core;

public interface AnalyticsProvider {
    Logger getAnalytics();
}
