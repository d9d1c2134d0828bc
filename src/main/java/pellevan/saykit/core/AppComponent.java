package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

/**
 * Dependencies for app-level config, info, reporting and session storage.
 */
public interface AppComponent extends AppEnvironment, AppServices, StorageHost, TimerComponent {
    AppConfig getAppConfig();

    AppInfo getAppInfo();

    CrashReporter getCrashReporter();

    EventLogger getEventLogger();

    Logger getLogger();

    ConfigStorage getSession();
}
