package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

/**
 * Interface supplying the install referrer fetcher, analytics, settings, config, crash reporter
 * and clock helpers.
 */
public interface TimingServices {
    InstallReferrerFetcher getInstallReferrerFetcher();

    Logger getAnalytics();

    EventLogger getSettings();

    PreferenceProvider getConfig();

    CrashReporter getCrashReporter();

    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();
}
