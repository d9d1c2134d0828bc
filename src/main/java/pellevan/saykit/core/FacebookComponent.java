/*
 * Declares the logger, event logger, Firebase analytics wrapper and Meta tracker used for Facebook
 * logging.
 */
package pellevan.saykit.core;

public interface FacebookComponent {
  Logger getLogger();

  EventLogger getEventLogger();

  FirebaseAnalyticsWrapper getFirebaseAnalyticsWrapper();

  MetaTracker getFacebookLogger();
}
