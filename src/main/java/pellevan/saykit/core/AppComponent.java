package pellevan.saykit.core;

import pellevan.shared.common.AppInfo;

/**
 * Dependencies for app-level config, info, reporting and session storage.
 */
public interface AppComponent {
    AppConfig getAppConfig();

    AppInfo getAppInfo();

    CrashReporter getAnalytics();

    EventLogger getEvents();

    Logger getLogger();

    ConfigStorage getSession();
}
