package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

/**
 * Interface supplying the clock, session state, ad timer, analytics, live update manager,
 * settings, time differ and current duration.
 */
public interface SessionServices {
    AdComponent getClock();

    AmazonAdManager getSessionState();

    ExtraMarker getAdTimer();

    Logger getAnalytics();

    LiveUpdatesManager getLiveUpdateManager();

    EventLogger getSettings();

    TimeDiffer getTimeDiffer();

    CurrentDuration getCurrentDuration();
}
