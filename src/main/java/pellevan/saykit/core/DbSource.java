package pellevan.saykit.core;

/**
 * Provides the logger, prefs config, placement marker and event tracker.
 */
public interface DbSource {
    Logger getLogger();

    PrefsConfig getPrefsConfig();

    PlacementMarker getPlacementMarker();

    EventTracker getEvents();
}
