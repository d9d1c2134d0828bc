package pellevan.saykit.core;

/**
 * Interface supplying privacy, analytics, crash reporting, settings and uncaught-exception hooks.
 */
public interface PermissionServices {
    ReservedMarker getPrivacy();

    Logger getAnalytics();

    CrashReporter getPreferences();

    EventLogger getSettings();

    UncaughtExceptionHooks getUncaughtHooks();
}
