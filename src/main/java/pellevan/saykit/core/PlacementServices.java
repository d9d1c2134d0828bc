/*
 * Groups the prefs config, logger, event tracker and placement marker that one consumer needs.
 */
package pellevan.saykit.core;

public interface PlacementServices {
    PrefsConfig getPrefsConfig();
    Logger getLogger();
    EventTracker getEvents();
    PlacementMarker getPlacementMarker();
}
