/*
 * Dependencies for identity work: crash reporting, device and player ids, logging and Firebase
 * Analytics.
 */
package pellevan.saykit.core;

public interface CoreComponent {
    CrashReporter getCrashReporter();

    DeviceIds getDeviceIds();

    Logger getLogger();

    PlayerIdProvider getPlayerIdProvider();

    FirebaseAnalyticsWrapper getFirebaseAnalytics();
}
