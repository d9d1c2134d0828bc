/*
 * Marker supertype for banner events, including AdClickEvent, AdImpressionEvent and load results.
 */
package pellevan.saykit.core;

public interface BannerViewEvent {
}
