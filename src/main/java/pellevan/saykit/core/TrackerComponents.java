package pellevan.saykit.core;

/**
 * Provides the crash reporter, Firebase analytics, logger and event tracker.
 */
public interface TrackerComponents {
    /**
     * getCrashReporter and getLogger match SayCatalogueDependencies, so one class can implement
     * both.
     */
    CrashReporter getCrashReporter();

    FirebaseAnalyticsWrapper getFirebaseAnalytics();

    Logger getLogger();

    EventTracker getEvents();
}
