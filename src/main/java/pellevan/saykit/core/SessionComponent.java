package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

/**
 * Dependencies for clock, timers, scheduling and time differences.
 */
public interface SessionComponent {
    AdComponent getClock();

    CurrentDuration getCurrentDuration();

    EventLogger getEvents();

    Logger getLogger();

    LiveUpdatesManager getScheduler();

    AmazonAdManager getSettings();

    ExtraMarker getTimer();

    TimeDiffer getTimeDiffer();
}
