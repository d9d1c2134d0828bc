/*
 * Groups what interstitial-lost tracking reads: a settings store, ads config, duration and
 * time-difference sources, a logger and events.
 */
package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface InterstitialLostComponents {
    SettingsStore getPlayingTime();

    AdsConfigProvider getAdsConfig();

    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();

    Logger getLogger();

    EventTracker getEvents();
}
