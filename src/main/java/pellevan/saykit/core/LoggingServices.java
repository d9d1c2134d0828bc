/*
 * Gives access to the crash reporter, event logger, Firebase Analytics wrapper and logger.
 */
package pellevan.saykit.core;

public interface LoggingServices {
    CrashReporter getCrashReporter();

    EventLogger getEventLogger();

    FirebaseAnalyticsWrapper getFirebaseAnalyticsWrapper();

    Logger getLogger();
}
