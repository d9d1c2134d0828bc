/*
 * Dependencies for session timing: clock, current duration, time differ and timer, along with
 * logging and the live-updates and Amazon ad managers.
 */
package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface SessionComponent {
    AdComponent getClock();

    CurrentDuration getCurrentDuration();

    EventLogger getEventLogger();

    Logger getLogger();

    LiveUpdatesManager getLiveUpdatesManager();

    AmazonAdManager getAmazonAdManager();

    ExtraMarker getTimer();

    TimeDiffer getTimeDiffer();
}
