package pellevan.saykit.core;

/**
 * Dependencies for setting user ids on crash reporting and analytics.
 */
public interface CoreComponent {
    CrashReporter getAnalytics();

    DeviceIds getDeviceIds();

    Logger getLogger();

    PlayerIdProvider getPlayerProfile();

    FirebaseAnalyticsWrapper getTracker();
}
